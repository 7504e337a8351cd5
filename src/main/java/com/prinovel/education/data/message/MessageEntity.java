package com.prinovel.education.data.message;

import com.prinovel.education.utils.DateUtils;

import java.util.List;

/**
 * 班级消息
 */
public class MessageEntity {

    /**
     * messageId : 1
     * title : 标题
     * content : 内容
     * images : http://...
     * className : 三年级1班
     * userName : 发布人
     * createTime : 1536555700629
     * viewerNum : 3
     * isView : 0
     * latestViewers : []
     */

    private int messageId;//消息ID
    private String title;//标题
    private String content;//内容
    private String images;//图片
    private String className;//班级名称
    private String userName;//发布人
    private long createTime;//发布时间
    private int viewerNum;//查看人数
    private int isView;//1-已查看；0-未查看
    private List<LatestViewersBean> latestViewers;//最近查看的用户

    public int getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImages() {
        return images;
    }

    public String getClassName() {
        return className;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * createTime formatted through DateUtils.getYmdhm.
     */
    public String getCreateTimeStr() {
        return DateUtils.getYmdhm(createTime);
    }

    public int getViewerNum() {
        return viewerNum;
    }

    public int getIsView() {
        return isView;
    }

    /**
     * Label of the "look" button when the whole content fits: "查看" while the message is unread,
     * "已查看" once isView is 1.
     */
    public String getLookAndVisiter() {
        return getIsView() == 1 ? "已查看" : "查看";
    }

    /**
     * Label of the "look" button when the content is folded to a few lines.
     */
    public String getLookAllAndVisiter() {
        return "查看全部";
    }

    public List<LatestViewersBean> getLatestViewers() {
        return latestViewers;
    }

    public static class LatestViewersBean {
        private String userName;//用户名称
        private String headimgurl;//头像
        private long createTime;//查看时间

        public String getUserName() {
            return userName;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
