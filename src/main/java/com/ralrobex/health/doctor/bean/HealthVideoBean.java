/*
 * Holds one short video for a list row and for passing between Android components: the author, the
 * hospital, counters, links, like and collect flags, and timing values. Plain getters and setters
 * expose the private fields. writeToParcel and the Parcel constructor move a fixed set of those
 * fields through a Parcel, and CREATOR is what Android calls to rebuild an instance. A Parcel
 * carries no field names, so the write and read sequences must stay in lockstep.
 */
package com.ralrobex.health.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.bean.hospital.HospitalDetail;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.ArrayList;
import java.util.List;

public class HealthVideoBean implements RecyclerViewItemData, Parcelable {
    /**
     * aTime, svTime and vTime are public and have no accessors. They are not part of the parcel
     * layout, so an instance rebuilt from a Parcel has them at 0.
     */
    public long aTime;
    public long svTime;
    public long vTime;

    private String intro;//简介信息
    private int atype;
    private Doctor doctor;//视频作者信息
    private List<Long> dids;//视频的dids列表
    private HospitalDetail hospital;//视频作者所属医院信息
    private int act;
    private String deptNames;

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getAtype() {
        return atype;
    }

    public void setAtype(int atype) {
        this.atype = atype;
    }

    public Doctor getDoctor() {
        return doctor;
    }

    public void setDoctor(Doctor doctor) {
        this.doctor = doctor;
    }

    public HospitalDetail getHosiptal() {
        return hospital;
    }

    public void setHosiptal(HospitalDetail hosiptal) {
        this.hospital = hosiptal;
    }


    public int getActType() {
        return actType;
    }

    public int getAct() {
        return act;
    }

    public void setAct(int act) {
        this.act = act;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

    private int actType;//活动类型


    private long tdLNum;
    private long shelveTime;

    public long getTdLNum() {
        return tdLNum;
    }

    public void setTdLNum(long tdLNum) {
        this.tdLNum = tdLNum;
    }

    public long getShelveTime() {
        return shelveTime;
    }

    public void setShelveTime(long shelveTime) {
        this.shelveTime = shelveTime;
    }

    public HealthVideoBean() {
    }

    private String duration;//视频时长
    private String resolution;//非标清/标清/高清/超清

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }


    /**
     * rNum, lNum and vLink are separate fields from rnum, lnum and vlink further down, and each
     * set has its own accessors. Setting one does not change the other, and both sets are
     * parcelled independently.
     */
    public int getrNum() {
        return rNum;
    }

    public void setrNum(int rNum) {
        this.rNum = rNum;
    }

    public int getlNum() {
        return lNum;
    }

    public void setlNum(int lNum) {
        this.lNum = lNum;
    }

    public String getvLink() {
        return vLink;
    }

    public void setvLink(String vLink) {
        this.vLink = vLink;
    }

    public String getHname() {
        return hname;
    }

    public void setHname(String hname) {
        this.hname = hname;
    }

    public boolean isHasCollect() {
        return hasCollect;
    }

    public void setHasCollect(boolean hasCollect) {
        this.hasCollect = hasCollect;
    }

    public boolean isHasLike() {
        return hasLike;
    }

    public void setHasLike(boolean hasLike) {
        this.hasLike = hasLike;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public List<Long> getDids() {
        return dids;
    }

    public void setDids(List<Long> dids) {
        this.dids = dids;
    }

    public String getIndexImg() {
        return indexImg;
    }

    public void setIndexImg(String indexImg) {
        this.indexImg = indexImg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public String getSortTime() {
        return sortTime;
    }

    public void setSortTime(String sortTime) {
        this.sortTime = sortTime;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getTitleCode() {
        return titleCode;
    }

    public void setTitleCode(int titleCode) {
        this.titleCode = titleCode;
    }

    public String getDeptNames() {
        return deptNames;
    }

    public void setDeptNames(String deptNames) {
        this.deptNames = deptNames;
    }

    /**
     * getRnum and setRnum work on rnum, not on rNum, which getrNum and setrNum handle; the same
     * split applies to lnum/lNum and vlink/vLink.
     */
    public int getRnum() {
        return rnum;
    }

    public void setRnum(int rnum) {
        this.rnum = rnum;
    }

    public int getLnum() {
        return lnum;
    }

    public void setLnum(int lnum) {
        this.lnum = lnum;
    }

    public String getVlink() {
        return vlink;
    }

    public void setVlink(String vlink) {
        this.vlink = vlink;
    }

    private String cid;//question id不为空时表示视频问答 必传

    private String vid;//视频id
    private String avatarUrl;//作者头像
    private String hname;//医院名称

    private boolean hasCollect;//是否收藏
    private boolean hasLike;//是否点赞

    private String title;//视频标题
    private String did;
    private String dname;//作者姓名
    private String sortTime;//时间

    private int commentNum;//评论数
    private int titleCode;//1 视频标题，2资讯标题
    private int rnum;
    private int lnum;
    private String vlink;//视频播放链接地址
    private int rNum;
    private int lNum;
    private String vLink;
    private String indexImg;//视频封面地址
    private String lid;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order defines the parcel layout. The Parcel constructor reads the same fields
        // with the same types in exactly this order. A field added here must go in at the same
        // position there, or every later read shifts and returns wrong values.
        dest.writeString(this.vid);
        dest.writeString(this.title);
        dest.writeString(this.did);
        dest.writeString(this.dname);
        dest.writeString(this.sortTime);
        dest.writeInt(this.commentNum);
        dest.writeInt(this.titleCode);
        dest.writeString(this.deptNames);
        dest.writeInt(this.rnum);
        dest.writeInt(this.lnum);
        dest.writeString(this.vlink);
        dest.writeInt(this.rNum);
        dest.writeInt(this.lNum);
        dest.writeString(this.vLink);
        dest.writeString(this.indexImg);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.hname);
        dest.writeString(this.cid);
        dest.writeString(this.lid);
        // Each boolean is written as one byte, 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        dest.writeByte(this.hasCollect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasLike ? (byte) 1 : (byte) 0);
        dest.writeString(this.duration);
        dest.writeString(this.resolution);
        // writeList tags each element with its type, which is why the reading side passes a class
        // loader for the Long elements.
        dest.writeList(this.dids);
        dest.writeInt(this.actType);
        dest.writeLong(this.tdLNum);
        dest.writeLong(this.shelveTime);
        dest.writeInt(this.act);
    }


    /**
     * Rebuilds an instance from a Parcel produced by writeToParcel; it is reached through
     * CREATOR.createFromParcel.
     */
    protected HealthVideoBean(Parcel in) {
        this.vid = in.readString();
        this.title = in.readString();
        this.did = in.readString();
        this.dname = in.readString();
        this.sortTime = in.readString();
        this.commentNum = in.readInt();
        this.titleCode = in.readInt();
        this.deptNames = in.readString();
        this.rnum = in.readInt();
        this.lnum = in.readInt();
        this.vlink = in.readString();
        this.rNum = in.readInt();
        this.lNum = in.readInt();
        this.vLink = in.readString();
        this.indexImg = in.readString();
        this.avatarUrl = in.readString();
        this.hname = in.readString();
        this.cid = in.readString();
        this.lid = in.readString();
        this.hasCollect = in.readByte() != 0;
        this.hasLike = in.readByte() != 0;
        this.duration = in.readString();
        this.resolution = in.readString();
        // A fresh list is created first because readList fills the list it is given instead of
        // returning one. As a result, dids is a non-null ArrayList after unparceling.
        this.dids = new ArrayList<Long>();
        in.readList(this.dids, Long.class.getClassLoader());
        this.actType = in.readInt();
        this.tdLNum = in.readLong();
        this.shelveTime = in.readLong();
        this.act = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR field by name to unparcel the class. newArray
     * lets it build typed arrays of the class.
     */
    public static final Parcelable.Creator<HealthVideoBean> CREATOR = new Parcelable.Creator<HealthVideoBean>() {
        @Override
        public HealthVideoBean createFromParcel(Parcel source) {
            return new HealthVideoBean(source);
        }

        @Override
        public HealthVideoBean[] newArray(int size) {
            return new HealthVideoBean[size];
        }
    };
}
