/*
 * Holds the figures of a special class analysis: six StaticsEntity values plus one
 * TimeComPareEntity, each behind a plain getter and setter with nothing computed or checked.
 * Fields left unset stay null, so code showing one figure must check that entry alone.
 */
package com.prinovel.education.data.statics;

public class SpecialClassAnalyseEntity {
    private StaticsEntity preparation;
    private StaticsEntity passRate;
    private StaticsEntity attendance;
    private StaticsEntity efficiency;

    /**
     * timeCompare is the one field of a different type, so it cannot be handled the way the
     * StaticsEntity entries are.
     */
    private TimeComPareEntity timeCompare;
    private StaticsEntity profession;
    private StaticsEntity orientation;

    /**
     * The accessors are listed in a different order from the fields, but each one maps to the
     * field of its own name.
     */
    public StaticsEntity getOrientation() {
        return orientation;
    }

    public void setOrientation(StaticsEntity orientation) {
        this.orientation = orientation;
    }

    public StaticsEntity getProfession() {
        return profession;
    }

    public void setProfession(StaticsEntity profession) {
        this.profession = profession;
    }


    public TimeComPareEntity getTimeCompare() {
        return timeCompare;
    }

    public void setTimeCompare(TimeComPareEntity timeCompare) {
        this.timeCompare = timeCompare;
    }

    public StaticsEntity getEfficiency() {
        return efficiency;
    }

    public void setEfficiency(StaticsEntity efficiency) {
        this.efficiency = efficiency;
    }

    public StaticsEntity getAttendance() {
        return attendance;
    }

    public void setAttendance(StaticsEntity attendance) {
        this.attendance = attendance;
    }


    public StaticsEntity getPassRate() {
        return passRate;
    }

    public void setPassRate(StaticsEntity passRate) {
        this.passRate = passRate;
    }

    public StaticsEntity getPreparation() {
        return preparation;
    }

    public void setPreparation(StaticsEntity preparation) {
        this.preparation = preparation;
    }
}
