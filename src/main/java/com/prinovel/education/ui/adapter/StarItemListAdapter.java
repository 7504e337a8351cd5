/*
 * Turns star-history entries into list rows. The library's BaseQuickAdapter calls convert for each
 * bound row. convert asks getContentByItemType for the description text, then fills the time,
 * description and star views. getContentByItemType keeps no state of its own. It maps the entry's
 * numeric item type to a string resource plus the entry fields that resource's placeholders take,
 * using the mContext the base adapter supplies. Type codes come in blocks (1–6, 20–27, 40–45,
 * 100–105, 120–125, 140–145, 200–205, 220–225, 240–245, 260), most keyed on exam name, homework id
 * or link name, with operator, student or day-count fields added where needed.
 */
package com.prinovel.education.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.StarItemListEntity;
import com.prinovel.education.utils.DateUtils;

import java.util.List;

public class StarItemListAdapter extends BaseQuickAdapter<StarItemListEntity, BaseViewHolder> {


    /**
     * A null list is accepted, as annotated. Every row inflates star_list_item_details_item, which
     * must contain the three text view ids that convert writes to.
     */
    public StarItemListAdapter(@Nullable List<StarItemListEntity> data) {
        super(R.layout.star_list_item_details_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StarItemListEntity item) {

        // The label is computed before the chained setText calls. An unknown type yields an empty
        // label rather than an exception, so the row still shows its time and stars.
        String labelStr = getContentByItemType(item);
        // createTime is formatted by DateUtils.getYmdhm for the time view, while getStarStr is
        // shown as returned.
        helper.setText(R.id.star_item_create_time_tv, DateUtils.getYmdhm(item.getCreateTime()))
                   .setText(R.id.star_item_label_tv,labelStr)
                   .setText(R.id.star_item_star_tv,item.getStarStr());
    }

    /**
     * Each case picks a resource and lists the arguments that bind to that resource's format
     * specifiers by position. Reordering a case's arguments or editing the resource's placeholders
     * therefore has to be done together, or the text comes out scrambled.
     */
    private String getContentByItemType(StarItemListEntity item) {
        // Starting from an empty string means any code without a case returns an empty label,
        // including gaps such as 7 or 28.
        String labelStr = "";
        switch (item.getItemType()){
            case 1://考试对比
                labelStr=mContext.getString(R.string.star_item_contrast,item.getExamName(),item.getContrastStr());
                break;
            case 2: //成绩上传
                labelStr=mContext.getString(R.string.star_item_resultValueStr,item.getExamName(),item.getResultValue());
                break;
            case 3: //点赞同意
                // Cases 3–6 append +"" so the operator id reaches getString as a String, while
                // cases 22–25 and 40–43 pass it as returned. Each resource's specifier has to
                // accept the type it is given, or String formatting throws while the row is being
                // bound.
                labelStr=mContext.getString(R.string.star_item_like_agree, item.getExamName(),item.getOperatorName(),item.getOperatorId()+"");
                break;
            case 4: //点差同意
                labelStr=mContext.getString(R.string.star_item_bad, item.getExamName(),item.getOperatorName(),item.getOperatorId()+"");
                break;
            case 5: //取消点赞同意
                labelStr=mContext.getString(R.string.star_item_un_like_agree, item.getExamName(),item.getOperatorName(),item.getOperatorId()+"");
                break;
            case 6: //取消点差同意
                labelStr=mContext.getString(R.string.star_item_unbad, item.getExamName(),item.getOperatorName(),item.getOperatorId()+"");
                break;
            case 20: //作业处理状态
                // The 20–27 block names the item by getHomeworkId, while 40–45 use getLinkName
                // instead; 44 and 45 pair the link name with its result and preparation strings.
                labelStr=mContext.getString(R.string.star_item_stu_homework_processstatus, item.getHomeworkId(),item.getProcessStatusStr());
                break;
            case 21: //上传作业
                labelStr=mContext.getString(R.string.star_item_stu_homework_passrate,item.getHomeworkId(), item.getPassRateStr());
                break;
            case 22://点赞同意
                // Cases 22–25 differ only in the final literal, so all four share one resource.
                // For example, type 24 passes homework id, operator name, operator id and its own
                // literal to star_item_stu_homework_likeunlike_badunbad.
                labelStr=mContext.getString(R.string.star_item_stu_homework_likeunlike_badunbad,item.getHomeworkId(), item.getOperatorName(),item.getOperatorId(),"点赞");
                break;
            case 23: //点差同意
                labelStr=mContext.getString(R.string.star_item_stu_homework_likeunlike_badunbad,item.getHomeworkId(),item.getOperatorName(),item.getOperatorId(),"点欠佳");
                break;
            case 24:  //取消点赞同意
                labelStr=mContext.getString(R.string.star_item_stu_homework_likeunlike_badunbad, item.getHomeworkId(),item.getOperatorName(),item.getOperatorId(),"取消点赞");
                break;
            case 25: //取消点差同意
                labelStr=mContext.getString(R.string.star_item_stu_homework_likeunlike_badunbad, item.getHomeworkId(),item.getOperatorName(),item.getOperatorId(),"取消欠佳");
                break;
            case 26://没有打分的作业
                // The day-count cases (26, 104, 124, 144, 204, 224, 244) pass the days value as
                // the first argument, ahead of the name or id it goes with.
                labelStr=mContext.getString(R.string.star_item_stu_homework_studentdays_unchecked,item.getStudentDays(),item.getHomeworkId());
                break;
            case 27://老师作业打分
                labelStr=mContext.getString(R.string.star_item_stu_homework_check_result_value,item.getHomeworkId(),item.getCheckResultValue());
                break;
            case 40://点赞同意
                labelStr=mContext.getString(R.string.star_item_stu_special_homework_likeunlike_badunbad,item.getLinkName(),item.getOperatorName(),item.getOperatorId(),"点赞");
                break;
            case 41://点差同意
                labelStr=mContext.getString(R.string.star_item_stu_special_homework_likeunlike_badunbad,item.getLinkName(), item.getOperatorName(), item.getOperatorId(), "点欠佳");
                break;
            case 42: //取消点赞同意
                labelStr=mContext.getString(R.string.star_item_stu_special_homework_likeunlike_badunbad,item.getLinkName(), item.getOperatorName(), item.getOperatorId(), "取消点赞");
                break;
            case 43: //取消点差同意
                labelStr=mContext.getString(R.string.star_item_stu_special_homework_likeunlike_badunbad,item.getLinkName(), item.getOperatorName(), item.getOperatorId(), "取消欠佳");
                break;
            case 44: //环节成绩
                labelStr=mContext.getString(R.string.star_item_stu_special_homework_linkresult,item.getLinkName(),item.getLinkResultStr());
                break;
            case 45: //环节准备
                labelStr=mContext.getString(R.string.star_item_stu_special_homework_preparation,item.getLinkName(),item.getpreparationStr());
                break;
            case 100: //考试对比点赞
                // Codes 100, 101 and 105 share star_item_spar_contrast and differ only in the
                // literal. The cancel pair 102 and 103 uses the separate _unlike_unbad resource
                // with the same two arguments.
                labelStr=mContext.getString(R.string.star_item_spar_contrast,item.getExamName(),"点赞");
                break;
            case 101: //考试对比点差
                labelStr=mContext.getString(R.string.star_item_spar_contrast,item.getExamName(),"点欠佳");
                break;
            case 102: //取消点赞
                labelStr=mContext.getString(R.string.star_item_spar_contrast_unlike_unbad,item.getExamName(),"取消点赞");
                break;
            case 103: //取消点差
                labelStr=mContext.getString(R.string.star_item_spar_contrast_unlike_unbad,item.getExamName(),"取消欠佳");
                break;
            case 104: //家长查看没有打分的考试对比
                labelStr=mContext.getString(R.string.star_item_spar_contrast_parentdays_unchedked,item.getParentDays(),item.getExamName());
                break;
            case 105: //点阅
                labelStr=mContext.getString(R.string.star_item_spar_contrast,item.getExamName(),"点阅");
                break;
            case 120: //点赞同意
                // The 120–125 and 140–145 blocks follow the same pattern as 100–105. Codes 120,
                // 121 and 125 share star_item_spar_like_bad, 122 and 123 share the unlike
                // resource, and the days case uses a resource of its own.
                labelStr=mContext.getString(R.string.star_item_spar_like_bad,item.getHomeworkId(),"点赞");
                break;
            case 121: // 点差同意
                labelStr=mContext.getString(R.string.star_item_spar_like_bad,item.getHomeworkId(),"点欠佳");
                break;
            case 122: //取消点赞同意
                labelStr=mContext.getString(R.string.star_item_spar_unlike_unbad,item.getHomeworkId(),"取消点赞");
                break;
            case 123://取消点差同意
                labelStr=mContext.getString(R.string.star_item_spar_unlike_unbad,item.getHomeworkId(),"取消欠佳");
                break;
            case 124: //家长查看没有打分的作业
                labelStr=mContext.getString(R.string.star_item_spar_parentdays_unchecked,item.getParentDays(),item.getHomeworkId());
                break;
            case 125: //点阅
                labelStr=mContext.getString(R.string.star_item_spar_like_bad,item.getHomeworkId(),"点阅");
                break;
            case 140: //特殊作业 点赞
                labelStr=mContext.getString(R.string.star_item_spar_special_homework_like_bad,item.getLinkName(),"点赞");
                break;
            case 141: //特殊作业 点差
                labelStr=mContext.getString(R.string.star_item_spar_special_homework_like_bad,item.getLinkName(),"点欠佳");
                break;
            case 142: //特殊作业取消点赞
                labelStr=mContext.getString(R.string.star_item_spar_special_homework_unlike_unbad,item.getLinkName(),"取消点赞");
                break;
            case 143://特殊作业取消点差
                labelStr=mContext.getString(R.string.star_item_spar_special_homework_unlike_unbad,item.getLinkName(),"取消欠佳");
                break;
            case 144: //家长查看没有打分的特殊作业
                labelStr=mContext.getString(R.string.star_item_spar_special_homework_parentdays_unchecked,item.getParentDays(),item.getLinkName());
                break;
            case 145: //特殊作业点阅
                labelStr=mContext.getString(R.string.star_item_spar_special_homework_like_bad,item.getLinkName(),"点阅");
                break;
            case 200: //老师给考试对比点赞
                // The teacher-side blocks (200–245) lead with the student's name and id, so the
                // label names the student before the exam, homework or link.
                labelStr=mContext.getString(R.string.star_item_teacher_contrast,item.getStudentName(),item.getStudentId(),item.getExamName(),"点赞");
                break;
            case 201: //老师给考试对比点差
                labelStr=mContext.getString(R.string.star_item_teacher_contrast,item.getStudentName(),item.getStudentId(),item.getExamName(),"点欠佳");
                break;
            case 202: //老师给考试对比取消点赞
                labelStr=mContext.getString(R.string.star_item_teacher_contrast_unlike_unbad,item.getStudentName(),item.getStudentId(),item.getExamName(),"取消点赞");
                break;
            case 203: //老师给考试对比取消点差
                labelStr=mContext.getString(R.string.star_item_teacher_contrast_unlike_unbad,item.getStudentName(),item.getStudentId(),item.getExamName(),"取消欠佳");
                break;
            case 204://老师查看考试对比没有打分的
                labelStr=mContext.getString(R.string.star_item_teacher_contrast_teacherdays_unchecked,item.getTeacherDays(),item.getStudentName(),item.getStudentId(),item.getExamName());
                break;
            case 205://老师给考试对比点阅
                labelStr=mContext.getString(R.string.star_item_teacher_contrast,item.getStudentName(),item.getStudentId(),item.getExamName(),"点阅");
                break;
            case 220: //老师给作业点赞
                labelStr=mContext.getString(R.string.star_item_teacher_homework_like_bad,item.getStudentName(),item.getStudentId(),item.getHomeworkId(),"点赞");
                break;
            case 221: //老师给作业点差
                labelStr=mContext.getString(R.string.star_item_teacher_homework_like_bad,item.getStudentName(),item.getStudentId(),item.getHomeworkId(),"点欠佳");
                break;
            case 222: //老师给作业取消点赞
                labelStr=mContext.getString(R.string.star_item_teacher_homework_unlike_unbad,item.getStudentName(),item.getStudentId(),item.getHomeworkId(),"取消点赞");
                break;
            case 223: //老师给作业取消点差
                labelStr=mContext.getString(R.string.star_item_teacher_homework_unlike_unbad,item.getStudentName(),item.getStudentId(),item.getHomeworkId(),"取消欠佳");
                break;
            case 224: //老师查看没有打分的作业
                labelStr=mContext.getString(R.string.star_item_teacher_homework_teacherdays_unchecked,item.getTeacherDays(),item.getStudentName(),item.getStudentId(),item.getHomeworkId());
                break;
            case 225://老师点阅作业
                labelStr=mContext.getString(R.string.star_item_teacher_homework_like_bad,item.getStudentName(),item.getStudentId(),item.getHomeworkId(),"点阅");
                break;
            case 240: //老师给特殊作业点赞
                labelStr=mContext.getString(R.string.star_item_teacher_special_homework_like_bad,item.getStudentName(),item.getStudentId(),item.getLinkName(),"点赞");
                break;
            case 241: //老师给特殊作业点差
                labelStr=mContext.getString(R.string.star_item_teacher_special_homework_like_bad,item.getStudentName(),item.getStudentId(),item.getLinkName(),"点欠佳");
                break;
            case 242: //老师给特殊作业取消点赞
                labelStr=mContext.getString(R.string.star_item_teacher_special_homework_unlike_unbad,item.getStudentName(),item.getStudentId(),item.getLinkName(),"取消点赞");
                break;
            case 243: //老师给特殊作业取消点差
                labelStr=mContext.getString(R.string.star_item_teacher_special_homework_unlike_unbad,item.getStudentName(),item.getStudentId(),item.getLinkName(),"取消欠佳");
                break;
            case 244: //老师查看没有打分的特殊作业
                labelStr=mContext.getString(R.string.star_item_teacher_special_homework_teacherdays_unchecked,item.getTeacherDays(),item.getStudentName(),item.getStudentId(),item.getLinkName());
                break;
            case 245: //老师给特殊作业点阅
                labelStr=mContext.getString(R.string.star_item_teacher_special_homework_like_bad,item.getStudentName(),item.getStudentId(),item.getLinkName(),"点阅");
                break;
            case 260: //后台评星
                // Type 260 is the only case whose label is a fixed literal rather than a formatted
                // resource, so it reads no entry fields.
                labelStr="后台评星";
                break;
            default:
                break;
        }
        return labelStr;
    }


}
