/*
 * Describes one disease entry (id, name, icon and page size) together with UI-only state: a
 * selection flag, a text colour and a click listener. It can be passed in an Android Parcel and is
 * also marked Serializable. writeToParcel and the Parcel constructor must handle pageSize, disId,
 * disName and icon in the same order. The remaining fields are not written to the Parcel, so after
 * a round trip isSelected is false, textColor is 0 and the listener is null.
 */
package com.ralrobex.health.doctor.bean.health;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrobex.health.doctor.bean.BaseListBean;
import com.ralrobex.health.doctor.interfaces.OnItemClickListener;

import java.io.Serializable;

public class DiseaseData extends BaseListBean implements Parcelable, Serializable {

    public int pageSize;
    public String pname;
    public long disId; //病id
    public String disName; //病名字
    public String icon;

    /**
     * Not written to the Parcel; a copy rebuilt from a Parcel has no listener until one is
     * assigned again.
     */
    public OnItemClickListener<DiseaseData> mOnItemClickListener;
    //ui 状态数据
    public boolean isSelected;
    /**
     * Printed by toString but not parcelled, so it resets to 0 in a copy rebuilt from a Parcel.
     */
    public int textColor;

    public DiseaseData(long disId, String disName) {
        this.disId = disId;
        this.disName = disName;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public long getDisId() {
        return disId;
    }

    public void setDisId(long disId) {
        this.disId = disId;
    }

    public String getDisName() {
        return disName;
    }

    public void setDisName(String disName) {
        this.disName = disName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }


    @Override
    public String toString() {
        return "DiseaseData{" +
                "pageSize=" + pageSize +
                ", disId=" + disId +
                ", disName='" + disName + '\'' +
                ", icon='" + icon + '\'' +
                ", textColor=" + textColor +
                '}';
    }

    /**
     * Leaves disId at 0 and disName and icon null, to be filled through the setters or public
     * fields.
     */
    public DiseaseData() {

    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor below; reordering one
        // side without the other shifts every later value.
        dest.writeInt(this.pageSize);
        dest.writeLong(this.disId);
        dest.writeString(this.disName);
        dest.writeString(this.icon);
    }

    protected DiseaseData(Parcel in) {
        this.pageSize = in.readInt();
        this.disId = in.readLong();
        this.disName = in.readString();
        this.icon = in.readString();
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Creator<DiseaseData> CREATOR = new Creator<DiseaseData>() {
        @Override
        public DiseaseData createFromParcel(Parcel source) {
            return new DiseaseData(source);
        }

        @Override
        public DiseaseData[] newArray(int size) {
            return new DiseaseData[size];
        }
    };
}
