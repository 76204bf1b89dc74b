/*
 * Extends Video with a list of DiseaseData and a click listener typed to this class, so one object
 * serves as both video data and list item.
 */
package com.ralrobex.health.doctor.bean.main;

import com.ralrobex.health.doctor.bean.health.DiseaseData;
import com.ralrobex.health.doctor.bean.vedio.Video;
import com.ralrobex.health.doctor.interfaces.MainFirstItemData;

import java.util.List;

public class MainVideoData extends Video implements MainFirstItemData {
    public List<DiseaseData> diseaseList;
    public MainFirstVideoData.OnVideoClickListener<MainVideoData> onVideoClickListener;

}
