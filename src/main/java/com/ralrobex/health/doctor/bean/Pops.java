/*
 * Adds rate to Ad's fields. The parcel holds all of Ad's fields first and then rate, and only the
 * id, picture and rate have getters here.
 */
package com.ralrobex.health.doctor.bean;

import android.os.Parcel;

/**
 * 首页弹窗: an Ad shown at most once per rate period (see MainFirstFragment2).
 */
public class Pops extends Ad {
    public int rate;

    public Pops() {
    }

    /**
     * super(in) must run first because writeToParcel writes Ad's fields before rate; reading rate
     * earlier would shift every field.
     */
    protected Pops(Parcel in) {
        super(in);
        this.rate = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.rate);
    }

    public String getId() {
        return id;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getRate() {
        return rate;
    }

    /**
     * Without this CREATOR, unparcelling would use Ad's and return an Ad without rate.
     */
    public static final Creator<Pops> CREATOR = new Creator<Pops>() {
        @Override
        public Pops createFromParcel(Parcel source) {
            return new Pops(source);
        }

        @Override
        public Pops[] newArray(int size) {
            return new Pops[size];
        }
    };
}
