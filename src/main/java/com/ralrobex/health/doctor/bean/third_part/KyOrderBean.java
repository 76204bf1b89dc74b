/*
 * Plain data holder for one order record, adding eight private fields to those inherited from
 * BaseListBean. Each getter returns its field as stored and each setter overwrites it with no
 * checks, so null strings pass straight through and unset numeric fields stay 0. The insertion
 * time is a long while the visit date is a String, so ordering by the two works differently:
 * numerically for one, as text for the other.
 */
package com.ralrobex.health.doctor.bean.third_part;

import com.ralrobex.health.doctor.bean.BaseListBean;

public class KyOrderBean extends BaseListBean {
    private int orderStatus;
    private long insTime;
    private String orderId;
    private String visitHospital;
    private String registrationDept;
    private String visitDate;
    private String doctorName;
    private String doctorTitle;

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public long getInsTime() {
        return insTime;
    }

    public void setInsTime(long insTime) {
        this.insTime = insTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getVisitHospital() {
        return visitHospital;
    }

    public void setVisitHospital(String visitHospital) {
        this.visitHospital = visitHospital;
    }

    public String getRegistrationDept() {
        return registrationDept;
    }

    public void setRegistrationDept(String registrationDept) {
        this.registrationDept = registrationDept;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public void setDoctorTitle(String doctorTitle) {
        this.doctorTitle = doctorTitle;
    }
}
