/*
 * Models one node of a reply tree for list display. Data fields such as ids, counters and the
 * comments text sit next to UI callbacks and adapter references, and replies and parent link a
 * node to its children and to the node above. Only a fixed subset of the data fields goes into a
 * Parcel: the Parcel constructor reads them in exactly the order writeToParcel writes them, and
 * CREATOR builds instances from a Parcel. Lists, the parent link and every listener are not
 * written, so an unparceled node has no children, no parent and no callbacks.
 */
package com.ralrobex.health.doctor.bean.sick_friends;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.adapters.component.BaseServiceComponent;
import com.ralrobex.health.doctor.interfaces.OnItemClickListener;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

public class AnserAndReplyData implements RecyclerViewItemData, Parcelable {

    /**
     * Starts as an empty string, but both the Parcel constructor and AnserAndReplyData2.toData can
     * overwrite it with null.
     */
    public String comments = "";
    public long insTime;
    public long type;
    public String replyName;
    public String bizId;
    public String replyId;
    public String id;
    public long lkNum;
    public String sourceId;
    public String images;
    public String targetName = "";
    public String targetId;
    public int authorType;
    public int isLike;
    /**
     * Stays -1 until a caller stores a position, and it is parceled, so the value survives a round
     * trip.
     */
    public int itemPosition = -1;
    public boolean isMoreComments = false;
    /**
     * Not parceled, so it is null after unparceling; AnserAndReplyData2 conversion copies it
     * recursively instead.
     */
    public List<AnserAndReplyData> replies;
    public OnItemClickListener<AnserAndReplyData> onItemClickListener;
    public BaseServiceComponent.OnItemClickListener onItemPositionClickListener;
    public View.OnLongClickListener mOnLongClickListener;
    /**
     * Neither parceling nor AnserAndReplyData2.toData restores this link.
     */
    public AnserAndReplyData parent;
    public long totalReplysCount;
    public String pid;
    public int clientType;
    public int titleCode;
    public long replySize;
    public OnZanClickListener mZanClickListener;
    public String articleId;
    /**
     * Starts at -1 and is parceled; toData leaves it at -1 because AnserAndReplyData2 has no such
     * field.
     */
    public int listLevel = -1;
    public int isAnon;
    public View.OnClickListener onAvatarClickListener;
    /**
     * Typed as Object, so any reader must cast it back to the adapter type that was stored.
     */
    public Object mArticleReplyListAdapter;
    public boolean isLocalAdd;
    /**
     * Not parceled, and field initializers run before the Parcel constructor body, so an
     * unparceled node always has true here.
     */
    public boolean isShowBottomLine = true;
    public BaseQuickAdapter.OnItemClickListener childListItemClickListener;
    public BaseQuickAdapter.OnItemLongClickListener childListItemLongClickListener;
    public BaseComponent.OnBaseComponentItemClickListener mOnBaseComponentItemClickListener;
    public String avatarUrl;
    public String hdname;
    public String authorId;
    public OnSecondItemChildClickListener mOnSecondItemChildClickListener;

    /**
     * Leaves every field at its initializer; AnserAndReplyData2.toData starts from this state and
     * then copies its fields.
     */
    public AnserAndReplyData() {
    }

    /**
     * Reads the fields in the exact sequence writeToParcel writes them. Adding, removing or
     * reordering a read on one side only shifts every later value into the wrong field. Booleans
     * travel as a byte, and any non-zero byte reads as true.
     */
    protected AnserAndReplyData(Parcel in) {
        this.comments = in.readString();
        this.insTime = in.readLong();
        this.type = in.readLong();
        this.replyName = in.readString();
        this.bizId = in.readString();
        this.replyId = in.readString();
        this.id = in.readString();
        this.lkNum = in.readLong();
        this.sourceId = in.readString();
        this.images = in.readString();
        this.targetName = in.readString();
        this.targetId = in.readString();
        this.authorType = in.readInt();
        this.isLike = in.readInt();
        this.itemPosition = in.readInt();
        this.isMoreComments = in.readByte() != 0;
        this.totalReplysCount = in.readLong();
        this.pid = in.readString();
        this.clientType = in.readInt();
        this.titleCode = in.readInt();
        this.replySize = in.readLong();
        this.articleId = in.readString();
        this.listLevel = in.readInt();
        this.isLocalAdd = in.readByte() != 0;
        this.isAnon = in.readInt();
        this.authorId = in.readString();
    }

    /**
     * Writes the parceled subset: strings, longs, ints and two booleans encoded as 1 or 0, with
     * flags ignored. A new field must be written here and read at the same position in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.comments);
        dest.writeLong(this.insTime);
        dest.writeLong(this.type);
        dest.writeString(this.replyName);
        dest.writeString(this.bizId);
        dest.writeString(this.replyId);
        dest.writeString(this.id);
        dest.writeLong(this.lkNum);
        dest.writeString(this.sourceId);
        dest.writeString(this.images);
        dest.writeString(this.targetName);
        dest.writeString(this.targetId);
        dest.writeInt(this.authorType);
        dest.writeInt(this.isLike);
        dest.writeInt(this.itemPosition);
        dest.writeByte(this.isMoreComments ? (byte) 1 : (byte) 0);
        dest.writeLong(this.totalReplysCount);
        dest.writeString(this.pid);
        dest.writeInt(this.clientType);
        dest.writeInt(this.titleCode);
        dest.writeLong(this.replySize);
        dest.writeString(this.articleId);
        dest.writeInt(this.listLevel);
        dest.writeByte(this.isLocalAdd ? (byte) 1 : (byte) 0);
        dest.writeInt(this.isAnon);
        dest.writeString(this.authorId);
    }


    /**
     * Prints most fields, with listeners, replies and parent shown through their own toString;
     * avatarUrl, hdname and mOnSecondItemChildClickListener are not printed.
     */
    @Override
    public String toString() {
        return "AnserAndReplyData{" +
                "comments='" + comments + '\'' +
                ", insTime=" + insTime +
                ", type=" + type +
                ", replyName='" + replyName + '\'' +
                ", bizId='" + bizId + '\'' +
                ", replyId='" + replyId + '\'' +
                ", id='" + id + '\'' +
                ", lkNum=" + lkNum +
                ", sourceId='" + sourceId + '\'' +
                ", images='" + images + '\'' +
                ", targetName='" + targetName + '\'' +
                ", targetId='" + targetId + '\'' +
                ", authorId='" + authorId + '\'' +
                ", authorType=" + authorType +
                ", isLike=" + isLike +
                ", itemPosition=" + itemPosition +
                ", isMoreComments=" + isMoreComments +
                ", replies=" + replies +
                ", onItemClickListener=" + onItemClickListener +
                ", onItemPositionClickListener=" + onItemPositionClickListener +
                ", mOnLongClickListener=" + mOnLongClickListener +
                ", parent=" + parent +
                ", totalReplysCount=" + totalReplysCount +
                ", pid='" + pid + '\'' +
                ", clientType=" + clientType +
                ", titleCode=" + titleCode +
                ", replySize=" + replySize +
                ", mZanClickListener=" + mZanClickListener +
                ", articleId='" + articleId + '\'' +
                ", listLevel=" + listLevel +
                ", isAnon=" + isAnon +
                ", onAvatarClickListener=" + onAvatarClickListener +
                ", mArticleReplyListAdapter=" + mArticleReplyListAdapter +
                ", isLocalAdd=" + isLocalAdd +
                ", isShowBottomLine=" + isShowBottomLine +
                ", childListItemClickListener=" + childListItemClickListener +
                ", childListItemLongClickListener=" + childListItemLongClickListener +
                ", mOnBaseComponentItemClickListener=" + mOnBaseComponentItemClickListener +
                '}';
    }

    /**
     * Returns 0 because none of the parceled fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract: createFromParcel delegates to the Parcel constructor,
     * and newArray returns a null-filled array of the given size.
     */
    public static final Creator<AnserAndReplyData> CREATOR = new Creator<AnserAndReplyData>() {
        @Override
        public AnserAndReplyData createFromParcel(Parcel in) {
            return new AnserAndReplyData(in);
        }

        @Override
        public AnserAndReplyData[] newArray(int size) {
            return new AnserAndReplyData[size];
        }
    };

    /**
     * The callback takes any number of views, zero included, so one click can hand over several
     * related views at once.
     */
    public interface OnZanClickListener {
        void onClick(View... views);
    }

    /**
     * 二级view的布局中，带有二级item点击事件的BaseQuickAdapter.OnItemClickListener
     */
    public static abstract class OnSecondItemChildClickListener implements BaseQuickAdapter.OnItemClickListener{

        /**
         * Does nothing, so a subclass only has to implement OnSecondItemChildClick; a plain item
         * click on this listener has no effect unless it is overridden.
         */
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        }
        /**
         * @param parentAdapter
         * @param parentView
         * @param parentPosition
         * @param childAdapter     子BaseQuickAdapter
         * @param childView
         * @param childPosition
         */
        public abstract void OnSecondItemChildClick(BaseQuickAdapter parentAdapter, View parentView, int parentPosition, BaseQuickAdapter childAdapter, View childView, int childPosition);
    }
}
