/*
 * A hospital list item with id, name, grade, contact data, intro, logo, page size and a sort time,
 * plus UI-only selection state and a click listener. It can be passed in an Android Parcel. Its
 * Parcel order differs from the field declaration order: hid comes first and pageSize and sortTime
 * come last, and both sides must keep that sequence. isSelected and the listener are not
 * parcelled.
 */
package com.ralrobex.health.doctor.bean.hospital;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrobex.health.doctor.bean.BaseListBean;
import com.ralrobex.health.doctor.interfaces.OnItemClickListener;
import com.ralrobex.health.doctor.utils.Utils;

import java.io.Serializable;

public class HotHospital extends BaseListBean implements Parcelable, Serializable {
    public int pageSize;
    /**
     * Starts at 0 until set or read from a Parcel.
     */
    public long hid = 0; //医院id
    public String hname; //医院名字
    public int grade; //医院等级
    public String address; //医院地址
    public String tel; //电话
    public String intro; //介绍
    public String logo;
    public long sortTime;
    public boolean isSelected;

    public OnItemClickListener<HotHospital> onItemClickListener;

    /**
     * Returns the label that Utils.getHospitleLevel gives for the int grade.
     */
    public String getHospiTypeByGrade() {
        return Utils.getHospitleLevel(grade);
    }

    /**
     * Leaves every field at its default.
     */
    public HotHospital() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in this same order.
        dest.writeLong(this.hid);
        dest.writeString(this.hname);
        dest.writeInt(this.grade);
        dest.writeString(this.address);
        dest.writeString(this.tel);
        dest.writeString(this.intro);
        dest.writeString(this.logo);
        dest.writeInt(this.pageSize);
        dest.writeLong(this.sortTime);
    }

    protected HotHospital(Parcel in) {
        this.hid = in.readLong();
        this.hname = in.readString();
        this.grade = in.readInt();
        this.address = in.readString();
        this.tel = in.readString();
        this.intro = in.readString();
        this.logo = in.readString();
        this.pageSize = in.readInt();
        this.sortTime = in.readLong();
    }

    /**
     * Required by Parcelable; it rebuilds an item through the Parcel constructor.
     */
    public static final Creator<HotHospital> CREATOR = new Creator<HotHospital>() {
        @Override
        public HotHospital createFromParcel(Parcel source) {
            return new HotHospital(source);
        }

        @Override
        public HotHospital[] newArray(int size) {
            return new HotHospital[size];
        }
    };
}
