/*
 * Holds the like state of one piece of content as a list item, plus an optional nested record of
 * an activity award. ZanBean and ActAwardRecord are both Parcelable, and each reads its fields
 * back in the same order it wrote them. ZanBean writes the record as a nested Parcelable, and its
 * constructor rebuilds the record through the record's own CREATOR. Booleans travel as a single
 * byte. shelveTime is not parcelled at all.
 */
package com.ralrobex.health.doctor.bean.article;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

public class ZanBean implements RecyclerViewItemData, Parcelable {
    // 点赞数
    public long lNum;
    // 是否点赞
    public boolean hasLike;
    // 今日点赞数
    public long tdLNum;
    // 点赞类型
    public int dataType;
    // 数据ID
    public String dataId;
    // 父级数据ID（问题的名医类型帖子点赞这个参数需要传递，文档和经纬都没有父ID）
    public String pId;
    // 数据标志
    public String tagId;

    public ActAwardRecord record;
    /**
     * Not written to or read from the Parcel, so a parcelled copy holds 0.
     */
    public long shelveTime;//上架时间,仅仅用来放在点赞返回的json字段解析

    /**
     * Tracks progress toward an activity award: progress gold collected so far against nProg gold
     * needed, with hasAct, type and price. Fields are private and reached through getters and
     * setters.
     */
    public static class ActAwardRecord implements Parcelable {
        private int clientType;
        //String类型，数据ID
        private String id;
        private long insTime;
        private long updTime;
        //当前领取的金币
        private double progress;
        //总共需要领取的金币
        private double nProg;
        //类型
        private int type;
        private boolean hasAct;
        private float price;

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public double getnProg() {
            return nProg;
        }

        public void setnProg(double nProg) {
            this.nProg = nProg;
        }

        /**
         * Leaves every field at zero, false or null.
         */
        public ActAwardRecord() {
        }

        public int getClientType() {
            return clientType;
        }

        public void setClientType(int clientType) {
            this.clientType = clientType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public long getInsTime() {
            return insTime;
        }

        public void setInsTime(long insTime) {
            this.insTime = insTime;
        }

        public long getUpdTime() {
            return updTime;
        }

        public void setUpdTime(long updTime) {
            this.updTime = updTime;
        }

        public double getProgress() {
            return progress;
        }

        public void setProgress(double progress) {
            this.progress = progress;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isHasAct() {
            return hasAct;
        }

        public void setHasAct(boolean hasAct) {
            this.hasAct = hasAct;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.clientType);
            dest.writeString(this.id);
            dest.writeLong(this.insTime);
            dest.writeLong(this.updTime);
            dest.writeDouble(this.progress);
            dest.writeInt(this.type);
            // Stored as one byte: 1 for true, 0 for false.
            dest.writeByte(this.hasAct ? (byte) 1 : (byte) 0);
            dest.writeDouble(this.nProg);
            dest.writeFloat(this.price);
        }

        protected ActAwardRecord(Parcel in) {
            this.clientType = in.readInt();
            this.id = in.readString();
            this.insTime = in.readLong();
            this.updTime = in.readLong();
            this.progress = in.readDouble();
            this.type = in.readInt();
            // Any non-zero byte reads back as true.
            this.hasAct = in.readByte() != 0;
            this.nProg = in.readDouble();
            this.price = in.readFloat();
        }

        /**
         * Required by Parcelable; used when a ZanBean reads its record.
         */
        public static final Creator<ActAwardRecord> CREATOR = new Creator<ActAwardRecord>() {
            @Override
            public ActAwardRecord createFromParcel(Parcel source) {
                return new ActAwardRecord(source);
            }

            @Override
            public ActAwardRecord[] newArray(int size) {
                return new ActAwardRecord[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: lNum, hasLike, tdLNum, dataType, dataId, pId, tagId, record. The ZanBean Parcel
        // constructor reads exactly this sequence.
        dest.writeLong(this.lNum);
        dest.writeByte(this.hasLike ? (byte) 1 : (byte) 0);
        dest.writeLong(this.tdLNum);
        dest.writeInt(this.dataType);
        dest.writeString(this.dataId);
        dest.writeString(this.pId);
        dest.writeString(this.tagId);
        // writeParcelable writes the record's class name and then its fields; a null record is
        // written as a null marker and comes back as null.
        dest.writeParcelable(this.record, flags);
    }

    public ZanBean() {
    }

    protected ZanBean(Parcel in) {
        this.lNum = in.readLong();
        this.hasLike = in.readByte() != 0;
        this.tdLNum = in.readLong();
        this.dataType = in.readInt();
        this.dataId = in.readString();
        this.pId = in.readString();
        this.tagId = in.readString();
        // The record's class loader lets readParcelable resolve the class name that
        // writeParcelable stored.
        this.record = in.readParcelable(ActAwardRecord.class.getClassLoader());
    }

    /**
     * Required by Parcelable; builds a ZanBean through the Parcel constructor.
     */
    public static final Creator<ZanBean> CREATOR = new Creator<ZanBean>() {
        @Override
        public ZanBean createFromParcel(Parcel source) {
            return new ZanBean(source);
        }

        @Override
        public ZanBean[] newArray(int size) {
            return new ZanBean[size];
        }
    };
}
