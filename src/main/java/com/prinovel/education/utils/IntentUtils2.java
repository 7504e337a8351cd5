package com.prinovel.education.utils;

import android.content.Context;
import android.content.Intent;

import com.prinovel.education.data.homework.GradeFeedBackEntity;
import com.prinovel.education.ui.activity.WebViewActivity2;
import com.prinovel.education.ui.activity.eclass.ClassMessageActivity;
import com.prinovel.education.ui.activity.eclass.ClassStudentListActivity;
import com.prinovel.education.ui.activity.eclass.NotFullTeacherListActivity;
import com.prinovel.education.ui.activity.homework.GradeFeedActivity;
import com.prinovel.education.ui.activity.homework.GradeFeedAddEditActivity;
import com.prinovel.education.ui.activity.homework.HomeWorkUpdateRecordActivity;
import com.prinovel.education.ui.activity.homework.HomeworkClassListActivity;
import com.prinovel.education.ui.activity.homework.HomeworkHistoryActivity;
import com.prinovel.education.ui.activity.homework.LikedVisiterListActivity;
import com.prinovel.education.ui.activity.me.StarItemListActivity;
import com.prinovel.education.ui.activity.me.StarListActivity;

public class IntentUtils2 {
    /**
     * The URL travels under "extra_string" and the heading under "title".
     */
    public static void toWebView(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity2.class);
        intent.putExtra("extra_string", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * The class id travels as a string under "extra_string".
     */
    public static void toClassMemberLists(Context context, String classId) {
        Intent intent = new Intent(context, ClassStudentListActivity.class);
        intent.putExtra("extra_string", classId);
        context.startActivity(intent);
    }

    /**
     * An empty classId shows the messages of every class.
     */
    public static void toClassMessage(Context context, String classId) {
        Intent intent = new Intent(context, ClassMessageActivity.class);
        intent.putExtra("extra_string", classId);
        context.startActivity(intent);
    }

    /**
     * A userId of 0 shows the logged-in user's own results.
     */
    public static void toGradFeed(Context context, int userId) {
        Intent intent = new Intent(context, GradeFeedActivity.class);
        intent.putExtra("extra_int", userId);
        context.startActivity(intent);
    }

    /**
     * A null gradeFeedBackEntity adds a result for userId; otherwise that result is edited.
     */
    public static void toGradeFeedAddEdit(Context context, int userId, GradeFeedBackEntity gradeFeedBackEntity) {
        Intent intent = new Intent(context, GradeFeedAddEditActivity.class);
        intent.putExtra("extra_int", userId);
        intent.putExtra("extra_bundle", gradeFeedBackEntity);
        context.startActivity(intent);
    }

    /**
     * The homework id travels under "extra_int".
     */
    public static void toHomeWorkUpdateRecord(Context context, int homeworkId) {
        Intent intent = new Intent(context, HomeWorkUpdateRecordActivity.class);
        intent.putExtra("extra_int", homeworkId);
        context.startActivity(intent);
    }

    public static void toHomeworkClassLists(Context context) {
        context.startActivity(new Intent(context, HomeworkClassListActivity.class));
    }

    /**
     * isMyself 1 marks the user's own history; a userId of 0 names no student.
     */
    public static void toHomeworkHistory(Context context, int isMyself, int userId) {
        Intent intent = new Intent(context, HomeworkHistoryActivity.class);
        intent.putExtra("extra_int", isMyself);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    /**
     * dataMonth is the month of the summary row that was tapped.
     */
    public static void toStarItemLists(Context context, int subjectId, String userId, String subjectName, String dataMonth) {
        Intent intent = new Intent(context, StarItemListActivity.class);
        intent.putExtra("extra_int", subjectId);
        intent.putExtra("user_id", userId);
        intent.putExtra("user_subject_name", subjectName);
        intent.putExtra("extra_string", dataMonth);
        context.startActivity(intent);
    }

    /**
     * The user id travels as a string under "user_id".
     */
    public static void toStarLists(Context context, int subjectId, String subjectName, String userId) {
        Intent intent = new Intent(context, StarListActivity.class);
        intent.putExtra("extra_int", subjectId);
        intent.putExtra("extra_string", subjectName);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    /**
     * The class id travels as a string under "extra_string".
     */
    public static void toTeacherLists(Context context, String classId) {
        Intent intent = new Intent(context, NotFullTeacherListActivity.class);
        intent.putExtra("extra_string", classId);
        context.startActivity(intent);
    }

    /**
     * id is the homework, exam or link id; flag picks the list (likes, readers or "bad" marks).
     */
    public static void toUserLike(Context context, String id, int studentId, int flag) {
        Intent intent = new Intent(context, LikedVisiterListActivity.class);
        intent.putExtra("extra_string", id);
        intent.putExtra("extra_flag_int", studentId);
        intent.putExtra("extra_int", flag);
        context.startActivity(intent);
    }
}
