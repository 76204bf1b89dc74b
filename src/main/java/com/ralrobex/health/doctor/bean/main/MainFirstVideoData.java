/*
 * Carries a list of FirstVideo entries that can cross a Parcel, each wrapping a Video with an id,
 * an image, a count and a state. writeToParcel and the Parcel constructor handle only videos,
 * writing it with writeList and reading it with FirstVideo's class loader. Each FirstVideo in turn
 * parcels its own fields in a fixed order. videos1 and every listener are held in memory only and
 * are lost after parcelling.
 */
package com.ralrobex.health.doctor.bean.main;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrobex.health.doctor.bean.BaseListBean;
import com.ralrobex.health.doctor.bean.vedio.Video;

import java.util.ArrayList;
import java.util.List;

public class MainFirstVideoData extends BaseListBean implements Parcelable {
    public List<FirstVideo> videos;


    /**
     * Not written to the Parcel, so it is empty on any copy rebuilt through CREATOR.
     */
    public List<Video> videos1 = new ArrayList<>(0);

    public MainFirstVideoData() {
        this.videos = new ArrayList<>();
    }

    public static class FirstVideo extends BaseListBean implements Parcelable {


        public String id;

        public String image;

        public long count;

        public int state;

        public Video video;

        /**
         * Not parcelled; a FirstVideo rebuilt from a Parcel has a null listener and must be given
         * one again.
         */
        public OnVideoClickListener<FirstVideo> onItemClickListener;

        public FirstVideo() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order id, image, count, state, video must match the reads in FirstVideo(Parcel);
            // a mismatch shifts every later value.
            dest.writeString(this.id);
            dest.writeString(this.image);
            dest.writeLong(this.count);
            dest.writeInt(this.state);
            // Written through Java serialization, so Video and everything it holds must be
            // Serializable.
            dest.writeSerializable(this.video);
        }

        protected FirstVideo(Parcel in) {
            this.id = in.readString();
            this.image = in.readString();
            this.count = in.readLong();
            this.state = in.readInt();
            // The cast trusts that the serialized object is a Video; a null written here comes
            // back as null.
            this.video = (Video) in.readSerializable();
        }

        public static final Creator<FirstVideo> CREATOR = new Creator<FirstVideo>() {
            @Override
            public FirstVideo createFromParcel(Parcel source) {
                return new FirstVideo(source);
            }

            @Override
            public FirstVideo[] newArray(int size) {
                return new FirstVideo[size];
            }
        };

        @Override
        public String toString() {
            // id is printed without quotes while image is quoted.
            return "FirstVideo{" +
                    "id=" + id +
                    ", image='" + image + '\'' +
                    ", count=" + count +
                    ", state=" + state +
                    ", video=" + video +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }


    /**
     * Generic over T, so each item type gets callbacks that receive the item itself.
     */
    public interface OnVideoClickListener<T> {
        void onVideoClick(T data);


        /**
         * 预约
         *
         * @param data 数据
         */

        void onYuYueClick(T data);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each element with its class, so the elements must be FirstVideo or
        // another type the Parcel can write.
        dest.writeList(this.videos);
    }

    protected MainFirstVideoData(Parcel in) {
        this.videos = new ArrayList<>();
        // FirstVideo's class loader lets readList find FirstVideo.CREATOR for each element.
        in.readList(this.videos, FirstVideo.class.getClassLoader());
    }

    public static final Parcelable.Creator<MainFirstVideoData> CREATOR = new Parcelable.Creator<MainFirstVideoData>() {
        @Override
        public MainFirstVideoData createFromParcel(Parcel source) {
            return new MainFirstVideoData(source);
        }

        @Override
        public MainFirstVideoData[] newArray(int size) {
            return new MainFirstVideoData[size];
        }
    };
}
