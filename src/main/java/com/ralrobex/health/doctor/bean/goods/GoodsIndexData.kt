/*
 * GoodsIndexData is the data set for a goods index page: ads, recommended goods and goods tabs. It
 * is parcelled as three typed lists, each of which may be null.
 */
package com.ralrobex.health.doctor.bean.goods

import android.os.Parcel
import android.os.Parcelable
import com.ralrobex.health.doctor.bean.Ad

class GoodsIndexData(var ads: MutableList<Ad>?, var recGoods: MutableList<GoodsBean>?, var cates: MutableList<GoodsTab>?) : Parcelable {
    /**
     * The lists are read back in the same order writeTypedList wrote them. A list that was null
     * when written comes back as null, not as an empty list.
     */
    constructor(source: Parcel) : this(source.createTypedArrayList(Ad.CREATOR), source.createTypedArrayList(GoodsBean.CREATOR), source.createTypedArrayList(GoodsTab.CREATOR))

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeTypedList(ads)
        writeTypedList(recGoods)
        writeTypedList(cates)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoodsIndexData> = object : Parcelable.Creator<GoodsIndexData> {
            override fun createFromParcel(source: Parcel): GoodsIndexData = GoodsIndexData(source)
            override fun newArray(size: Int): Array<GoodsIndexData?> = arrayOfNulls(size)
        }
    }
}
