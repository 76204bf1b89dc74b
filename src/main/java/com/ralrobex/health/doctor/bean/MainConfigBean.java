/*
 * A configuration entry made of ids, a page type, a link, an icon, a title, raw and parsed
 * parameters and a tab type, plus optional video, hospital and doctor objects. It can travel
 * through a Parcel, and it serves as a marquee item whose text is its title. The parcel layout
 * covers the scalar, string and map fields; video, hospital and doctor are not written, so they
 * are null after unparceling.
 */
package com.ralrobex.health.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.bean.hospital.HospitalDetail;
import com.ralrobex.health.doctor.bean.vedio.Video;
import com.sunfusheng.marqueeview.IMarqueeItem;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页配置
 */
public class MainConfigBean extends BaseListBean implements Parcelable, IMarqueeItem {
    public Long htid;
    public Integer pageType;
    public String linkUrl;
    public Long dataId;
    public String icon;
    public String title;
    public String comId;
    public String params;
    public String androidV;
    /**
     * Starts as an empty HashMap rather than null, so entries can be put into it right after
     * construction.
     */
    public Map<String, Object> allParams = new HashMap<>();
    public int tabType;
    public String eventTrack = "";
    public Video video;
    public HospitalDetail hospital;
    public Doctor doctor;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boxed fields go through writeValue, which records a type tag and so can carry null.
        // readValue in the Parcel constructor restores them. Every read there must mirror these
        // writes one for one, in this order.
        dest.writeValue(this.htid);
        dest.writeValue(this.pageType);
        dest.writeString(this.linkUrl);
        dest.writeValue(this.dataId);
        dest.writeString(this.icon);
        dest.writeString(this.title);
        dest.writeString(this.comId);
        dest.writeString(this.params);
        dest.writeString(this.androidV);
        dest.writeMap(this.allParams);
        dest.writeInt(this.tabType);
        dest.writeString(this.eventTrack);
    }

    public MainConfigBean() {
    }

    protected MainConfigBean(Parcel in) {
        this.htid = (Long) in.readValue(Long.class.getClassLoader());
        this.pageType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.linkUrl = in.readString();
        this.dataId = (Long) in.readValue(Long.class.getClassLoader());
        this.icon = in.readString();
        this.title = in.readString();
        this.comId = in.readString();
        this.params = in.readString();
        this.androidV = in.readString();
        // Replaces the empty map from the field initializer with the map read from the Parcel.
        this.allParams = in.readHashMap(HashMap.class.getClassLoader());
        this.tabType = in.readInt();
        this.eventTrack = in.readString();
    }

    public static final Creator<MainConfigBean> CREATOR = new Creator<MainConfigBean>() {
        @Override
        public MainConfigBean createFromParcel(Parcel source) {
            return new MainConfigBean(source);
        }

        @Override
        public MainConfigBean[] newArray(int size) {
            return new MainConfigBean[size];
        }
    };

    @Override
    public CharSequence marqueeMessage() {
        return title;
    }
}
