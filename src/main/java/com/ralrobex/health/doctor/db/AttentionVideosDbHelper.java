/*
 * Opens the greenDAO database "doctor_db2" once per process and keeps one session for storing
 * AttentionVideosBean rows, looked up by vid. insert and insertList write only entries whose air
 * time is still in the future, and replace any rows that share the vid. delete, clearAll and
 * getAllAttentionVideos work through the same session. On a schema upgrade the table's data is
 * migrated rather than dropped.
 */
package com.ralrobex.health.doctor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.ralrobex.health.doctor.bean.db.AttentionVideosBean;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.Utils;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.database.Database;

public class AttentionVideosDbHelper extends DaoMaster.DevOpenHelper {

    private DaoSession mDaoSession;
    private SQLiteDatabase db;
    private DaoMaster mDaoMaster;

    private static AttentionVideosDbHelper INSTANCE;

    public static AttentionVideosDbHelper getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (AttentionVideosDbHelper.class) {
                if (INSTANCE == null) {
                    // Only the application context is kept, so the single instance does not hold
                    // on to a short-lived context.
                    INSTANCE = new AttentionVideosDbHelper(context.getApplicationContext());
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Overrides DevOpenHelper's drop-and-recreate upgrade: MigrationHelper carries the rows of
        // the AttentionVideosBeanDao table into the new schema, using these callbacks to drop and
        // recreate all tables.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, AttentionVideosBeanDao.class);
    }

    public AttentionVideosDbHelper(Context context) {
        super(context, "doctor_db2", null);
        // Opening the database here means any onCreate or onUpgrade runs inside the constructor,
        // on the calling thread.
        db = getWritableDatabase();
        mDaoMaster = new DaoMaster(db);
        mDaoSession = mDaoMaster.newSession();
    }

    public void insert(AttentionVideosBean b) {
        try {
            List<AttentionVideosBean> list = mDaoSession.getAttentionVideosBeanDao().queryBuilder().where(AttentionVideosBeanDao.Properties.Vid.eq(b.getVid())).list();

            long curr = System.currentTimeMillis();//拿到当前时间
            Long airTime = b.getAirTime();//拿到播放时间
            Utils.debug("insertList", "当前时间==> " + DataUtil.FORMAT_M_D_H_M.format(new Date(curr)));
            Utils.debug("insertList", "播放时间==> " + DataUtil.FORMAT_M_D_H_M.format(new Date(airTime)));

            // Example: with curr at 1000 and airTime at 2000 the bean is written, replacing any
            // row with its vid; with airTime at 500 nothing changes and an older row for that vid
            // stays. A null airTime fails on unboxing at the debug line above and ends in the
            // catch, so nothing is stored.
            if (list.size() <= 0) {//首先插入
                if (airTime > curr) {
                    mDaoSession.insert(b);
                }
            } else {
                if (airTime > curr) {
                    // delete removes every row with this vid before the insert, so this path
                    // leaves at most one row per vid.
                    delete(b);
                    mDaoSession.insert(b);
                }
            }
        } catch (Exception e) {
            // Errors are logged and not rethrown, so insertList continues with the next bean.
            Log.e("insertList", "insert failed, vid=" + (b == null ? null : b.getVid()), e);
        }
    }

    public void clearAll() {
        mDaoSession.getAttentionVideosBeanDao().deleteAll();
    }

    public void insertList(List<AttentionVideosBean> beans) {
        if (beans == null || beans.size() <= 0) {
            return;
        }
        for (AttentionVideosBean b : beans) {
            insert(b);
        }
    }

    public void delete(AttentionVideosBean bean) {
        // Matches on vid only, not id, so the bean passed in does not need to be the stored
        // object.
        List<AttentionVideosBean> list = mDaoSession.getAttentionVideosBeanDao().queryBuilder().where(AttentionVideosBeanDao.Properties.Vid.eq(bean.getVid())).list();
        for (AttentionVideosBean b : list) {
            mDaoSession.delete(b);
        }
    }

    public List<AttentionVideosBean> getAllAttentionVideos() {
        return mDaoSession.getAttentionVideosBeanDao().queryBuilder().list();
    }
}
