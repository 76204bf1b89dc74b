/*
 * Packs a list of MainConfigBean entries into a RecyclerViewItemData item that Android can pass
 * through a Parcel. writeToParcel writes the list as a typed list. The Parcel constructor, reached
 * through CREATOR, rebuilds it with MainConfigBean.CREATOR.
 */
package com.ralrobex.health.doctor.bean.main;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrobex.health.doctor.bean.MainConfigBean;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.ArrayList;
import java.util.List;

public class MainFirstConfigData implements RecyclerViewItemData, Parcelable {

    public List<MainConfigBean> mainConfigBeans = new ArrayList<>();


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker that createTypedArrayList turns back into null, so
        // the round trip keeps null.
        dest.writeTypedList(this.mainConfigBeans);
    }

    public MainFirstConfigData() {
    }

    protected MainFirstConfigData(Parcel in) {
        // Must read exactly what writeToParcel wrote, so adding a field means changing both
        // methods in the same order.
        this.mainConfigBeans = in.createTypedArrayList(MainConfigBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MainFirstConfigData> CREATOR = new Creator<MainFirstConfigData>() {
        @Override
        public MainFirstConfigData createFromParcel(Parcel source) {
            return new MainFirstConfigData(source);
        }

        @Override
        public MainFirstConfigData[] newArray(int size) {
            return new MainFirstConfigData[size];
        }
    };
}
