/*
 * A data bean for an ad slot that can also be a list row and can cross Intents either as a
 * Parcelable or as a Serializable. The Parcel constructor and writeToParcel move all sixteen
 * fields in one fixed order. CREATOR rebuilds an Ad from that stream, and Pops reuses the same
 * order for its own fields.
 */
package com.ralrobex.health.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.io.Serializable;

/**
 * 广告 / 运营位 (banners, launch ads, activities, pop-ups). The route is urlscheme, or urlScheme
 * when that is empty. startDate and endDate are epoch milliseconds, read only when haveTerm > 0.
 */
public class Ad extends BaseListBean implements RecyclerViewItemData, Parcelable, Serializable {
    public String id;
    public String name;
    public String title;
    public String actName;
    public String picUrl;
    public String icon;
    public String linkUrl;
    public int linkType;
    public int type;
    /**
     * urlscheme and urlScheme differ only in case and are separate fields, each parcelled in its
     * own slot.
     */
    public String urlscheme;
    public String urlScheme;
    public String eventTrack;
    public int isAd;
    public int haveTerm;
    public long startDate;
    public long endDate;

    public Ad() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. It is protected so a subclass
     * can read these fields first and then its own.
     */
    protected Ad(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.title = in.readString();
        this.actName = in.readString();
        this.picUrl = in.readString();
        this.icon = in.readString();
        this.linkUrl = in.readString();
        this.linkType = in.readInt();
        this.type = in.readInt();
        this.urlscheme = in.readString();
        this.urlScheme = in.readString();
        this.eventTrack = in.readString();
        this.isAd = in.readInt();
        this.haveTerm = in.readInt();
        this.startDate = in.readLong();
        this.endDate = in.readLong();
    }

    /**
     * The write order must match Ad(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.actName);
        dest.writeString(this.picUrl);
        dest.writeString(this.icon);
        dest.writeString(this.linkUrl);
        dest.writeInt(this.linkType);
        dest.writeInt(this.type);
        dest.writeString(this.urlscheme);
        dest.writeString(this.urlScheme);
        dest.writeString(this.eventTrack);
        dest.writeInt(this.isAd);
        dest.writeInt(this.haveTerm);
        dest.writeLong(this.startDate);
        dest.writeLong(this.endDate);
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so the content flags are 0.
        return 0;
    }

    /**
     * The platform calls this to rebuild an Ad. A subclass that adds fields needs its own CREATOR,
     * or it comes back as a plain Ad.
     */
    public static final Creator<Ad> CREATOR = new Creator<Ad>() {
        @Override
        public Ad createFromParcel(Parcel source) {
            return new Ad(source);
        }

        @Override
        public Ad[] newArray(int size) {
            return new Ad[size];
        }
    };
}
