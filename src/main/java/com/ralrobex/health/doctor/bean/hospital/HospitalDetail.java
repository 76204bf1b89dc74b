/*
 * Holds a hospital's details: id, name, contact data, intro, grade, type, key departments,
 * doctors, recommended articles, tabs and two rank entries. Some getters reshape raw fields.
 * getHname turns an empty name into "", getGrade maps the int grade to a label through
 * Utils.HOSPITLE_LEVEL, and isDesignated turns an int code into a boolean. writeToParcel and the
 * Parcel constructor must use the same field order. hosTabs, bdSort, fdSort and isSelected are not
 * parcelled, so a copy rebuilt from a Parcel has them null or false.
 */
package com.ralrobex.health.doctor.bean.hospital;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrobex.health.doctor.bean.Ad;
import com.ralrobex.health.doctor.bean.BaseListBean;
import com.ralrobex.health.doctor.bean.RecArticls;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HospitalDetail extends BaseListBean implements Parcelable, Serializable {
    public boolean isSelected;

    private long hid;
    private String hname;
    private String tel;
    private String address;
    private String intro;
    public int grade;
    private List<KeyDept> keyDept;
    private List<Doctor> doctors;
    private String logo;
    private List<RecArticls> recArticles;
    /**
     * Stays -1 unless set through sethType or read from a Parcel.
     */
    private int hType = -1;//医院类别
    /**
     * The inverted code is handled by isDesignated(), which returns true only for 0. Because the
     * default is 0, a new object counts as designated.
     */
    private int isDesignated = 0; //是否是指定医院 0表示指定 其他表示不是
    private boolean hasGuide;
    private List<Ad> hosTabs;
    /**
     * Neither rank field is written to the Parcel.
     */
    public HospitalRank bdSort;
    public HospitalRank fdSort;

    public List<Ad> getHosTabs() {
        return hosTabs;
    }

    public void setHosTabs(List<Ad> hosTabs) {
        this.hosTabs = hosTabs;
    }

    public List<KeyDept> getKeyDept() {
        return keyDept;
    }

    public void setKeyDept(List<KeyDept> keyDept) {
        this.keyDept = keyDept;
    }

    public static class KeyDept implements Serializable {
        public String hdname;
    }

    /**
     * deptName starts as an empty string rather than null; sort is a boxed Integer, so it can be
     * null.
     */
    public static class HospitalRank {
        public String deptName = "";
        public Integer sort;
    }

    public long getHid() {
        return hid;
    }

    public void setHid(long hid) {
        this.hid = hid;
    }

    public String getHname() {
        // Returns "" when Utils.isEmpty reports the name empty, so callers can use the result
        // without a null check.
        return Utils.isEmpty(hname) ? "" : hname;
    }

    public void setHname(String hname) {
        this.hname = hname;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getGrade() {
        // Returns the label that Utils.HOSPITLE_LEVEL holds for the stored int, not the int
        // itself, so this getter and setGrade take different types.
        return Utils.HOSPITLE_LEVEL.get(grade);
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public List<Doctor> getDoctors() {
        return doctors;
    }

    public void setDoctors(List<Doctor> doctors) {
        this.doctors = doctors;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public List<RecArticls> getRecArticles() {
        return recArticles;
    }

    public void setRecArticles(List<RecArticls> recArticles) {
        this.recArticles = recArticles;
    }

    public int gethType() {
        return hType;
    }

    public void sethType(int hType) {
        this.hType = hType;
    }

    public boolean isDesignated() {
        // Maps the stored code to a boolean: 0 gives true, and any other value, for example 1,
        // gives false.
        return isDesignated == 0;
    }

    public void setIsDesignated(int isDesignated) {
        this.isDesignated = isDesignated;
    }

    public boolean isHasGuide() {
        return hasGuide;
    }

    public void setHasGuide(boolean hasGuide) {
        this.hasGuide = hasGuide;
    }

    public HospitalDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these fields back in exactly this order.
        dest.writeLong(this.hid);
        dest.writeString(this.hname);
        dest.writeString(this.tel);
        dest.writeString(this.address);
        dest.writeString(this.intro);
        dest.writeInt(this.grade);
        dest.writeString(this.logo);
        dest.writeInt(this.hType);
        dest.writeInt(this.isDesignated);
        // Parcel has no boolean write here, so the flag goes out as byte 1 or 0 and is read back
        // as "not 0".
        dest.writeByte(this.hasGuide ? (byte) 1 : (byte) 0);
        // keyDept and recArticles go through writeList, while doctors use writeTypedList; each
        // needs its matching read call below.
        dest.writeList(this.keyDept);
        dest.writeTypedList(this.doctors);
        dest.writeList(this.recArticles);
    }

    protected HospitalDetail(Parcel in) {
        this.hid = in.readLong();
        this.hname = in.readString();
        this.tel = in.readString();
        this.address = in.readString();
        this.intro = in.readString();
        this.grade = in.readInt();
        this.logo = in.readString();
        this.hType = in.readInt();
        this.isDesignated = in.readInt();
        this.hasGuide = in.readByte() != 0;
        // readList fills an existing list, so an empty one is created first.
        this.keyDept = new ArrayList<>();
        in.readList(this.keyDept, KeyDept.class.getClassLoader());
        // Pairs with writeTypedList and rebuilds each element through Doctor.CREATOR.
        this.doctors = in.createTypedArrayList(Doctor.CREATOR);
        this.recArticles = new ArrayList<>();
        in.readList(this.recArticles, RecArticls.class.getClassLoader());
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Creator<HospitalDetail> CREATOR = new Creator<HospitalDetail>() {
        @Override
        public HospitalDetail createFromParcel(Parcel source) {
            return new HospitalDetail(source);
        }

        @Override
        public HospitalDetail[] newArray(int size) {
            return new HospitalDetail[size];
        }
    };
}
