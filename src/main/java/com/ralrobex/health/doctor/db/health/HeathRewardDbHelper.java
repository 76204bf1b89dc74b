/*
 * Keeps daily reward rows in a greenDAO SQLite database named health_reward.db and decides when to
 * insert or update them for shares, live sessions, article and video reading, logins and other
 * task types. Each row carries today's date string from DataUtil._FORMAT_Y_M_D, the current User
 * uid, an integer type, a minutes count and a status flag. The singleton opens a writable database
 * in its constructor, and every method reads and writes through the one DaoSession built there.
 * Local tracking methods add up minutes, the ByNet methods set rows from a server award list, and
 * the status methods set status on today's rows. Schema upgrades rebuild the HealthReward table
 * through MigrationHelper.
 */
package com.ralrobex.health.doctor.db.health;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.bean.db.HealthReward;
import com.ralrobex.health.doctor.bean.health.IncomeAmongBean;
import com.ralrobex.health.doctor.constant.GoldType;
import com.ralrobex.health.doctor.db.DaoMaster;
import com.ralrobex.health.doctor.db.DaoSession;
import com.ralrobex.health.doctor.db.HealthRewardDao;
import com.ralrobex.health.doctor.utils.DataUtil;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * GreenDao数据库
 */
public class HeathRewardDbHelper extends DaoMaster.DevOpenHelper {

    /**
     * The writable database opened in the constructor; mDaoMaster and mDaoSession are built on it
     * once and reused by every query below.
     */
    private SQLiteDatabase db;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    /**
     * Created lazily by getInstance and shared by every caller after that.
     */
    private static HeathRewardDbHelper INSTANCE;

    /**
     * Double-checked locking: the outer null test skips the lock once the helper exists, and the
     * inner test keeps two threads that both saw null from each building one. The application
     * context is stored, so the helper holds no Activity.
     */
    public static HeathRewardDbHelper getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (HeathRewardDbHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HeathRewardDbHelper(context.getApplicationContext());
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Replaces DevOpenHelper's drop-and-recreate upgrade: MigrationHelper migrates only the
        // HealthRewardDao table, and the listener supplies the create and drop steps through
        // DaoMaster's static methods.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, HealthRewardDao.class);

    }

    public HeathRewardDbHelper(Context context) {
        super(context, "health_reward.db", null);
        // getWritableDatabase runs onCreate or onUpgrade first when needed, so the DaoMaster and
        // session below are built on the current schema.
        db = getWritableDatabase();
        mDaoMaster = new DaoMaster(db);
        mDaoSession = mDaoMaster.newSession();
    }

    //////////////////////////////分享////////////////////////////

    public void insertShare(String dataId, int shareType) {
        // A share is recorded at most once per shareType per day. The size test then stops new
        // rows once more than three exist: with three rows a new fourth type is still inserted,
        // and after that every later type returns here.
        List<HealthReward> shareHealthRewards = getShareHealthRewards();
        for (HealthReward shareBean : shareHealthRewards) {
            if (shareBean.getShareType() == shareType)
                return;
        }
        if (shareHealthRewards.size() > 3)
            return;
        HealthReward healthReward = new HealthReward();
        // The new share row gets status 0 and no minutes.
        healthReward.setToday(DataUtil._FORMAT_Y_M_D.format(new Date()));
        healthReward.setStatus(0);
        healthReward.setDataId(dataId);
        healthReward.setUid(User.getUser().uid + "");
        healthReward.setType(GoldType.SHARE);
        healthReward.setShareType(shareType);
        mDaoSession.insert(healthReward);
    }

    /**
     * 获取当天分享列表
     */
    public List<HealthReward> getShareHealthRewards() {
        // Today's rows for the current uid whose type equals GoldType.SHARE.
        return mDaoSession.getHealthRewardDao().queryBuilder().
                where(HealthRewardDao.Properties.Today.eq(DataUtil._FORMAT_Y_M_D.format(new Date())),
                        HealthRewardDao.Properties.Uid.eq(User.getUser().uid),
                        HealthRewardDao.Properties.Type.eq(GoldType.SHARE)).
                list();
    }

    ///////////////////////////////直播////////////////////////////////

    public void insertLiveByNet(List<IncomeAmongBean> awards) {
        // Sets today's live rows (type 3) from a server award list of one or two entries; longer
        // lists change nothing. Rows made through getLiveBean start with status 1, while existing
        // rows keep their status.
        if (awards == null || awards.size() <= 0)
            return;
        String today = DataUtil._FORMAT_Y_M_D.format(new Date());
        List<HealthReward> liveRewards = getLiveRewards();
        if (awards.size() == 1) {
            // A single award with num 100 inserts a 30-minute and a 20-minute row without looking
            // at the rows already stored.
            if (awards.get(0).num == 100) {
                HealthReward healthReward = getLiveBean(today);
                healthReward.setMinites(30);
                mDaoSession.insert(healthReward);
                HealthReward healthReward2 = getLiveBean(today);
                healthReward2.setMinites(20);
                mDaoSession.insert(healthReward2);
            } else {
                // A single award with another num gives one row of 30 minutes, inserted if none
                // exists or set on the only one; with two or more rows nothing changes.
                if (liveRewards.size() == 0) {
                    HealthReward healthReward = getLiveBean(today);
                    healthReward.setMinites(30);
                    mDaoSession.insert(healthReward);
                } else if (liveRewards.size() == 1) {
                    HealthReward healthReward = liveRewards.get(0);
                    healthReward.setMinites(30);
                    mDaoSession.update(healthReward);
                }
            }
        } else if (awards.size() == 2) {
            // Two awards: with no rows insert 30 and 20 minutes; with one row set it to 30; with
            // two rows set them to 30 and 20; with more rows nothing changes.
            if (liveRewards.size() == 0) {
                HealthReward healthReward = getLiveBean(today);
                healthReward.setMinites(30);
                mDaoSession.insert(healthReward);
                HealthReward healthReward2 = getLiveBean(today);
                healthReward2.setMinites(20);
                mDaoSession.insert(healthReward2);
            } else if (liveRewards.size() == 1) {
                HealthReward healthReward = liveRewards.get(0);
                healthReward.setMinites(30);
                mDaoSession.update(healthReward);
            } else if (liveRewards.size() == 2) {
                HealthReward healthReward = liveRewards.get(0);
                healthReward.setMinites(30);
                mDaoSession.update(healthReward);
                HealthReward healthReward1 = liveRewards.get(1);
                healthReward1.setMinites(20);
                mDaoSession.update(healthReward1);
            }
        }
    }

    public void insertLive(int seconds) {
        //不构成1分钟，不能上报
        int minute = seconds / 60;
        if (minute <= 0)
            return;
        String today = DataUtil._FORMAT_Y_M_D.format(new Date());
        List<HealthReward> healthRewards = getLiveRewards();
        int count = healthRewards.size();
        HealthReward healthReward = new HealthReward();
        healthReward.setToday(today);
        healthReward.setUid(User.getUser().uid + "");
        // Type 3 is the same value getLiveRewards filters on and getLiveBean sets.
        healthReward.setType(3);
        // Example with no rows: 2700 seconds is 45 minutes, which is stored as a 30-minute row and
        // a second row holding the remaining 15.
        if (count == 0) {//之前没有，新建一个，一次最多30分钟
            if (minute <= 30) {
                healthReward.setStatus(0);
                healthReward.setMinites(minute);
                mDaoSession.insert(healthReward);
            } else {
                healthReward.setStatus(0);
                healthReward.setMinites(30);
                mDaoSession.insert(healthReward);
                HealthReward healthReward2 = new HealthReward();
                healthReward2.setToday(today);
                healthReward2.setUid(User.getUser().uid + "");
                healthReward2.setType(3);
                healthReward2.setMinites(minute - 30);
                mDaoSession.insert(healthReward2);
            }

        } else if (healthRewards.size() == 1) {
            HealthReward healthReward1 = healthRewards.get(0);
            // With one row, minutes are added to it only while its status is 0 and it holds under
            // 30; the sum can pass 30, so 25 + 10 gives 35. Otherwise a new row gets all the
            // minutes.
            if (healthReward1.getStatus() == 0 && healthReward1.getMinites() < 30) {
                healthReward1.setMinites(healthReward1.getMinites() + minute);
                mDaoSession.update(healthReward1);
            } else {
                healthReward.setStatus(0);
                healthReward.setMinites(minute);
                mDaoSession.insert(healthReward);
            }
        } else {
            // With two or more rows, only the second row grows, and only while its status is 0;
            // otherwise the minutes are not stored anywhere.
            HealthReward healthReward1 = healthRewards.get(1);
            if (healthReward1.getStatus() == 0) {
                healthReward1.setMinites(healthReward1.getMinites() + minute);
                mDaoSession.update(healthReward1);
            }
        }
    }

    public List<HealthReward> getLiveRewards() {
        return mDaoSession.getHealthRewardDao().queryBuilder().
                where(HealthRewardDao.Properties.Today.eq(DataUtil._FORMAT_Y_M_D.format(new Date())),
                        HealthRewardDao.Properties.Uid.eq(User.getUser().uid),
                        HealthRewardDao.Properties.Type.eq(3)).
                list();
    }

    //////////////////////////////////////文章 + 视频///////////////////////////////

    public void insertArticleVideoByNet(List<IncomeAmongBean> awards) {
        // Same scheme as insertLiveByNet for article and video rows (type 2), except that the
        // second row's minutes depend on the award type.
        if (awards == null || awards.size() <= 0)
            return;
        String today = DataUtil._FORMAT_Y_M_D.format(new Date());
        List<HealthReward> articleRewards = getArticleRewards();
        if (awards.size() == 1) {
            // A single award with num 100 inserts a 30-minute row and a second row of 70 minutes
            // for award type 2 or 20 for award type 3; any other award type leaves the second
            // row's minutes unset.
            if (awards.get(0).num == 100) {
                HealthReward healthReward = getArticleVideoBean(today);
                healthReward.setMinites(30);
                mDaoSession.insert(healthReward);
                HealthReward healthReward2 = getArticleVideoBean(today);
                if (awards.get(0).type == 2) {
                    healthReward2.setMinites(70);
                } else if (awards.get(0).type == 3) {
                    healthReward2.setMinites(20);
                }
                mDaoSession.insert(healthReward2);
            } else {
                if (articleRewards.size() == 0) {
                    HealthReward healthReward = getArticleVideoBean(today);
                    healthReward.setMinites(30);
                    mDaoSession.insert(healthReward);
                } else if (articleRewards.size() == 1) {
                    HealthReward healthReward = articleRewards.get(0);
                    healthReward.setMinites(30);
                    mDaoSession.update(healthReward);
                }
            }
        } else if (awards.size() == 2) {
            // With no rows and two awards, the second row is fixed at 70 minutes whatever the
            // award types are.
            if (articleRewards.size() == 0) {
                HealthReward healthReward = getArticleVideoBean(today);
                healthReward.setMinites(30);
                mDaoSession.insert(healthReward);
                HealthReward healthReward2 = getArticleVideoBean(today);
                healthReward2.setMinites(70);
                mDaoSession.insert(healthReward2);
            } else if (articleRewards.size() == 1) {
                HealthReward healthReward = articleRewards.get(0);
                healthReward.setMinites(30);
                mDaoSession.update(healthReward);
            } else if (articleRewards.size() == 2) {
                HealthReward healthReward = articleRewards.get(0);
                healthReward.setMinites(30);
                mDaoSession.update(healthReward);
                HealthReward healthReward1 = articleRewards.get(1);
                // Only the first award's type decides the second row's minutes, even when two
                // awards are given.
                if (awards.get(0).type == 2) {
                    healthReward1.setMinites(70);
                } else if (awards.get(0).type == 3) {
                    healthReward1.setMinites(20);
                }
                mDaoSession.update(healthReward1);
            }
        }
    }

    /**
     * Builds a new article or video row for today; 100 / 50 evaluates to 2, the type
     * getArticleRewards filters on. Status 1 means the rows inserted by insertArticleVideoByNet
     * are never grown by insertArticleVideo, which adds only to rows with status 0.
     */
    private HealthReward getArticleVideoBean(String today) {
        HealthReward healthReward = new HealthReward();
        healthReward.setToday(today);
        healthReward.setUid(User.getUser().uid + "");
        healthReward.setType(100 / 50);
        healthReward.setStatus(1);
        return healthReward;
    }

    /**
     * Builds a new live row for today with type 3 and status 1; the caller sets the minutes before
     * inserting it.
     */
    private HealthReward getLiveBean(String today) {
        HealthReward healthReward = new HealthReward();
        healthReward.setToday(today);
        healthReward.setUid(User.getUser().uid + "");
        healthReward.setType(3);
        healthReward.setStatus(1);
        return healthReward;
    }

    /**
     * Same accumulation rules as insertLive, applied to type 2 rows: a first 30-minute row, then
     * the remainder in a second row, and later minutes added to the first row while it is under 30
     * or to the second row while its status is 0.
     */
    public void insertArticleVideo(int seconds) {
        //不构成1分钟，不能上报
        int minute = seconds / 60;
        if (minute <= 0)
            return;
        String today = DataUtil._FORMAT_Y_M_D.format(new Date());
        List<HealthReward> healthRewards = getArticleRewards();
        int count = healthRewards.size();
        HealthReward healthReward = new HealthReward();
        healthReward.setToday(today);
        healthReward.setUid(User.getUser().uid + "");
        // 100 / 50 is 2, matching getArticleRewards and getArticleVideoBean.
        healthReward.setType(100 / 50);
        if (count == 0) {//之前没有，新建一个，一次最多30分钟
            if (minute <= 30) {
                healthReward.setStatus(0);
                healthReward.setMinites(minute);
                mDaoSession.insert(healthReward);
            } else {
                healthReward.setStatus(0);
                healthReward.setMinites(30);
                mDaoSession.insert(healthReward);
                HealthReward healthReward2 = new HealthReward();
                healthReward2.setToday(today);
                healthReward2.setUid(User.getUser().uid + "");
                healthReward2.setType(100 / 50);
                healthReward2.setMinites(minute - 30);
                mDaoSession.insert(healthReward2);
            }

        } else if (healthRewards.size() == 1) {
            HealthReward healthReward1 = healthRewards.get(0);
            if (healthReward1.getStatus() == 0 && healthReward1.getMinites() < 30) {
                healthReward1.setMinites(healthReward1.getMinites() + minute);
                mDaoSession.update(healthReward1);
            } else {
                healthReward.setStatus(0);
                healthReward.setMinites(minute);
                mDaoSession.insert(healthReward);
            }
        } else {
            HealthReward healthReward1 = healthRewards.get(1);
            if (healthReward1.getStatus() == 0) {
                healthReward1.setMinites(healthReward1.getMinites() + minute);
                mDaoSession.update(healthReward1);
            }
        }
    }

    /**
     * Today's rows for the current uid with type 2; insertArticleVideo reads its size and its
     * first two entries in the order the query returns them.
     */
    public List<HealthReward> getArticleRewards() {
        return mDaoSession.getHealthRewardDao().queryBuilder().
                where(HealthRewardDao.Properties.Today.eq(DataUtil._FORMAT_Y_M_D.format(new Date())),
                        HealthRewardDao.Properties.Uid.eq(User.getUser().uid),
                        HealthRewardDao.Properties.Type.eq(100 / 50)).
                list();
    }

    //////////////////////量 活跃///////////////////////

    public void updateHealthReward(int type, int num) {
        // Sets status 1 on one or two of today's rows of the given type, or inserts a status-1 row
        // with no minutes when there are none.
        String today = DataUtil._FORMAT_Y_M_D.format(new Date());
        //相同人，相同日期，同类型的任务，最新的要修改
        List<HealthReward> healthRewards = mDaoSession.getHealthRewardDao().queryBuilder().
                where(HealthRewardDao.Properties.Today.eq(today),
                        HealthRewardDao.Properties.Uid.eq(User.getUser().uid),
                        HealthRewardDao.Properties.Type.eq(type)).
                list();
        int healthRewardSize = healthRewards.size();
        // A num of 100 marks the first two rows when today has at least two rows for this type;
        // with fewer it goes by the row count like other values, and more than two rows change
        // nothing.
        if (num == 100 && healthRewardSize >= 2) {//产生100的时候，应该更新两条数据
            HealthReward healthReward1 = healthRewards.get(0);
            healthReward1.setStatus(1);
            mDaoSession.update(healthReward1);
            HealthReward healthReward2 = healthRewards.get(1);
            healthReward2.setStatus(1);
            mDaoSession.update(healthReward2);
        } else if (healthRewardSize == 0) {
            HealthReward healthReward = new HealthReward();
            healthReward.setStatus(1);
            healthReward.setToday(today);
            healthReward.setUid(User.getUser().uid + "");
            healthReward.setType(type);
            mDaoSession.insert(healthReward);
        } else if (healthRewardSize == 1) {
            HealthReward healthReward = healthRewards.get(0);
            healthReward.setStatus(1);
            mDaoSession.update(healthReward);
        } else if (healthRewardSize == 2) {
            HealthReward healthReward = healthRewards.get(0);
            if (healthReward.getStatus() == 0) {
                healthReward.setStatus(1);
                mDaoSession.update(healthReward);
            } else {//如果是1，更新第二条
                HealthReward healthReward2 = healthRewards.get(1);
                healthReward2.setStatus(1);
                mDaoSession.update(healthReward2);
            }
        }
    }

    /**
     * 获取每天登录状态
     */
    public List<HealthReward> getLoginRewards() {
        // Rows of type 1 for the current uid today; insertLoginRewards keeps this list to at most
        // one entry.
        String today = DataUtil._FORMAT_Y_M_D.format(new Date());
        return mDaoSession.getHealthRewardDao().queryBuilder()
                .where(HealthRewardDao.Properties.Today.eq(today),
                        HealthRewardDao.Properties.Uid.eq(User.getUser().uid),
                        HealthRewardDao.Properties.Type.eq(1))
                .list();

    }

    /**
     * Inserts today's type 1 row only when none exists, so repeat calls on the same day change
     * nothing; status and minutes are not set here.
     */
    public void insertLoginRewards() {
        String today = DataUtil._FORMAT_Y_M_D.format(new Date());
        List<HealthReward> loginRewards = mDaoSession.getHealthRewardDao().queryBuilder()
                .where(HealthRewardDao.Properties.Today.eq(today),
                        HealthRewardDao.Properties.Uid.eq(User.getUser().uid),
                        HealthRewardDao.Properties.Type.eq(1)  ).
                list();
        if( loginRewards.size() > 0 )
            return;
        HealthReward healthReward = new HealthReward();
        healthReward.setToday(today);
        healthReward.setUid(User.getUser().uid + "");
        healthReward.setType(1);
        mDaoSession.insert(healthReward);
    }

    /**
     * 解绑数据
     */
    public void clearAll() {
        // Deletes every row in the table, for all uids and all days, not only the current user's.
        mDaoSession.getHealthRewardDao().deleteAll();
    }

    /**
     * Inserts without checking for an existing row, so each call adds one more row of that type
     * for today.
     */
    public void insertValue(int type, int seconds) {
        mDaoSession.insert(newHealthReward(type, seconds));
    }

    /**
     * 准备数据
     *
     * @param type        类型
     * @param killSeconds 总浏览时间
     * @return 数据Beans
     */
    private HealthReward newHealthReward(int type, int killSeconds) {
        // Minutes come from integer division, so 150 seconds becomes 2 minutes; status is not set.
        HealthReward healthReward = new HealthReward();
        healthReward.setToday(DataUtil._FORMAT_Y_M_D.format(new Date()));
        healthReward.setUid(User.getUser().uid + "");
        healthReward.setType(type);
        healthReward.setMinites(killSeconds / 60);
        return healthReward;
    }

    /**
     * 获取当天指定类型健康值
     */
    public int getTodayTotalCountByType(int status, int type) {
        // Sums the minutes of today's rows that match both status and type; no matching rows gives
        // 0.
        String today = DataUtil._FORMAT_Y_M_D.format(new Date());
        QueryBuilder<HealthReward> healthRewardQueryBuilder = mDaoSession.getHealthRewardDao().queryBuilder()
                .where(HealthRewardDao.Properties.Today.eq(today),
                        HealthRewardDao.Properties.Uid.eq(User.getUser().uid),
                        HealthRewardDao.Properties.Status.eq(status),
                        HealthRewardDao.Properties.Type.eq(type));
        List<HealthReward> healthRewards = healthRewardQueryBuilder
                .list();
        int toTatalCount = 0;
        for (HealthReward healthReward : healthRewards) {
            toTatalCount += healthReward.getMinites();
        }
        Log.d("toTatalCount", toTatalCount + "");
        return toTatalCount;
    }

    /**
     * Unlike getTodayTotalCountByType, status is not filtered, so rows with status 0 and 1 are
     * both counted. Example: types 2 and 3 sum today's article, video and live minutes.
     */
    public int getAllTodayTotalCountByType(int... types) {
        if( types == null )
            return 0;
        int toTatalCount = 0;
        String today = DataUtil._FORMAT_Y_M_D.format(new Date());
        // in() takes boxed values, not an int[]
        Object[] typeValues = new Object[types.length];
        for (int index = 0; index < types.length; index++) {
            typeValues[index] = types[index];
        }
        List<HealthReward> healthRewards = mDaoSession.getHealthRewardDao().queryBuilder()
                .where(HealthRewardDao.Properties.Today.eq(today),
                        HealthRewardDao.Properties.Uid.eq(User.getUser().uid),
                        HealthRewardDao.Properties.Type.in(typeValues)).list();
        for (HealthReward healthReward : healthRewards) {
            toTatalCount += healthReward.getMinites();
        }
        return toTatalCount;
    }

    /**
     * Sets the given status on every row of that type today, one update per row; unlike the
     * getter, status is only written here and never used to select rows.
     */
    public void updateTodayTotalCountByType(int status, int type) {
        String today = DataUtil._FORMAT_Y_M_D.format(new Date());
        List<HealthReward> healthRewards = mDaoSession.getHealthRewardDao().queryBuilder()
                .where(HealthRewardDao.Properties.Today.eq(today),
                        HealthRewardDao.Properties.Uid.eq(User.getUser().uid),
                        HealthRewardDao.Properties.Type.eq(type))
                .list();
        for (HealthReward healthReward : healthRewards) {
            healthReward.setStatus(status);
            mDaoSession.update(healthReward);
        }
    }
}
