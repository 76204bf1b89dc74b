/*
 * Parcelable list item with ids, a title, content and numeric flags; the click listener is not
 * parceled.
 */
package com.ralrobex.health.doctor.bean.sick_friends;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrobex.health.doctor.interfaces.OnItemClickListener;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

public class FinePost implements RecyclerViewItemData, Parcelable {
    public long pid;
    public String title;
    public long isFine;
    public int isReplied;
    public String content;

    /**
     * Boxed Long that defaults to -1. Null cannot be written as a long, so writeToParcel writes -1
     * instead, and a null contentId reads back as -1.
     */
    public Long contentId = -1l;
    public OnItemClickListener mOnItemClickListener;

    public FinePost() {
    }

    /**
     * Reads in the same order writeToParcel writes. The long read for contentId is autoboxed, so
     * after unparceling it is never null.
     */
    protected FinePost(Parcel in) {
        this.pid = in.readLong();
        this.title = in.readString();
        this.isFine = in.readLong();
        this.isReplied = in.readInt();
        this.content = in.readString();
        this.contentId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.pid);
        dest.writeString(this.title);
        dest.writeLong(this.isFine);
        dest.writeInt(this.isReplied);
        dest.writeString(this.content);
        dest.writeLong(this.contentId != null ? this.contentId : -1L);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FinePost> CREATOR = new Creator<FinePost>() {
        @Override
        public FinePost createFromParcel(Parcel source) {
            return new FinePost(source);
        }

        @Override
        public FinePost[] newArray(int size) {
            return new FinePost[size];
        }
    };
}
