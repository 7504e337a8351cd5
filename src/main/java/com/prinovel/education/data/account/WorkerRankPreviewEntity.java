package com.prinovel.education.data.account;

import java.io.Serializable;
import java.util.List;

/**
 * 工人评分预览的一个学科分组
 */
public class WorkerRankPreviewEntity {

    private String subjectName;//学科名称
    private List<SubjectItem> subjectItems;//评分项

    public String getSubjectName() {
        return subjectName;
    }

    public List<SubjectItem> getSubjectItems() {
        return subjectItems;
    }

    public static class SubjectItem {
        private String itemName;//评分项名称
        private int num;//次数
        /**
         * Handed to WorkerRankPreviewUserListActivity as a Serializable extra; Gson fills it with an
         * ArrayList, which is Serializable.
         */
        private List<UserList> userList;//评分用户

        public String getItemName() {
            return itemName;
        }

        public int getNum() {
            return num;
        }

        public List<UserList> getUserList() {
            return userList;
        }

        public static class UserList implements Serializable {
            private String userName;//用户名称
            private int num;//次数

            public String getUserName() {
                return userName;
            }

            public int getNum() {
                return num;
            }
        }
    }
}
