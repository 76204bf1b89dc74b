/*
 * A mutable bean for one half-day row of the weekly clinic table. Each weekday is read and set on
 * its own. The days start as "" so an unfilled day means no clinic instead of null, and toString
 * prints all seven days for logging.
 */
package com.ralrobex.health.doctor.bean;

/**
 * One row of the weekly clinic table (row 0 mornings, row 1 afternoons); each day holds its label
 * ("上午"/"下午") or "" when the doctor has no clinic then. The field names are the table's column
 * keys.
 */
public class DoctorPostTableBean {
    /**
     * Starts as "" (no clinic). The setters store whatever they are given, including null, and the
     * getters then return it.
     */
    private String monday = "";
    private String tuesday = "";
    private String wednesday = "";
    private String thursday = "";
    private String friday = "";
    private String saturday = "";
    private String sunday = "";

    public String getMonday() {
        return monday;
    }

    public void setMonday(String monday) {
        this.monday = monday;
    }

    public String getTuesday() {
        return tuesday;
    }

    public void setTuesday(String tuesday) {
        this.tuesday = tuesday;
    }

    public String getWednesday() {
        return wednesday;
    }

    public void setWednesday(String wednesday) {
        this.wednesday = wednesday;
    }

    public String getThursday() {
        return thursday;
    }

    public void setThursday(String thursday) {
        this.thursday = thursday;
    }

    public String getFriday() {
        return friday;
    }

    public void setFriday(String friday) {
        this.friday = friday;
    }

    public String getSaturday() {
        return saturday;
    }

    public void setSaturday(String saturday) {
        this.saturday = saturday;
    }

    public String getSunday() {
        return sunday;
    }

    public void setSunday(String sunday) {
        this.sunday = sunday;
    }

    @Override
    public String toString() {
        // An empty day prints as nothing between "=" and ","; for example, a morning row with only
        // Monday set reads "monday=上午, tuesday=, ...".
        return "DoctorPostTableBean{monday=" + monday + ", tuesday=" + tuesday + ", wednesday=" + wednesday
                + ", thursday=" + thursday + ", friday=" + friday + ", saturday=" + saturday
                + ", sunday=" + sunday + "}";
    }
}
