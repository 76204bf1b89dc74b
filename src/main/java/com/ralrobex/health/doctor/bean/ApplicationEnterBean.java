/*
 * Holds one application record as plain fields with unchecked getters and setters, and lets
 * Android move it between components through a Parcel. writeToParcel flattens the fields in a
 * fixed sequence. The Parcel constructor, reached through CREATOR, reads them back in that same
 * sequence, so the two methods share a positional contract with no field tags. County, otherCert,
 * pdid, did, hid, hname, docCode and aNo are outside that sequence, so after a round trip they
 * hold their declared initial values. Field initializers supply the defaults for both the
 * no-argument constructor and a Parcel rebuild, before any reading starts.
 */
package com.ralrobex.health.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ApplicationEnterBean implements Parcelable {
    /**
     * eaid and uid are primitive longs that read as 0 until set, even though their setters take
     * boxed Long values.
     */
    private long eaid;
    private long uid;
    private int eaType;
    /**
     * New beans start with source 1 instead of 0. The Parcel constructor reads over this value, so
     * the default only shows on beans built with the no-argument constructor.
     */
    private int source = 1;
    private String linkMan;
    private String nation;
    private String paInfo;
    private int hEdu;
    private String gradeUni;
    private long gradeTime;
    private String idCard;
    private String idCardImg1;
    private String idCardImg2;
    private String idCardImg3;
    private String hosName;
    private String deptName;
    private int titleCode;
    private String administJob;
    private String multiJobs;
    private String intro;
    private String goodAt;
    private String treatment;
    private String vsitingInfo;
    private String personImg;
    private String mobile;
    private String email;
    private String deptPhone;
    private boolean grapAdv;
    private boolean phoneAdv;
    private boolean videoAdv;
    private boolean appointReg;
    private String hosAbbr;
    private int hosType;
    /**
     * Starts at -1, so a bean whose grade was never set reports -1 rather than 0. A Parcel rebuild
     * replaces it with the written value.
     */
    private int hosGrade = -1;
    private String hosPhone;
    /**
     * Province, city and county start as empty strings rather than null. On a Parcel rebuild,
     * readString overwrites province and city and returns null if null was written. County is
     * never parceled and stays empty after a round trip.
     */
    private String province = "";
    private String city = "";
    private String county="";
    private String address;
    private String hosLogo;
    private long insTime;
    private long updTime;
    private int result;
    private String reason;
    private String licenseCertificate2;
    private String qualifiCertificate2;
    private long rejTime;
    private String hosCode;
    private String disName;
    private String disIds;
    private String otherCert;
    private  String pdid;
    private String did;
    private String pdName;
    private String dname;
    private long hid;
    private String hname;
    private String docCode;

    /**
     * aNo is declared below its accessors, which changes nothing: as an instance field it is set
     * to 0 before any method can run. It is not written to a Parcel, so a rebuilt bean always
     * reports 0.
     */
    public int getaNo() {
        return aNo;
    }

    public void setaNo(int aNo) {
        this.aNo = aNo;
    }

    private int aNo = 0;

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    /**
     * pdid and did are Strings, while the similar-looking hid is a primitive long that reads 0
     * until set.
     */
    public String getPdid() {
        return pdid;
    }

    public void setPdid(String pdid) {
        this.pdid = pdid;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getPdName() {
        return pdName;
    }

    public void setPdName(String pdName) {
        this.pdName = pdName;
    }

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public String getHname() {
        return hname;
    }

    public void setHname(String hname) {
        this.hname = hname;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getDocCode() {
        return docCode;
    }

    public void setDocCode(String docCode) {
        this.docCode = docCode;
    }

    public long getHid() {
        return hid;
    }

    public void setHid(long hid) {
        this.hid = hid;
    }

    public String getDisName() {
        return disName;
    }

    public void setDisName(String disName) {
        this.disName = disName;
    }

    public String getDisIds() {
        return disIds;
    }

    public void setDisIds(String disIds) {
        this.disIds = disIds;
    }

    public String getHosCode() {
        return hosCode;
    }

    public void setHosCode(String hosCode) {
        this.hosCode = hosCode;
    }

    public String getOtherCert() {
        return otherCert;
    }

    public void setOtherCert(String otherCert) {
        this.otherCert = otherCert;
    }

    public long getRejTime() {
        return rejTime;
    }

    public void setRejTime(long rejTime) {
        this.rejTime = rejTime;
    }

    public long getEaid() {
        return eaid;
    }

    /**
     * The boxed argument is unboxed into the primitive field, so passing null throws
     * NullPointerException. A value such as Long.valueOf(42) is stored as 42, and getEaid returns
     * it as a long.
     */
    public void setEaid(Long eaid) {
        this.eaid = eaid;
    }

    public long getUid() {
        return uid;
    }

    /**
     * Unboxes like setEaid, so a null argument throws NullPointerException instead of clearing
     * uid.
     */
    public void setUid(Long uid) {
        this.uid = uid;
    }

    public int getEaType() {
        return eaType;
    }

    public void setEaType(int eaType) {
        this.eaType = eaType;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getPaInfo() {
        return paInfo;
    }

    public void setPaInfo(String paInfo) {
        this.paInfo = paInfo;
    }

    public int gethEdu() {
        return hEdu;
    }

    public void sethEdu(int hEdu) {
        this.hEdu = hEdu;
    }

    public String getGradeUni() {
        return gradeUni;
    }

    public void setGradeUni(String gradeUni) {
        this.gradeUni = gradeUni;
    }

    public long getGradeTime() {
        return gradeTime;
    }

    public void setGradeTime(long gradeTime) {
        this.gradeTime = gradeTime;
    }

    public String getIdCardImg1() {
        return idCardImg1;
    }

    public void setIdCardImg1(String idCardImg1) {
        this.idCardImg1 = idCardImg1;
    }

    public String getIdCardImg2() {
        return idCardImg2;
    }

    public void setIdCardImg2(String idCardImg2) {
        this.idCardImg2 = idCardImg2;
    }

    public String getIdCardImg3() {
        return idCardImg3;
    }

    public void setIdCardImg3(String idCardImg3) {
        this.idCardImg3 = idCardImg3;
    }

    public String getHosName() {
        return hosName;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getTitleCode() {
        return titleCode;
    }

    public void setTitleCode(int titleCode) {
        this.titleCode = titleCode;
    }

    public String getAdministJob() {
        return administJob;
    }

    public void setAdministJob(String administJob) {
        this.administJob = administJob;
    }

    public String getMultiJobs() {
        return multiJobs;
    }

    public void setMultiJobs(String multiJobs) {
        this.multiJobs = multiJobs;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getGoodAt() {
        return goodAt;
    }

    public void setGoodAt(String goodAt) {
        this.goodAt = goodAt;
    }

    public String getTreatment() {
        return treatment;
    }

    public void setTreatment(String treatment) {
        this.treatment = treatment;
    }

    public String getVsitingInfo() {
        return vsitingInfo;
    }

    public void setVsitingInfo(String vsitingInfo) {
        this.vsitingInfo = vsitingInfo;
    }

    public String getPersonImg() {
        return personImg;
    }

    public void setPersonImg(String personImg) {
        this.personImg = personImg;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDeptPhone() {
        return deptPhone;
    }

    public void setDeptPhone(String deptPhone) {
        this.deptPhone = deptPhone;
    }

    public boolean getGrapAdv() {
        return grapAdv;
    }

    public void setGrapAdv(boolean grapAdv) {
        this.grapAdv = grapAdv;
    }

    public boolean getPhoneAdv() {
        return phoneAdv;
    }

    public void setPhoneAdv(boolean phoneAdv) {
        this.phoneAdv = phoneAdv;
    }

    public boolean getVideoAdv() {
        return videoAdv;
    }

    public void setVideoAdv(boolean videoAdv) {
        this.videoAdv = videoAdv;
    }

    public boolean getAppointReg() {
        return appointReg;
    }

    public void setAppointReg(boolean appointReg) {
        this.appointReg = appointReg;
    }

    public String getHosAbbr() {
        return hosAbbr;
    }

    public void setHosAbbr(String hosAbbr) {
        this.hosAbbr = hosAbbr;
    }

    public int getHosType() {
        return hosType;
    }

    public void setHosType(int hosType) {
        this.hosType = hosType;
    }

    /**
     * Returns -1 for a bean whose grade was never set, or whose grade was parceled as -1.
     */
    public int getHosGrade() {
        return hosGrade;
    }

    public void setHosGrade(int hosGrade) {
        this.hosGrade = hosGrade;
    }

    public String getHosPhone() {
        return hosPhone;
    }

    public void setHosPhone(String hosPhone) {
        this.hosPhone = hosPhone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHosLogo() {
        return hosLogo;
    }

    public void setHosLogo(String hosLogo) {
        this.hosLogo = hosLogo;
    }

    public long getInsTime() {
        return insTime;
    }

    public void setInsTime(long insTime) {
        this.insTime = insTime;
    }

    public long getUpdTime() {
        return updTime;
    }

    public void setUpdTime(long updTime) {
        this.updTime = updTime;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getLicenseCertificate2() {
        return licenseCertificate2;
    }

    public void setLicenseCertificate2(String licenseCertificate2) {
        this.licenseCertificate2 = licenseCertificate2;
    }

    public String getQualifiCertificate2() {
        return qualifiCertificate2;
    }

    public void setQualifiCertificate2(String qualifiCertificate2) {
        this.qualifiCertificate2 = qualifiCertificate2;
    }

    /**
     * Leaves every field at its initializer: source 1, hosGrade -1, province, city and county
     * empty, aNo 0, and every other field zero, false or null.
     */
    public ApplicationEnterBean() {
    }

    /**
     * Reads each value in exactly the order writeToParcel wrote it, since a Parcel has no field
     * names and each read takes the next slot. Removing, adding or reordering one line here
     * without the same change there shifts every later field onto another field's data. For
     * example, skipping the eaType readInt would hand eaType's int to source and start linkMan's
     * string read at source's int. Fields that are never read, such as county and aNo, keep their
     * initializer values.
     */
    protected ApplicationEnterBean(Parcel in) {
        eaid = in.readLong();
        uid = in.readLong();
        eaType = in.readInt();
        source = in.readInt();
        linkMan = in.readString();
        nation = in.readString();
        paInfo = in.readString();
        hEdu = in.readInt();
        gradeUni = in.readString();
        gradeTime = in.readLong();
        idCard = in.readString();
        idCardImg1 = in.readString();
        idCardImg2 = in.readString();
        idCardImg3 = in.readString();
        hosName = in.readString();
        deptName = in.readString();
        titleCode = in.readInt();
        administJob = in.readString();
        multiJobs = in.readString();
        intro = in.readString();
        goodAt = in.readString();
        treatment = in.readString();
        vsitingInfo = in.readString();
        personImg = in.readString();
        mobile = in.readString();
        email = in.readString();
        deptPhone = in.readString();
        // Each flag was written as one byte, 1 for true and 0 for false, and any nonzero byte
        // reads back as true.
        grapAdv = in.readByte() != 0;
        phoneAdv = in.readByte() != 0;
        videoAdv = in.readByte() != 0;
        appointReg = in.readByte() != 0;
        hosAbbr = in.readString();
        hosType = in.readInt();
        // Reading over the -1 initializer means a rebuilt bean carries whatever grade was written,
        // including 0.
        hosGrade = in.readInt();
        hosPhone = in.readString();
        province = in.readString();
        city = in.readString();
        address = in.readString();
        hosLogo = in.readString();
        insTime = in.readLong();
        updTime = in.readLong();
        result = in.readInt();
        reason = in.readString();
        licenseCertificate2 = in.readString();
        qualifiCertificate2 = in.readString();
        rejTime = in.readLong();
        hosCode = in.readString();
        disName = in.readString();
        disIds = in.readString();
        // pdName and dname follow disIds directly. pdid and did, though declared beside them, are
        // neither written nor read.
        pdName = in.readString();
        dname = in.readString();

    }

    /**
     * Android finds this public static field by its name to rebuild beans from a Parcel.
     * createFromParcel hands the Parcel to the protected constructor. newArray returns an array of
     * the requested size with every slot null, for the framework to fill.
     */
    public static final Creator<ApplicationEnterBean> CREATOR = new Creator<ApplicationEnterBean>() {
        @Override
        public ApplicationEnterBean createFromParcel(Parcel in) {
            return new ApplicationEnterBean(in);
        }

        @Override
        public ApplicationEnterBean[] newArray(int size) {
            return new ApplicationEnterBean[size];
        }
    };

    /**
     * Returns 0 because no parceled field is a file descriptor, the kind of special content this
     * flag reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the parceled fields in the fixed order the Parcel constructor mirrors, ignoring
     * flags. writeString accepts null and the matching readString returns null, so unset strings
     * survive the trip as null. Province and city come back null only if they were set to null. A
     * new field must be appended here and read at the same position in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(eaid);
        dest.writeLong(uid);
        dest.writeInt(eaType);
        dest.writeInt(source);
        dest.writeString(linkMan);
        dest.writeString(nation);
        dest.writeString(paInfo);
        dest.writeInt(hEdu);
        dest.writeString(gradeUni);
        dest.writeLong(gradeTime);
        dest.writeString(idCard);
        dest.writeString(idCardImg1);
        dest.writeString(idCardImg2);
        dest.writeString(idCardImg3);
        dest.writeString(hosName);
        dest.writeString(deptName);
        dest.writeInt(titleCode);
        dest.writeString(administJob);
        dest.writeString(multiJobs);
        dest.writeString(intro);
        dest.writeString(goodAt);
        dest.writeString(treatment);
        dest.writeString(vsitingInfo);
        dest.writeString(personImg);
        dest.writeString(mobile);
        dest.writeString(email);
        dest.writeString(deptPhone);
        dest.writeByte((byte) (grapAdv ? 1 : 0));
        dest.writeByte((byte) (phoneAdv ? 1 : 0));
        dest.writeByte((byte) (videoAdv ? 1 : 0));
        dest.writeByte((byte) (appointReg ? 1 : 0));
        dest.writeString(hosAbbr);
        dest.writeInt(hosType);
        dest.writeInt(hosGrade);
        dest.writeString(hosPhone);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(address);
        dest.writeString(hosLogo);
        dest.writeLong(insTime);
        dest.writeLong(updTime);
        dest.writeInt(result);
        dest.writeString(reason);
        dest.writeString(licenseCertificate2);
        dest.writeString(qualifiCertificate2);
        dest.writeLong(rejTime);
        dest.writeString(hosCode);
        dest.writeString(disName);
        dest.writeString(disIds);
        dest.writeString(pdName);
        // dname is the last value written, so the constructor's final read must stay dname to keep
        // the two sequences aligned.
        dest.writeString(dname);
        
    }
}
