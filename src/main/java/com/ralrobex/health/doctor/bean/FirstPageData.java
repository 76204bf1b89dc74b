/*
 * Public-field container for the lists that make up one page of data, and each list is null until
 * assigned. toString prints the lists from ads through pops but leaves out idxActivity and
 * diseases, so those two lists never appear in its output.
 */
package com.ralrobex.health.doctor.bean;

import com.ralrobex.health.doctor.bean.article.Article;
import com.ralrobex.health.doctor.bean.health.DiseaseData;
import com.ralrobex.health.doctor.bean.main.MainCardData;
import com.ralrobex.health.doctor.bean.sick_friends.Expert;
import com.ralrobex.health.doctor.bean.vedio.Video;

import java.util.List;

public class FirstPageData {
    public List<Ad> ads;                            /** 首屏展示的ad**/
    public List<Video> videos;
    public List<Article> articles;
    public List<Expert> circles;
    public List<MainCardData> posts;
    public List<MainConfigBean> homeTabs;
    public List<Pops> pops;
    public List<Ad> idxActivity;
    public List<DiseaseData> diseases;

    @Override
    public String toString() {
        return "FirstPageData{" +
                "ads=" + ads +
                ", videos=" + videos +
                ", articles=" + articles +
                ", circles=" + circles +
                ", posts=" + posts +
                ", homeTabs=" + homeTabs +
                ", pops=" + pops +
                '}';
    }
}
