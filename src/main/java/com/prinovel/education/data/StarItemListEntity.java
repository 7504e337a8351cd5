/*
 * Carries one star-power detail record on top of the fields inherited from StarListEntity, storing
 * integer codes and strings exactly as received. Five of those codes (contrast, passRate,
 * processStatus, linkResult, preparation) are turned into Chinese display labels by the *Str
 * methods. Each of these methods reads its code through the matching getter and switches over a
 * fixed set of values. A code outside that set, including the default 0 of a field that was never
 * set, yields an empty string rather than an error. No method depends on another having been
 * called first.
 */
package com.prinovel.education.data;

//星力详情
public class StarItemListEntity extends StarListEntity {

    private int checkResultValue;//打卡结果
    private int contrast;//态度
    private int examId;//考试Id
    private String examName;//考试名称
    private int homeworkId;//作业Id
    private int itemId;//星力作业Id
    private int itemType;//类型：1-表现；2-作业；3-考试；4-孔夫子积分
    private int linkId;
    private String linkName;
    private int operatorId;//操作人ID
    private String operatorName;//操作人名称
    private int passRate;//指导层评分：1-优秀；2-良好；3-合格；4-不合格；5-非常不合格
    private int processStatus;//上报类型：1-独立完成；2-指导完成；3-陪伴完成；4-屡教完成
    /**
     * Unlike the integer resultValue in FinishHomeWorkStudentEntity, this one is kept as text, so
     * no range mapping is applied to it here.
     */
    private String resultValue;//成绩
    private int studentId;//学生ID
    private String studentName;//学生名称

    /**
     * These four values are stored as plain integers; of them only linkResult has a label method
     * below.
     */
    private int studentDays;//学生得分
    private int parentDays;//家长得分
    private int teacherDays;//作业得分
    private int linkResult;//达标情况
    private int preparation;//准备

    public int getCheckResultValue() {
        return checkResultValue;
    }

    public void setCheckResultValue(int checkResultValue) {
        this.checkResultValue = checkResultValue;
    }

    public int getContrast() {
        return contrast;
    }

    public void setContrast(int contrast) {
        this.contrast = contrast;
    }

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public int getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(int homeworkId) {
        this.homeworkId = homeworkId;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getLinkId() {
        return linkId;
    }

    public void setLinkId(int linkId) {
        this.linkId = linkId;
    }

    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public int getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(int operatorId) {
        this.operatorId = operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public int getPassRate() {
        return passRate;
    }

    public void setPassRate(int passRate) {
        this.passRate = passRate;
    }

    public int getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(int processStatus) {
        this.processStatus = processStatus;
    }

    public String getResultValue() {
        return resultValue;
    }

    public void setResultValue(String resultValue) {
        this.resultValue = resultValue;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public int getStudentDays() {
        return studentDays;
    }

    public void setStudentDays(int studentDays) {
        this.studentDays = studentDays;
    }

    public int getParentDays() {
        return parentDays;
    }

    public void setParentDays(int parentDays) {
        this.parentDays = parentDays;
    }

    public int getTeacherDays() {
        return teacherDays;
    }

    public void setTeacherDays(int teacherDays) {
        this.teacherDays = teacherDays;
    }

    public int getLinkResult() {
        return linkResult;
    }

    public void setLinkResult(int linkResult) {
        this.linkResult = linkResult;
    }

    public int getPreparation() {
        return preparation;
    }

    public void setPreparation(int preparation) {
        this.preparation = preparation;
    }

    /**
     * Labels are recomputed from the current field on every call, so a later setContrast is
     * reflected immediately.
     */
    public String getContrastStr(){
        // The empty default is what callers get for any unmatched code, so a blank label means no
        // known value rather than a failure.
        String result="";
        switch (getContrast()) {
            // Only 1, 2 and 3 are mapped; for example, 2 gives 态度欠佳, while 0 or 4 fall through and
            // return the empty string.
            case 1:
                result = "认真对待";
                break;
            case 2:
                result = "态度欠佳";
                break;
            case 3:
                result = "保持";
                break;
        }
        return result;
    }

    public String getPassRateStr(){
        String result="";
        // Covers exactly the five grades listed on the passRate field; for example, 4 gives 不合格
        // and 6 gives an empty string.
        switch (getPassRate()) {
            case 1:
                result = "优秀";
                break;
            case 2:
                result = "良好";
                break;
            case 3:
                result = "合格";
                break;
            case 4:
                result = "不合格";
                break;
            case 5:
                result = "非常不合格";
                break;
        }
        return result;
    }

    public String getProcessStatusStr(){
        String result="";
        // Maps the four report types 1 to 4; for example, 3 gives 陪伴完成, and the unset value 0
        // gives an empty string.
        switch (getProcessStatus()) {
            case 1:
                result = "独立完成";
                break;
            case 2:
                result = "指导完成";
                break;
            case 3:
                result = "陪伴完成";
                break;
            case 4:
                result = "屡教完成";
                break;
        }
        return result;
    }

    public String getLinkResultStr(){
        String result="";
        // Maps 1 to 5; for example, 3 gives 深度-单形式持续过关, and any other code gives an empty string.
        switch (getLinkResult()) {
            case 1:
                result = "达标100%";
                break;
            case 2:
                result = "达标90%";
                break;
            case 3:
                result = "深度-单形式持续过关";
                break;
            case 4:
                result = "广度-多元形式持续过关";
                break;
            case 5:
                result = "态度差-影响进度";
                break;
        }
        return result;
    }

    /**
     * 是否准备好
     * */
    public String getpreparationStr(){
        // Only 1 and 2 have labels, so an unset preparation (0) and an unknown code both come back
        // as an empty string.
        String result="";
        switch (getPreparation()) {
            case 1:
                result = "准备得好";
                break;
            case 2:
                result = "准备不佳";
                break;
        }
        return result;
    }
}
