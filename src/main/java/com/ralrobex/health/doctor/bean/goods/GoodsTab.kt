/*
 * Holds a tab's integer id and nullable name and makes it Parcelable, so Android can flatten it
 * into a Parcel and rebuild it through CREATOR.
 */
package com.ralrobex.health.doctor.bean.goods

import android.os.Parcel
import android.os.Parcelable

class GoodsTab(var gcid: Int,//                            id
               var cname: String?//                  内容
) : Parcelable {

    /**
     * Reads the int before the string, matching the write order in writeToParcel; changing the
     * order on either side would misread the data.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(gcid)
        dest.writeString(cname)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoodsTab> = object : Parcelable.Creator<GoodsTab> {
            override fun createFromParcel(source: Parcel): GoodsTab {
                return GoodsTab(source)
            }

            override fun newArray(size: Int): Array<GoodsTab?> {
                return arrayOfNulls(size)
            }
        }
    }
}
