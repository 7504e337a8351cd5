/*
 * Holds the fields of one guide request as a mutable bean: strings for identifiers, schedule,
 * charge and remarks, plus five string lists. Callers fill it through the setters and read it back
 * through the getters. No method checks, converts or combines the values, so any formatting of
 * times or fees is up to whoever sets them.
 */
package com.prinovel.education.data.request;

import java.util.ArrayList;

public class HomeworkGuideRequest {
    private String guideId = "";
    private String chargeInterval = "";
    private String chargeDay = "";
    /**
     * classId is the only field with no initialiser, so getClassId returns null until setClassId
     * runs. Every other string getter returns "" and every list getter an empty list.
     */
    private String classId;
    private String teacherId = "";
    private String grade = "";
    private String beginTime = "";
    private String endTime = "";
    private String feesId = "";
    private String fee = "";
    private String remarks = "";
    /**
     * Each list starts empty and non-null, so callers can add entries straight to the list a
     * getter returns without first calling the setter.
     */
    private ArrayList<String> guideCommonList = new ArrayList<>();
    private ArrayList<String> guideAbilityList = new ArrayList<>();
    private ArrayList<String> guideHabitList = new ArrayList<>();
    private ArrayList<String> guideAttitudeList = new ArrayList<>();
    private ArrayList<String> guideQualityList = new ArrayList<>();



    public String getGuideId() {
        return guideId;
    }

    public void setGuideId(String guideId) {
        this.guideId = guideId;
    }

    public String getChargeInterval() {
        return chargeInterval;
    }

    public void setChargeInterval(String chargeInterval) {
        this.chargeInterval = chargeInterval;
    }

    public String getChargeDay() {
        return chargeDay;
    }

    public void setChargeDay(String chargeDay) {
        this.chargeDay = chargeDay;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getFeesId() {
        return feesId;
    }

    public void setFeesId(String feesId) {
        this.feesId = feesId;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Returns the stored list itself, not a copy, so additions or removals made through the result
     * change this request's contents.
     */
    public ArrayList<String> getGuideCommonList() {
        return guideCommonList;
    }

    /**
     * Replaces the list reference outright; passing null makes the getter return null afterwards
     * and loses the empty-list default.
     */
    public void setGuideCommonList(ArrayList<String> guideCommonList) {
        this.guideCommonList = guideCommonList;
    }

    public ArrayList<String> getGuideAbilityList() {
        return guideAbilityList;
    }

    public void setGuideAbilityList(ArrayList<String> guideAbilityList) {
        this.guideAbilityList = guideAbilityList;
    }

    public ArrayList<String> getGuideHabitList() {
        return guideHabitList;
    }

    public void setGuideHabitList(ArrayList<String> guideHabitList) {
        this.guideHabitList = guideHabitList;
    }

    public ArrayList<String> getGuideAttitudeList() {
        return guideAttitudeList;
    }

    public void setGuideAttitudeList(ArrayList<String> guideAttitudeList) {
        this.guideAttitudeList = guideAttitudeList;
    }

    public ArrayList<String> getGuideQualityList() {
        return guideQualityList;
    }

    public void setGuideQualityList(ArrayList<String> guideQualityList) {
        this.guideQualityList = guideQualityList;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}
