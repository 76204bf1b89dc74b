/*
 * Holds one list entry with counters stored as strings, nested Doctor and FinePost lists, and
 * click callbacks. writeToParcel and the Parcel constructor move the same field sequence, with
 * doctors as a typed list and finePosts as a generic list. sortTime, templateType, cid and the
 * listeners are not parceled and come back at their defaults.
 */
package com.ralrobex.health.doctor.bean.sick_friends;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.ralrobex.health.doctor.bean.BaseListBean;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class Expert extends BaseListBean implements Parcelable {

    /**
     * name, attentionNum and postNum start empty, but reading from a Parcel can replace them with
     * null.
     */
    public String name = "";
    public String attentionNum = "";
    public String postNum = "";
    public long id;
    public long uid;
    public String intro;
    public long commentTime;
    public boolean attention;
    public String homeImg;
    public String attentionImg;
    public String recommendImg;
    public String hdname;
    public List<Doctor> doctors;
    public List<FinePost> finePosts;

    public View.OnClickListener onTitleOnClickListener;
    public OnItemClickListener onItemClickListener;

    public long sortTime;
    public int templateType;
    public int cType;
    public int titleCode;
    public String avatarUrl;


    public String cid;

    public Expert() {
    }

    //带添加按钮的item
    public View.OnClickListener onAddAttentionClickListener;

    /**
     * Mirrors writeToParcel read for read. finePosts is allocated first because Parcel.readList
     * appends into an existing list and uses FinePost's class loader to resolve the elements.
     */
    protected Expert(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.attentionNum = in.readString();
        this.postNum = in.readString();
        this.uid = in.readLong();
        this.intro = in.readString();
        this.commentTime = in.readLong();
        this.attention = in.readByte() != 0;
        // Needs Doctor.CREATOR, so Doctor must stay Parcelable; a null list written by
        // writeTypedList reads back as null.
        this.doctors = in.createTypedArrayList(Doctor.CREATOR);
        this.finePosts = new ArrayList<FinePost>();
        in.readList(this.finePosts, FinePost.class.getClassLoader());
        this.homeImg = in.readString();
        this.attentionImg = in.readString();
        this.recommendImg = in.readString();
        this.avatarUrl = in.readString();
        this.hdname = in.readString();
        this.titleCode = in.readInt();
        this.cType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.attentionNum);
        dest.writeString(this.postNum);
        dest.writeLong(this.uid);
        dest.writeString(this.intro);
        dest.writeLong(this.commentTime);
        dest.writeByte(this.attention ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.doctors);
        // writeList stores each element together with its class name, which the readList call
        // needs to rebuild the FinePost objects. A null finePosts reads back as an empty list, not
        // null.
        dest.writeList(this.finePosts);
        dest.writeString(this.homeImg);
        dest.writeString(this.attentionImg);
        dest.writeString(this.recommendImg);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.hdname);
        dest.writeInt(this.titleCode);
        dest.writeInt(this.cType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Expert> CREATOR = new Creator<Expert>() {
        @Override
        public Expert createFromParcel(Parcel source) {
            return new Expert(source);
        }

        @Override
        public Expert[] newArray(int size) {
            return new Expert[size];
        }
    };
}
