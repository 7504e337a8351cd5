/*
 * Groups nine StaticsEntity values in three sets, for quality, attitude and habit, each set
 * holding a perfect value, a defective value and a total. It only stores them: getters and setters
 * pass the references straight through with no checks. Any entry not set stays null, so readers of
 * a set must handle a missing total or a missing half on its own.
 */
package com.prinovel.education.data.statics;

public class BasicQuanEntity {

    /**
     * Quality set; the same perfect, defective and total pattern repeats for attitude and habit
     * below.
     */
    private StaticsEntity perfectQuality;
    private StaticsEntity defectiveQuality;
    /**
     * The total is stored as its own value, not computed from the two fields above, so it can
     * differ from them.
     */
    private StaticsEntity qualityTotal;

    private StaticsEntity perfectAttitude;
    private StaticsEntity defectiveAttitude;
    private StaticsEntity attitudeTotal;

    private StaticsEntity perfectHabit;
    private StaticsEntity defectiveHabit;
    private StaticsEntity habitTotal;

    public StaticsEntity getPerfectQuality() {
        return perfectQuality;
    }

    public void setPerfectQuality(StaticsEntity perfectQuality) {
        this.perfectQuality = perfectQuality;
    }

    public StaticsEntity getDefectiveQuality() {
        return defectiveQuality;
    }

    public void setDefectiveQuality(StaticsEntity defectiveQuality) {
        this.defectiveQuality = defectiveQuality;
    }

    public StaticsEntity getQualityTotal() {
        return qualityTotal;
    }

    public void setQualityTotal(StaticsEntity qualityTotal) {
        this.qualityTotal = qualityTotal;
    }

    public StaticsEntity getPerfectAttitude() {
        return perfectAttitude;
    }

    public void setPerfectAttitude(StaticsEntity perfectAttitude) {
        this.perfectAttitude = perfectAttitude;
    }

    public StaticsEntity getDefectiveAttitude() {
        return defectiveAttitude;
    }

    public void setDefectiveAttitude(StaticsEntity defectiveAttitude) {
        this.defectiveAttitude = defectiveAttitude;
    }

    public StaticsEntity getAttitudeTotal() {
        return attitudeTotal;
    }

    public void setAttitudeTotal(StaticsEntity attitudeTotal) {
        this.attitudeTotal = attitudeTotal;
    }

    public StaticsEntity getPerfectHabit() {
        return perfectHabit;
    }

    public void setPerfectHabit(StaticsEntity perfectHabit) {
        this.perfectHabit = perfectHabit;
    }

    public StaticsEntity getDefectiveHabit() {
        return defectiveHabit;
    }

    public void setDefectiveHabit(StaticsEntity defectiveHabit) {
        this.defectiveHabit = defectiveHabit;
    }

    public StaticsEntity getHabitTotal() {
        return habitTotal;
    }

    public void setHabitTotal(StaticsEntity habitTotal) {
        this.habitTotal = habitTotal;
    }
}
