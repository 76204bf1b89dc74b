/*
 * Holds one response made of several lists plus an integer count. The getters and setters do no
 * copying and no null checks, so callers receive and replace the very list instances stored here.
 */
package com.ralrobex.health.doctor.bean.search;

import com.ralrobex.health.doctor.bean.Ad;
import com.ralrobex.health.doctor.bean.doctor.Dept;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.bean.health.DiseaseData;

import java.util.List;

public class FindDocterData {
    /**
     * hosNum stays 0 until it is set, and the list fields stay null, so callers must check the
     * lists before iterating.
     */
    private int hosNum;
    private List<DiseaseData> commonDiseaseList;
    private List<Doctor> hotDoctorList;
    private List<Ad> ads;
    private List<Dept> depts;

    public List<DiseaseData> getCommonDiseaseList() {
        return commonDiseaseList;
    }

    public void setCommonDiseaseList(List<DiseaseData> commonDiseaseList) {
        this.commonDiseaseList = commonDiseaseList;
    }

    public int getHosNum() {
        return hosNum;
    }

    public void setHosNum(int hosNum) {
        this.hosNum = hosNum;
    }

    public List<Doctor> getHotDoctorList() {
        return hotDoctorList;
    }

    public void setHotDoctorList(List<Doctor> hotDoctorList) {
        this.hotDoctorList = hotDoctorList;
    }

    public List<Ad> getAds() {
        return ads;
    }

    public void setAds(List<Ad> ads) {
        this.ads = ads;
    }

    public List<Dept> getDepts() {
        return depts;
    }

    public void setDepts(List<Dept> depts) {
        this.depts = depts;
    }
}
