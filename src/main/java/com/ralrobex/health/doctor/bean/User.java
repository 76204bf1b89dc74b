/*
 * Holds a user's profile and keeps one process-wide current user in a static cache. getUser loads
 * it from the user database by an id kept in preferences, falls back to a NoLoginUser when nothing
 * is found, and fills encryptPhone by RSA-encrypting the mobile number. setCurrentUser stores a
 * user in the database and records its uid, so later getUser and updateCurUserInfo calls reload
 * that same record. Doctor details come from a separate JSON string saved under "DOCTOR" and are
 * cached on the current user. Role, card activation and application flags are static preference
 * values, kept apart from the instance fields of the same names.
 */
package com.ralrobex.health.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.db.UserDbManger;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.utils.DataPreferenceManager;
import com.ralrobex.health.doctor.utils.DoctorRSAEncryptor;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.SharePreferenceHelp;
import com.ralrobex.health.doctor.utils.Utils;

/**
 * 用户信息类
 */
public class User extends BaseListBean implements RecyclerViewItemData, Parcelable {

    /**
     * Required by Parcelable; rebuilds a User through the Parcel constructor.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
    public String pwd;
    /**
     * getUser and isLogin treat a uid of "-1" as no logged-in user.
     */
    public String uid = "";
    public String passId;
    public String avatarUrl = "";
    public String nickname = "";
    public String mobile;
    public String session = "";
    /**
     * sex and birthday hold -1 until a real value is assigned.
     */
    public int sex = -1;
    public int set_push;
    public int set_wifi_video;
    public long birthday = -1;
    public String deCode;
    public Doctor doctor;
    public int role;
    public String clientType = "1";
    public String key = "YOUR_API_KEY";
    // 签名用加密手机号
    public String encryptPhone;
    /**
     * 0 普通用户
     * 1 审核中
     * <p>
     * 2 审核通过
     * 3 审核未通过
     * -1审核未通过后，再次申请
     * 4 是未激活状态
     * 5 激活成功
     * 6 激活失败
     */
    public int isActivateCard;

    public int isApplication;//是否已经申请，1申请了，0未申请
    // 是否设置了密码 0是未设置，1是已设置
    public int isPwdSet;
    // 金币数
    public long gold;

    /**
     * 活动ID
     */
    public long aid;
    //医生姓名
    public String name;
    //医院所在省份
    public String province;
    //医院所在市
    public String city;
    //医院所在区县
    public String county;
    //医院地址
    public String address;
    //医生标签
    public String tags;
    //是否默认  0是默认，1是非默认
    public int isDef;

    /**
     * Returns this so the call can be chained after construction.
     */
    public User setClientType(String clientType) {
        this.clientType = clientType;
        return this;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. encryptPhone, deCode, doctor,
     * role, clientType and key are not carried, so after a round trip they hold their field
     * initializers: null, 0 or "1".
     */
    protected User(Parcel in) {
        uid = in.readString();
        passId = in.readString();
        avatarUrl = in.readString();
        nickname = in.readString();
        mobile = in.readString();
        pwd = in.readString();
        session = in.readString();
        sex = in.readInt();
        set_push = in.readInt();
        set_wifi_video = in.readInt();
        birthday = in.readLong();
        isActivateCard = in.readInt();
        isApplication = in.readInt();
        isPwdSet = in.readInt();
        gold = in.readLong();
        aid = in.readLong();
        name = in.readString();
        province = in.readString();
        city = in.readString();
        county = in.readString();
        address = in.readString();
        tags = in.readString();
        isDef = in.readInt();
    }

    public User() {
    }

    @Override
    public String toString() {
        return "User{" +
                "uid=" + uid +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", nickname='" + nickname + '\'' +
                ", mobile='" + mobile + '\'' +
                ", pwd='" + (pwd == null ? null : "***") + '\'' +
                ", session='" + (session == null ? null : "***") + '\'' +
                ", sex=" + sex +
                ", set_push=" + set_push +
                ", set_wifi_video=" + set_wifi_video +
                ", birthday=" + birthday +
                ", isActivateCard=" + isActivateCard +
                ", isApplication=" + isApplication +
                '}';
    }

    /**
     * Shared by every static method here; null until the first getUser, or after
     * setCurrentUser(null).
     */
    private static User currentUser;

    /**
     * Never returns null: a failed database lookup is replaced by a NoLoginUser, and the result is
     * cached for later calls.
     */
    public static User getUser() {
        if (currentUser == null) {
            String id = DataPreferenceManager.getString("currentUserId", "");
            currentUser = UserDbManger.getInstance().getUserInfoById(id);
        }

        if (currentUser == null) {
            //没有数据时，给个默认值
            currentUser = new NoLoginUser();
        }
        // Encrypts only once per cached user and skips the "-1" placeholder. An exception is
        // swallowed and leaves encryptPhone empty, so the next getUser call tries again.
        if (!"-1".equals(currentUser.uid) && Utils.isEmpty(currentUser.encryptPhone)) {
            try {
                currentUser.encryptPhone = new DoctorRSAEncryptor().encryptWithBase64(currentUser.mobile);
            } catch (Exception e) {

            }
        }
        return currentUser;
    }

    /**
     * 是否是医生
     */
    public static boolean isDoctor() {
        // Checks only the stored DOCTOR JSON; as a side effect, getDoctor also sets doctor on the
        // current user.
        return getDoctor() != null;
    }

    /**
     * 评论(回复人)
     */
    public static String getReplyName() {
        // Gives the doctor's display name when doctor info exists, otherwise the user's nickname.
        User user = getUser();
        if (user.doctor == null) {
            user.doctor = getDoctor();
        }
        return user.doctor != null ? user.doctor.dname : user.nickname;
    }

    /**
     * 评论(回复人)头像
     */
    public static String getAvatarUrl() {
        User user = getUser();
        if (user.doctor == null) {
            user.doctor = getDoctor();
        }
        // With no doctor info it returns "", not the user's own avatarUrl field.
        return user.doctor != null ? user.doctor.avatarUrl : "";
    }

    /**
     * 获取医生信息
     *
     * @return 医生对象
     */
    private static Doctor getDoctor() {
        // Parses the stored JSON again on every call and overwrites the current user's doctor. An
        // empty string returns null and leaves the existing doctor field as it was.
        SharePreferenceHelp prefer = SharePreferenceHelp.getInstance(MeApplication.getApplication().getApplicationContext());
        String content = prefer.getStringValue("DOCTOR", "");
        if (!Utils.isEmpty(content)) {
            User.getUser().doctor = GsonUtils.parseObject(content, Doctor.class);
            return User.getUser().doctor;
        }
        return null;
    }

    public static boolean isLogin() {
        User user = getUser();
        if (user == null) {
            return false;
        }

        // A user counts as logged out only when both conditions hold; any other user counts as
        // logged in, even one with an empty uid.
        if (user instanceof NoLoginUser && "-1".equals(user.uid)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Reloads from the database unless the cached user is a NoLoginUser. If the lookup finds
     * nothing, this returns null, and the next getUser tries the database again before falling
     * back.
     */
    public static User updateCurUserInfo() {
        if (currentUser instanceof NoLoginUser) {
            return currentUser;
        } else {
            String id = DataPreferenceManager.getString("currentUserId", "");
            currentUser = UserDbManger.getInstance().getUserInfoById(id);
            return currentUser;
        }
    }

    /**
     * 设置当前用户，同时加入DB
     */
    public static void setCurrentUser(User user) {
        // Replaces the cache first; a null user stores an empty id, so the next getUser looks up
        // "".
        currentUser = user;
        UserDbManger instance = UserDbManger.getInstance();
        //控制量更改
        if (currentUser != null) {
            // The record is inserted before its id is stored, so a later reload by that id can
            // find it.
            instance.insertData(currentUser);
            DataPreferenceManager.putString("currentUserId", user.uid);
        } else {
            DataPreferenceManager.putString("currentUserId", "");
            currentUser = null;
        }
    }

    /**
     * Stored in preferences only; it does not change any User instance's role field.
     */
    public static void setRole(int role) {
        DataPreferenceManager.putInt("role", role);
    }

    public static int getRole() {
        // Returns -1 when no role was ever saved.
        return DataPreferenceManager.getInt("role", -1);
    }


    public static void setIsActivateCard(int status) {
        DataPreferenceManager.putInt("ActivateCard", status);
    }


    /**
     * 是否已经激活了卡片
     */
    public static boolean isActivateCard() {
        // Only a stored 1 gives true; an unset key reads as 0. This reads the "ActivateCard"
        // preference, not the instance field with its wider set of status codes.
        return 1 == DataPreferenceManager.getInt("ActivateCard", 0);
    }


    public static void setisApplication(int status) {
        DataPreferenceManager.putInt("isApplication", status);
    }


    /**
     * 是否已经申请了卡片
     */
    public static boolean isApplication() {
        // True only for a stored 1; unset counts as 0.
        return 1 == DataPreferenceManager.getInt("isApplication", 0);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(passId);
        dest.writeString(avatarUrl);
        dest.writeString(nickname);
        dest.writeString(mobile);
        dest.writeString(pwd);
        dest.writeString(session);
        dest.writeInt(sex);
        dest.writeInt(set_push);
        dest.writeInt(set_wifi_video);
        dest.writeLong(birthday);
        dest.writeInt(isActivateCard);
        dest.writeInt(isApplication);
        dest.writeInt(isPwdSet);
        dest.writeLong(gold);
        dest.writeLong(aid);
        dest.writeString(name);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(county);
        dest.writeString(address);
        dest.writeString(tags);
        dest.writeInt(isDef);
    }
}
