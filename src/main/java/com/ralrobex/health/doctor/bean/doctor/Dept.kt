/*
 * Dept is a department record that can be shown in a list and passed between Android components as
 * a Parcel. Its constructor and writeToParcel must handle the same fields in the same order.
 */
package com.ralrobex.health.doctor.bean.doctor

import android.os.Parcel
import android.os.Parcelable
import com.ralrobex.health.doctor.bean.BaseListBean

class Dept : BaseListBean, Parcelable {
    var did: String = ""
    var dname: String = ""
    var remark: String = ""
    var img: String = ""
    /**
     * isSelected is never written to the parcel, so a Dept rebuilt from a parcel always starts
     * unselected.
     */
    var isSelected = false
    var isParent = false

    constructor() {}

    /**
     * Reads the fields in the order writeToParcel wrote them: four strings, then one byte. Any
     * byte other than 0 becomes isParent = true.
     */
    constructor(parcel: Parcel) : this() {
        did = parcel.readString()!!
        dname = parcel.readString()!!
        remark = parcel.readString()!!
        img = parcel.readString()!!
        isParent = parcel.readByte() != 0.toByte()
    }


    /**
     * The string fields are non-null, so the !! reads in the parcel constructor find values here.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(did)
        parcel.writeString(dname)
        parcel.writeString(remark)
        parcel.writeString(img)
        parcel.writeByte((if (isParent) 1 else 0).toByte())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Dept> {
        override fun createFromParcel(parcel: Parcel): Dept {
            return Dept(parcel)
        }

        override fun newArray(size: Int): Array<Dept?> {
            return arrayOfNulls(size)
        }
    }

}
