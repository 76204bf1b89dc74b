package com.ralrobex.health.doctor.bean.doctor;

/**
 * An appointment with an expert: the patient (name, mobile, idCard), the request (detail), the
 * attached report (examReportId, title, addReportTime) and the review state (checkStatus 0 pending,
 * 1 accepted, 2 refused with reason; insTime, checkTime). Times are epoch ms.
 */
public class AppointmentDetailBean {
    private String name;
    private String mobile;
    private String idCard;
    private String detail;
    private String examReportId;
    private String title;
    private long addReportTime;
    private int checkStatus;
    private String reason;
    private long insTime;
    private long checkTime;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getDetail() {
        return detail;
    }

    public String getExamReportId() {
        return examReportId;
    }

    public String getTitle() {
        return title;
    }

    public long getAddReportTime() {
        return addReportTime;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public String getReason() {
        return reason;
    }

    public long getInsTime() {
        return insTime;
    }

    public long getCheckTime() {
        return checkTime;
    }
}
