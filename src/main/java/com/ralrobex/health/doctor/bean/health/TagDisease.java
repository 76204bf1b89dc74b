/*
 * A titled group of diseases; the list field starts empty but the constructor replaces it.
 */
package com.ralrobex.health.doctor.bean.health;

import com.ralrobex.health.doctor.bean.BaseListBean;

import java.util.ArrayList;
import java.util.List;

public class TagDisease extends BaseListBean {
    public String title;
    public List<DiseaseData> diseaseDataList = new ArrayList<>(0);

    /**
     * Stores the passed list itself rather than a copy, so changes made through either reference
     * are seen by both.
     */
    public TagDisease(String title, List<DiseaseData> allDiseases) {
        this.title = title;
        this.diseaseDataList = allDiseases;
    }
}
