/*
 * Joins the completion analysis and the check analysis of homework into one object with two plain
 * fields; either part is null until set, so readers must check before going into it.
 */
package com.prinovel.education.data.statics;

public class HomeworkAnalyseEntity {
    private HomeworkCompleteEntity homeworkComplete;
    private HomeworkCheckAnalyseEntity homeworkCheck;

    public HomeworkCompleteEntity getHomeworkComplete() {
        return homeworkComplete;
    }

    public void setHomeworkComplete(HomeworkCompleteEntity homeworkComplete) {
        this.homeworkComplete = homeworkComplete;
    }

    public HomeworkCheckAnalyseEntity getHomeworkCheck() {
        return homeworkCheck;
    }

    public void setHomeworkCheck(HomeworkCheckAnalyseEntity homeworkCheck) {
        this.homeworkCheck = homeworkCheck;
    }
}
