/*
 * GoodsBean is a goods record that can be shown in a list and passed between components as a
 * Parcel. Its nested coupon and user address travel inside it as Parcelables too. Writing and
 * reading go field by field in one fixed order, so adding a property means changing the
 * constructor, the parcel constructor and writeToParcel together.
 */
package com.ralrobex.health.doctor.bean.goods

import android.os.Parcel
import android.os.Parcelable
import com.ralrobex.health.doctor.bean.BaseListBean
import com.ralrobex.health.doctor.bean.CouponBean
import com.ralrobex.health.doctor.bean.User

/**
 * As a data class, equals, hashCode and copy cover all 27 constructor properties, including the
 * nested coupon and userAddress.
 */
data class GoodsBean(var cid: Long, var erid: Long, var creatorId: Long, var creatorName: String?, var gcid: Int, var gid: Long, var gtype: Int, var insTime: Long, var integral: Int, var isRec: Int, var pic: String?, var shelved: Int, var sortTime: Long, var title: String?, var updTime: Long, var stock: Int, var intro: String?, var gname: String?, var dstatus: Int, var trackno: String?, var coupon: CouponBean?, var userAddress: User?, var excCode: String?, var express: String?, var integralGoodsInfo: String?, var docIntegral: String?, var docGcid: String?) : BaseListBean(), Parcelable {
    /**
     * Each read must match writeToParcel's write in type and position. For example, swapping gcid
     * (Int) and gid (Long) would shift every later value. The class loaders let the nested
     * CouponBean and User be found when they are rebuilt.
     */
    constructor(source: Parcel) : this(source.readLong(), source.readLong(), source.readLong(), source.readString(), source.readInt(), source.readLong(), source.readInt(), source.readLong(), source.readInt(), source.readInt(), source.readString(), source.readInt(), source.readLong(), source.readString(), source.readLong(), source.readInt(), source.readString(), source.readString(), source.readInt(), source.readString(), source.readParcelable<CouponBean>(CouponBean::class.java.classLoader), source.readParcelable<User>(User::class.java.classLoader), source.readString(), source.readString(), source.readString(), source.readString(), source.readString())

    override fun describeContents() = 0

    /**
     * with(dest) returns the value of its last call, so the whole expression gives Unit, as the
     * override needs.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(cid)
        writeLong(erid)
        writeLong(creatorId)
        writeString(creatorName)
        writeInt(gcid)
        writeLong(gid)
        writeInt(gtype)
        writeLong(insTime)
        writeInt(integral)
        writeInt(isRec)
        writeString(pic)
        writeInt(shelved)
        writeLong(sortTime)
        writeString(title)
        writeLong(updTime)
        writeInt(stock)
        writeString(intro)
        writeString(gname)
        writeInt(dstatus)
        writeString(trackno)
        // A null coupon or userAddress is written as a null marker, and readParcelable later turns
        // it back into null.
        writeParcelable(coupon, 0)
        writeParcelable(userAddress, 0)
        writeString(excCode)
        writeString(express)
        writeString(integralGoodsInfo)
        writeString(docIntegral)
        writeString(docGcid)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoodsBean> = object : Parcelable.Creator<GoodsBean> {
            override fun createFromParcel(source: Parcel): GoodsBean = GoodsBean(source)
            override fun newArray(size: Int): Array<GoodsBean?> = arrayOfNulls(size)
        }
    }
}
