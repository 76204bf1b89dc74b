/*
 * A read-only coupon model with no setters, so its fields come from whatever builds it. It can be
 * a list row and can be passed between screens as a Parcelable. The Parcel constructor and
 * writeToParcel move all twelve fields in the same order.
 */
package com.ralrobex.health.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

/**
 * 优惠券. Amounts are in cents; discount is a fraction (0.8 = 8折). type 1-3 take usedAmount off,
 * type 4 gives the discount. validType 1 is valid from validStartTime to validEndTime, 2 and 3 for
 * validDays from insTime. isUse 1 = used; used tells where it applies.
 */
public class CouponBean extends BaseListBean implements RecyclerViewItemData, Parcelable {
    private String title;
    private int type;
    private long withAmount;
    /**
     * In cents, so 1000 means 10.00 off for types 1 to 3.
     */
    private long usedAmount;
    /**
     * A fraction, not a percentage; 0.8 applied to 10000 cents leaves 8000 cents to pay.
     */
    private double discount;
    private int validType;
    private long validStartTime;
    private long validEndTime;
    private int validDays;
    /**
     * The start point from which validDays is counted when validType is 2 or 3.
     */
    private long insTime;
    private int isUse;
    private int used;

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public long getWithAmount() {
        return withAmount;
    }

    public long getUsedAmount() {
        return usedAmount;
    }

    public double getDiscount() {
        return discount;
    }

    public int getValidType() {
        return validType;
    }

    public long getValidStartTime() {
        return validStartTime;
    }

    public long getValidEndTime() {
        return validEndTime;
    }

    public int getValidDays() {
        return validDays;
    }

    public long getInsTime() {
        return insTime;
    }

    public int getIsUse() {
        return isUse;
    }

    public int getUsed() {
        return used;
    }

    public CouponBean() {
    }

    /**
     * Must read in exactly the order writeToParcel writes. discount goes through
     * readDouble/writeDouble and the amounts through readLong/writeLong, so changing a field's
     * type means changing both methods.
     */
    protected CouponBean(Parcel in) {
        this.title = in.readString();
        this.type = in.readInt();
        this.withAmount = in.readLong();
        this.usedAmount = in.readLong();
        this.discount = in.readDouble();
        this.validType = in.readInt();
        this.validStartTime = in.readLong();
        this.validEndTime = in.readLong();
        this.validDays = in.readInt();
        this.insTime = in.readLong();
        this.isUse = in.readInt();
        this.used = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeLong(this.withAmount);
        dest.writeLong(this.usedAmount);
        dest.writeDouble(this.discount);
        dest.writeInt(this.validType);
        dest.writeLong(this.validStartTime);
        dest.writeLong(this.validEndTime);
        dest.writeInt(this.validDays);
        dest.writeLong(this.insTime);
        dest.writeInt(this.isUse);
        dest.writeInt(this.used);
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor.
        return 0;
    }

    /**
     * Lets the platform rebuild a CouponBean from a parcel or create an array of them.
     */
    public static final Creator<CouponBean> CREATOR = new Creator<CouponBean>() {
        @Override
        public CouponBean createFromParcel(Parcel source) {
            return new CouponBean(source);
        }

        @Override
        public CouponBean[] newArray(int size) {
            return new CouponBean[size];
        }
    };
}
