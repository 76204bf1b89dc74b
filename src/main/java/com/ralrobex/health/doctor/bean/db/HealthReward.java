/*
 * A greenDAO entity for one locally recorded reward. The all-argument constructor matches the
 * table's columns and is the one the generated DAO uses when reading rows. The empty constructor
 * plus the setters are for building a new record before insert. Every field has a getter and a
 * setter, so rows can be changed in place and then updated through the DAO.
 */
package com.ralrobex.health.doctor.bean.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A health-coin reward the user earned locally (table HEALTH_REWARD, see HealthRewardDao): its
 * kind (type, shareType), the day it counts for (today), progress (minites, shareCount, time),
 * whether it was reported (status) and the content it came from (dataId).
 */
@Entity
public class HealthReward {
    /**
     * A boxed Long, so null means not yet stored; on insert, autoincrement gives it the next id.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Ties the reward to one user, so several users' records can share the table.
     */
    private String uid;
    private long time;
    private String today;
    private long shareCount;
    private int type;
    private int status;
    private int shareType;
    private String dataId;
    private int minites;

    /**
     * The parameter order follows the field order that the DAO relies on, so reordering fields or
     * parameters needs the DAO regenerated to match.
     */
    public HealthReward(Long id, String uid, long time, String today, long shareCount, int type,
                        int status, int shareType, String dataId, int minites) {
        this.id = id;
        this.uid = uid;
        this.time = time;
        this.today = today;
        this.shareCount = shareCount;
        this.type = type;
        this.status = status;
        this.shareType = shareType;
        this.dataId = dataId;
        this.minites = minites;
    }

    public HealthReward() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getToday() {
        return this.today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public long getShareCount() {
        return this.shareCount;
    }

    public void setShareCount(long shareCount) {
        this.shareCount = shareCount;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getShareType() {
        return this.shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getDataId() {
        return this.dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public int getMinites() {
        return this.minites;
    }

    public void setMinites(int minites) {
        this.minites = minites;
    }
}
