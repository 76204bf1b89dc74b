/*
 * A read-only bean of seven fields with no setters, so its values come from whatever builds it. It
 * is Parcelable so it can be passed between screens. The Parcel constructor and writeToParcel keep
 * one field order.
 */
package com.ralrobex.health.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A prize record the H5 game page sends for a poster: who won (nickname, avatarUrl) and the prize
 * (name, remark, price, stock, img).
 */
public class RecordBean implements Parcelable {
    private String nickname;
    private String avatarUrl;
    private String name;
    private String remark;
    /**
     * Kept as a String exactly as received; nothing here parses it as a number.
     */
    private String price;
    /**
     * The only int field, so it is parcelled with readInt/writeInt while the others are strings.
     */
    private int stock;
    private String img;

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public String getPrice() {
        return price;
    }

    public int getStock() {
        return stock;
    }

    public String getImg() {
        return img;
    }

    public RecordBean() {
    }

    /**
     * Reads in the same order writeToParcel writes. Adding a field means adding it at the same
     * place in both methods.
     */
    protected RecordBean(Parcel in) {
        this.nickname = in.readString();
        this.avatarUrl = in.readString();
        this.name = in.readString();
        this.remark = in.readString();
        this.price = in.readString();
        this.stock = in.readInt();
        this.img = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nickname);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.name);
        dest.writeString(this.remark);
        dest.writeString(this.price);
        dest.writeInt(this.stock);
        dest.writeString(this.img);
    }

    @Override
    public int describeContents() {
        // No file descriptors are parcelled.
        return 0;
    }

    /**
     * Rebuilds a RecordBean from a parcel, or makes an array of them, for the platform.
     */
    public static final Creator<RecordBean> CREATOR = new Creator<RecordBean>() {
        @Override
        public RecordBean createFromParcel(Parcel source) {
            return new RecordBean(source);
        }

        @Override
        public RecordBean[] newArray(int size) {
            return new RecordBean[size];
        }
    };
}
