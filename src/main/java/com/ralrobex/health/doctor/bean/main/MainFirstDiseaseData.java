package com.ralrobex.health.doctor.bean.main;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrobex.health.doctor.bean.health.DiseaseData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

/**
 * Packs a list of DiseaseData entries into a RecyclerViewItemData item that can cross a Parcel.
 * writeToParcel writes the list as a typed list. The Parcel constructor, used by CREATOR, reads it
 * back with DiseaseData.CREATOR, so the two must stay in step.
 */
public class MainFirstDiseaseData implements RecyclerViewItemData, Parcelable {



    public List<DiseaseData> diseases;


    /**
     * Keeps the given list itself; no copy is made.
     */
    public MainFirstDiseaseData(List<DiseaseData> mainDiseaseBeans) {
        this.diseases = mainDiseaseBeans;
    }

    /**
     * Leaves diseases null, and that null survives parcelling because writeTypedList and
     * createTypedArrayList keep it.
     */
    public MainFirstDiseaseData() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.diseases);
    }

    protected MainFirstDiseaseData(Parcel in) {
        this.diseases = in.createTypedArrayList(DiseaseData.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MainFirstDiseaseData> CREATOR = new Parcelable.Creator<MainFirstDiseaseData>() {
        @Override
        public MainFirstDiseaseData createFromParcel(Parcel source) {
            return new MainFirstDiseaseData(source);
        }

        @Override
        public MainFirstDiseaseData[] newArray(int size) {
            return new MainFirstDiseaseData[size];
        }
    };
}
