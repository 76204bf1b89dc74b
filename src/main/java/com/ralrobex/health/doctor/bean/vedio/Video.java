/*
 * Carries one audio/video entry with its metadata, related diseases and doctors, and can move
 * between Android components either by Java serialization or as a Parcelable. writeToParcel and
 * the Parcel constructor form a pair: each value written is read back in the same sequence, and
 * the CREATOR field is what the platform uses to rebuild instances from a Parcel. StyleTag is
 * nested data for the tag field, and toString builds a one-line debug form.
 */
package com.ralrobex.health.doctor.bean.vedio;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrobex.health.doctor.bean.BaseListBean;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.bean.health.DiseaseData;

import java.io.Serializable;
import java.util.List;

/**
 * 音视频item
 */
public class Video extends BaseListBean implements Serializable, Parcelable {
    public String vid;//视频id
    public String vname;//标题
    /**
     * Starts as an empty string rather than null, so code reading descr on a freshly constructed
     * Video gets ""; a Parcel copy keeps whatever was written, null included.
     */
    public String descr = "";//视频描述
    public String url;//视频地址
    public String did;//医生id
    public String chid;//频道id
    public int state;//状态
    /**
     * Boxed Long, so it can hold null; it goes through writeValue and readValue, which carry a
     * type tag and keep null, where writeLong could not.
     */
    public Long resed = (long) -1;//未审核
    public long rNum;//阅读数
    public long lNum;//点赞数
    public long airTime;//播出时间
    public long updTime;//更新时间
    public int updType;//更新类型
    public long sort;//排序数字
    public String indexHimg;//横竖版图
    public String indexWimg;    //头图
    public String listImg;//列表图片
    public String foreImg;//前置图片

    public long insTime;//发布时间
    public long sortTime;//排序时间

    public List<DiseaseData> diseaseList;//相关疾病
    public int askable;//是否可问1:可问

    public List<Doctor> doctors;//医生列表
    public long aTime;//送达时间
    public long vTime;//视频总时长
    public long svTime;//保存时间
    public StyleTag tag;
    public int tagId;
    public String adImg;
    public String tagName;
    public String urlScheme;

    /**
     * Nested tag data held by the tag field; its Integer fields are boxed, so an unset sort or
     * selected value is null rather than 0.
     */
    public static class StyleTag implements Serializable {
        private String tagName;
        private Integer sort;
        private Integer selected;
        private String descr;
        private String fontCol;
        private String bgCol;

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public Integer getSort() {
            return sort;
        }

        public void setSort(Integer sort) {
            this.sort = sort;
        }

        public Integer getSelected() {
            return selected;
        }

        public void setSelected(Integer selected) {
            this.selected = selected;
        }

        public String getDescr() {
            return descr;
        }

        public void setDescr(String descr) {
            this.descr = descr;
        }

        public String getFontCol() {
            return fontCol;
        }

        public void setFontCol(String fontCol) {
            this.fontCol = fontCol;
        }

        public String getBgCol() {
            return bgCol;
        }

        public void setBgCol(String bgCol) {
            this.bgCol = bgCol;
        }
    }

    @Override
    public String toString() {
        return "Video{" +
                "vid=" + vid +
                ", vname='" + vname + '\'' +
                ", descr='" + descr + '\'' +
                ", url='" + url + '\'' +
                ", did='" + did + '\'' +
                ", chid='" + chid + '\'' +
                ", state=" + state +
                ", resed=" + resed +
                ", rNum=" + rNum +
                ", lNum=" + lNum +
                ", airTime=" + airTime +
                ", updTime=" + updTime +
                ", updType=" + updType +
                ", sort=" + sort +
                ", indexHimg='" + indexHimg + '\'' +
                ", indexWimg='" + indexWimg + '\'' +
                ", listImg='" + listImg + '\'' +
                ", foreImg='" + foreImg + '\'' +
                ", insTime=" + insTime +
                ", sortTime=" + sortTime +
                ", diseaseList=" + diseaseList +
                ", askable=" + askable +
                ", doctors=" + doctors +
                ", aTime=" + aTime +
                ", vTime=" + vTime +
                ", svTime=" + svTime +
                ", tagId=" + tagId +
                ", tagName='" + tagName + '\'' +
                '}';
    }

    /**
     * Returning 0 declares that the flattened form holds no file descriptors or other special
     * objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of writes is the format: each write must stay at the same position as its read in
     * the Parcel constructor, so adding, removing or moving a field means changing both in step,
     * or every later value is read from the wrong position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.vid);
        dest.writeString(this.vname);
        dest.writeString(this.descr);
        dest.writeString(this.url);
        dest.writeString(this.did);
        dest.writeString(this.chid);
        dest.writeInt(this.state);
        dest.writeValue(this.resed);
        dest.writeLong(this.rNum);
        dest.writeLong(this.airTime);
        dest.writeLong(this.updTime);
        dest.writeInt(this.updType);
        dest.writeLong(this.sort);
        dest.writeString(this.indexHimg);
        dest.writeString(this.indexWimg);
        dest.writeString(this.listImg);
        dest.writeString(this.foreImg);
        dest.writeLong(this.insTime);
        dest.writeLong(this.sortTime);
        // writeTypedList writes -1 for a null list and createTypedArrayList turns that back into
        // null, so a null list and an empty list stay distinct across the Parcel.
        dest.writeTypedList(this.diseaseList);
        dest.writeInt(this.askable);
        dest.writeTypedList(this.doctors);
        dest.writeLong(this.aTime);
        dest.writeLong(this.vTime);
        dest.writeLong(this.svTime);
        dest.writeInt(this.tagId);
        dest.writeString(this.tagName);
    }

    /**
     * No-argument constructor for building instances in code; the Parcel constructor below is
     * protected, so callers outside the package and subclasses rebuild through CREATOR.
     */
    public Video() {
    }

    protected Video(Parcel in) {
        this.vid = in.readString();
        this.vname = in.readString();
        this.descr = in.readString();
        this.url = in.readString();
        this.did = in.readString();
        this.chid = in.readString();
        this.state = in.readInt();
        // readValue returns Object, and a null that was written comes back as null, so resed can
        // be null after unparcelling even though it defaults to -1.
        this.resed = (Long) in.readValue(Long.class.getClassLoader());
        this.rNum = in.readLong();
        this.airTime = in.readLong();
        this.updTime = in.readLong();
        this.updType = in.readInt();
        this.sort = in.readLong();
        this.indexHimg = in.readString();
        this.indexWimg = in.readString();
        this.listImg = in.readString();
        this.foreImg = in.readString();
        this.insTime = in.readLong();
        this.sortTime = in.readLong();
        // Relies on DiseaseData.CREATOR and Doctor.CREATOR, so both element types must stay
        // Parcelable for these list reads to work.
        this.diseaseList = in.createTypedArrayList(DiseaseData.CREATOR);
        this.askable = in.readInt();
        this.doctors = in.createTypedArrayList(Doctor.CREATOR);
        this.aTime = in.readLong();
        this.vTime = in.readLong();
        this.svTime = in.readLong();
        this.tagId = in.readInt();
        this.tagName = in.readString();
    }

    /**
     * The platform finds this public static field by the name CREATOR when it rebuilds a Video
     * from a Parcel; createFromParcel just delegates to the protected constructor.
     */
    public static final Parcelable.Creator<Video> CREATOR = new Parcelable.Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel source) {
            return new Video(source);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
