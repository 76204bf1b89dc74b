/*
 * Carries one doctor's profile: ids, name, title code, hospital and department, counters, related
 * hospitals, questions and disease tags, plus click listeners and an adapter reference. It extends
 * BaseListBean and is both Parcelable and Serializable. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, and rebuilds nested lists through the CREATOR of
 * HotHospital, DoctorQuestionBean and DiseaseData. Title and hospital-grade text come from Utils
 * lookups on titleCode and grade. DoctorQuestionBean is a nested parcelable question row that
 * fills the questions list.
 */
package com.ralrobex.health.doctor.bean.doctor;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.ralrobex.health.doctor.bean.BaseListBean;
import com.ralrobex.health.doctor.bean.health.DiseaseData;
import com.ralrobex.health.doctor.bean.hospital.HotHospital;
import com.ralrobex.health.doctor.interfaces.OnItemClickListener;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Doctor extends BaseListBean implements Parcelable, Serializable {
    /**
     * 医生id
     */
    public String did;
    /**
     * 2 问题id
     */
    public String qstId;
    /*2.5 问题id*/
    public String id;
    /**
     * 圈子id
     */
    public long cid;
    /**
     * dname and hdname start as empty strings, but the Parcel constructor assigns whatever
     * readString returns, so a null on the writing side comes back as null.
     */
    public String dname = "";
    public String avatarUrl;
    public long insTime;
    /**
     * 1 主任医师、2 副主任医师、3 主治医师、4 医师、127 其他
     */
    public int titleCode;

    /**
     * 医院名
     */
    public String hname;
    /**
     * 医院名 (fallback when hname is empty)
     */
    public String hosName;
    public String goodAt;

    /**
     * 医院科室名
     */
    public String hdname = "";
    /**
     * 医生入驻id（严选标识）
     */
    public int enter;
    /**
     * 病例导诊
     */
    public boolean hasGuide;
    /**
     * 医院等级
     */
    public int grade;
    /**
     * 医生简介
     */
    public String intro;
    public long updTime;
    public List<HotHospital> hospitals;
    /**
     * 排序字段--为了专家推荐，1为VIP 2为普通医生 3为服务号医生 4为牛币医生
     */
    public int sort;
    /**
     * 排序字段--为了专家推荐，最新排序字段，问题回复时间或者视频更新时间
     */
    public String sortTime;
    /**
     * 判断是否显示排序图标（专属、VIP等）
     */
    public boolean isShowKingIcon;
    /**
     * 判断是否显示“更多”或者“展开”
     */
    public int iconMore = -1;
    /**
     * 医生介绍页URL
     */
    public String introUrl;
    /**
     * 成功案例16
     */
    public int svNum;
    /**
     * 门诊回复37
     */
    public int opNum;
    /**
     * 住院回复38
     */
    public int surgeryNum;
    /**
     * 社区影响力39
     */
    public int influence;
    /**
     * 在线随访44
     */
    public int pNum;
    /**
     * 专家视频49
     */
    public int videoNum;
    /**
     * 专家文章50
     */
    public int articleNum;

    /**
     * Starts as an empty ArrayList, but the Parcel constructor replaces it with
     * createTypedArrayList, so it is null after unparceling if null was written.
     */
    public List<DoctorQuestionBean> questions = new ArrayList<>();
    /**
     * 活动信息
     */
    public String actInfo;
    /**
     * 患者答疑17
     */
    public int qNum;
    /**
     * Not written by writeToParcel, so a Doctor rebuilt from a Parcel has it null; toString still
     * prints it.
     */
    public View.OnClickListener doctorsMore;
    /**
     * 出诊信息
     */
    public String vsitingInfo;
    /**
     * 擅长疾病标签
     */
    public List<DiseaseData> diseases;
    /**
     * 医生个人介绍图图片
     */
    public String introImg;

    /**
     * 圈子名称
     */
    public String cname;
    public long hid = 0;
    /**
     * 是否已关注
     */
    public boolean hasLike;
    /**
     * 关注数
     */
    public long lNum;

    /**
     * 默认为1
     */
    public int templateType = 1;
    /**
     * 任职经历
     */
    public String jobTime;
    /**
     * 任职地址
     */
    public String jobAddress;
    /**
     * 医院logo
     */
    public String logo;
    /**
     * 任职信息
     */
    public String treatment;
    /**
     * 是否收藏该医生信息
     */
    public int isCollect;
    /**
     * 是否点赞该医生信息
     */
    public int isLike;

    /**
     * onItemClickListener and childOnlineAdapter, like doctorsMore, are left out of the parcel
     * stream and come back null.
     */
    public OnItemClickListener onItemClickListener;
    public Object childOnlineAdapter;

    /**
     * 获取职称描述
     *
     * @return 职称
     */
    public String getTitleName() {
        // Passes the numeric titleCode to Utils.getTitleName and returns its result unchanged.
        return Utils.getTitleName(titleCode);
    }

    /**
     * 获取医院等级描述
     *
     * @return 医院等级
     */
    public String getHospatilGrade() {
        // Passes grade to Utils.getHospitleLevel and returns its result unchanged.
        return Utils.getHospitleLevel(grade);
    }

    /**
     * 获取医院等级描述
     *
     * @return 医院等级
     */
    public String getShortHospatilGrade() {
        // Returns exactly what getHospatilGrade returns; no shorter text is produced here.
        return getHospatilGrade();
    }

    /**
     * Keeps the field initializers: empty dname and hdname, iconMore -1, templateType 1, hid 0 and
     * an empty questions list.
     */
    public Doctor() {
    }

    /**
     * Reads strictly in writeToParcel's order; adding, removing or reordering a field on one side
     * only shifts every later read. hasGuide, treatment, isCollect and isLike are not in the
     * stream and stay at their defaults.
     */
    protected Doctor(Parcel in) {
        did = in.readString();
        qstId = in.readString();
        id = in.readString();
        cid = in.readLong();
        dname = in.readString();
        avatarUrl = in.readString();
        insTime = in.readLong();
        titleCode = in.readInt();
        hname = in.readString();
        hosName = in.readString();
        goodAt = in.readString();
        hdname = in.readString();
        enter = in.readInt();
        grade = in.readInt();
        intro = in.readString();
        updTime = in.readLong();
        // createTypedArrayList rebuilds each element with HotHospital.CREATOR, and the writer must
        // call writeTypedList on this field at the same position.
        hospitals = in.createTypedArrayList(HotHospital.CREATOR);
        sort = in.readInt();
        sortTime = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        isShowKingIcon = in.readByte() != 0;
        iconMore = in.readInt();
        introUrl = in.readString();
        svNum = in.readInt();
        opNum = in.readInt();
        surgeryNum = in.readInt();
        influence = in.readInt();
        pNum = in.readInt();
        videoNum = in.readInt();
        articleNum = in.readInt();
        questions = in.createTypedArrayList(DoctorQuestionBean.CREATOR);
        actInfo = in.readString();
        qNum = in.readInt();
        vsitingInfo = in.readString();
        diseases = in.createTypedArrayList(DiseaseData.CREATOR);
        cname = in.readString();
        hid = in.readLong();
        hasLike = in.readByte() != 0;
        lNum = in.readLong();
        introImg = in.readString();
        // jobAddress is read before jobTime, the reverse of their declaration order, to match the
        // order writeToParcel uses.
        jobAddress = in.readString();
        jobTime = in.readString();
        templateType = in.readInt();
        logo = in.readString();
    }

    /**
     * Android uses this public static CREATOR to rebuild Doctor objects and arrays from a Parcel.
     */
    public static final Creator<Doctor> CREATOR = new Creator<Doctor>() {
        @Override
        public Doctor createFromParcel(Parcel in) {
            return new Doctor(in);
        }

        @Override
        public Doctor[] newArray(int size) {
            return new Doctor[size];
        }
    };

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the same order the Parcel constructor reads them; the flags argument is
     * not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(did);
        dest.writeString(qstId);
        dest.writeString(id);
        dest.writeLong(cid);
        dest.writeString(dname);
        dest.writeString(avatarUrl);
        dest.writeLong(insTime);
        dest.writeInt(titleCode);
        dest.writeString(hname);
        dest.writeString(hosName);
        dest.writeString(goodAt);
        dest.writeString(hdname);
        dest.writeInt(enter);
        dest.writeInt(grade);
        dest.writeString(intro);
        dest.writeLong(updTime);
        // writeTypedList writes the size and then each element; a null list is written as a marker
        // that createTypedArrayList reads back as null.
        dest.writeTypedList(hospitals);
        dest.writeInt(sort);
        dest.writeString(sortTime);
        dest.writeByte((byte) (isShowKingIcon ? 1 : 0));
        dest.writeInt(iconMore);
        dest.writeString(introUrl);
        dest.writeInt(svNum);
        dest.writeInt(opNum);
        dest.writeInt(surgeryNum);
        dest.writeInt(influence);
        dest.writeInt(pNum);
        dest.writeInt(videoNum);
        dest.writeInt(articleNum);
        dest.writeTypedList(questions);
        dest.writeString(actInfo);
        dest.writeInt(qNum);
        dest.writeString(vsitingInfo);
        dest.writeTypedList(diseases);
        dest.writeString(cname);
        dest.writeLong(hid);
        dest.writeByte((byte) (hasLike ? 1 : 0));
        dest.writeLong(lNum);
        dest.writeString(introImg);
        dest.writeString(jobAddress);
        dest.writeString(jobTime);
        dest.writeInt(templateType);
        dest.writeString(logo);
    }

    /**
     * Prints only some fields and omits qstId, id, hosName, hasGuide, jobTime, jobAddress, logo,
     * templateType, treatment, isCollect and isLike; listeners, the adapter and list elements
     * print through their own toString.
     */
    @Override
    public String toString() {
        return "Doctor{" +
                "did=" + did +
                ", cid=" + cid +
                ", dname='" + dname + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", insTime=" + insTime +
                ", titleCode=" + titleCode +
                ", hname='" + hname + '\'' +
                ", goodAt='" + goodAt + '\'' +
                ", hdname='" + hdname + '\'' +
                ", enter=" + enter +
                ", grade=" + grade +
                ", intro='" + intro + '\'' +
                ", updTime=" + updTime +
                ", hospitals=" + hospitals +
                ", onItemClickListener=" + onItemClickListener +
                ", sort=" + sort +
                ", sortTime='" + sortTime + '\'' +
                ", isShowKingIcon=" + isShowKingIcon +
                ", iconMore=" + iconMore +
                ", introUrl='" + introUrl + '\'' +
                ", svNum=" + svNum +
                ", opNum=" + opNum +
                ", surgeryNum=" + surgeryNum +
                ", influence=" + influence +
                ", pNum=" + pNum +
                ", videoNum=" + videoNum +
                ", articleNum=" + articleNum +
                ", questions=" + questions +
                ", actInfo='" + actInfo + '\'' +
                ", qNum=" + qNum +
                ", doctorsMore=" + doctorsMore +
                ", vsitingInfo='" + vsitingInfo + '\'' +
                ", diseases=" + diseases +
                ", introImg='" + introImg + '\'' +
                ", cname='" + cname + '\'' +
                ", childOnlineAdapter=" + childOnlineAdapter +
                ", hid=" + hid +
                ", hasLike=" + hasLike +
                ", lNum=" + lNum +
                '}';
    }

    /**
     * Static nested question row that is both a RecyclerViewItemData and Parcelable; here rNum is
     * a String, unlike the int counters on Doctor.
     */
    public static class DoctorQuestionBean implements RecyclerViewItemData, Parcelable {
        public String mobile;
        public String avatarUrl;
        public String text;
        /**
         * 回复数
         */
        public String rNum;
        public String nickname;
        /**
         * 问题id
         */
        public String qid;
        public int state;
        public long updTime;
        public long insTime;

        public DoctorQuestionBean() {
        }

        /**
         * Write order is mobile, avatarUrl, text, rNum, nickname, qid, state, updTime, insTime,
         * and the Parcel constructor below must read in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mobile);
            dest.writeString(avatarUrl);
            dest.writeString(text);
            dest.writeString(rNum);
            dest.writeString(nickname);
            dest.writeString(qid);
            dest.writeInt(state);
            dest.writeLong(updTime);
            dest.writeLong(insTime);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * A mismatch with the write order above shifts every value read after it.
         */
        protected DoctorQuestionBean(Parcel in) {
            mobile = in.readString();
            avatarUrl = in.readString();
            text = in.readString();
            rNum = in.readString();
            nickname = in.readString();
            qid = in.readString();
            state = in.readInt();
            updTime = in.readLong();
            insTime = in.readLong();
        }

        /**
         * Doctor's Parcel constructor passes this CREATOR to createTypedArrayList to rebuild the
         * questions list.
         */
        public static final Creator<DoctorQuestionBean> CREATOR = new Creator<DoctorQuestionBean>() {
            @Override
            public DoctorQuestionBean createFromParcel(Parcel in) {
                return new DoctorQuestionBean(in);
            }

            @Override
            public DoctorQuestionBean[] newArray(int size) {
                return new DoctorQuestionBean[size];
            }
        };
    }
}
