/*
 * Stores string caches and two small lists in SQLite tables reached through DatabaseManager. Cache
 * rows in the cache table hold a key, an owning uid, the text and a write time; ad ids go in
 * ads_cache, and did/dname pairs go in kept_cache. put and get scope entries to the uid of
 * User.getUser(), while the WithOutId pair writes uid "-1" and reads by key alone. Each method
 * fetches the database from DatabaseManager itself, and getInstance hands out one shared manager.
 */
package com.ralrobex.health.doctor.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralrobex.health.doctor.bean.Cache;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.bean.hospital.Kept;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CacheDbManger {

    private static final String TABLE_NAME = "cache";

    private DatabaseManager mDatabaseManager;

    private static CacheDbManger dbManger;

    public static final String TAG = "CacheDbManger";

    private CacheDbManger() {
        mDatabaseManager = DatabaseManager.getInstance();
    }

    public static CacheDbManger getInstance() {
        if (dbManger == null) {
            synchronized (CacheDbManger.class) {
                if (dbManger == null) {
                    dbManger = new CacheDbManger();
                }
            }
        }
        return dbManger;
    }

    /**
     * 添加数据
     *
     * @param key   关键字,根据关键字获取
     * @param cache 数据
     * @return 结果 true -- 成功、false -- 失败
     */
    public boolean put(String key, String cache) {
        Utils.debug("cache: " + key + ": " + cache);
        SQLiteDatabase db = mDatabaseManager.openDatabase();

        // isExist and delete match on key alone, so writing a key removes that key's rows for
        // every uid before the new row is added.
        if (isExist(key)) delete(key);

        ContentValues v = new ContentValues();
        v.put("uid", User.getUser().uid);
        v.put("key", key);
        v.put("cache", cache);
        v.put("time", System.currentTimeMillis());
        // SQLiteDatabase.insert returns the new row id, or -1 on error, so false means the row was
        // not written.
        long id = db.insert(TABLE_NAME, null, v);
        return id > 0;
    }

    /**
     * 根据关键字获取缓存数据
     */
    public String get(String key) {
        SQLiteDatabase db = mDatabaseManager.openDatabase();
        // uid is passed as text because rawQuery takes String arguments; if several rows match,
        // the private get keeps the last one read.
        Cursor c = db.rawQuery("select * from cache where key = ? and uid = ?;", new String[]{key, User.getUser().uid + ""});
        Cache cache = get(c);
        return cache == null ? null : cache.cache;
    }

    public boolean isExist(String key) {
        SQLiteDatabase db = mDatabaseManager.openDatabase();
        Cursor c = db.rawQuery("select key from cache where key = ?;", new String[]{key});
        int count = c.getCount();
        c.close();
        return count > 0;
    }

    /**
     * 添加用户无关的缓存
     */
    public void putCacheWithOutId(String key, String cache) {
        SQLiteDatabase db = mDatabaseManager.openDatabase();
        ContentValues v = new ContentValues();
        v.put("uid", "-1");
        v.put("key", key);
        v.put("cache", cache);
        v.put("time", System.currentTimeMillis());
        long id;
        // An existing key is overwritten for all its rows, which also moves them to uid -1. update
        // returns the number of rows changed, so only a failed insert (-1) reaches the log below.
        if (isExist(key)) {
            id = db.update(TABLE_NAME, v, "key=?", new String[]{key});
        } else {
            id = db.insert(TABLE_NAME, null, v);
        }

        if (id < 0) {
            LogUtil.e("TAG", String.format("方法putCacheWithOutId出错, result=%d", id));
        }
    }

    public String getCacheWithOutId(String key) {
        SQLiteDatabase db = mDatabaseManager.openDatabase();
        // There is no uid filter, so this also returns entries written by put for any user.
        Cursor c = db.rawQuery("select * from cache where key = ?;", new String[]{key});
        Cache cache = get(c);
        return cache == null ? null : cache.cache;
    }

    /**
     * 根据关键字删除缓存
     */
    public void delete(String key) {
        SQLiteDatabase db = mDatabaseManager.openDatabase();
        db.delete(TABLE_NAME, "key = ?", new String[]{key});
    }

    /**
     * 清除数据
     */
    public void clear(long uid) {
        SQLiteDatabase db = mDatabaseManager.openDatabase();
        // Removes only the rows owned by this uid, then closes the database handle obtained above.
        db.execSQL("delete from cache where uid = ?;", new Object[]{uid});
        db.close();
    }

    private Cache get(Cursor c) {
        // Walks every row and overwrites cache each time, so the last row wins; an empty cursor
        // leaves it null. The cursor is always closed here, so callers must not reuse it.
        Cache cache = null;
        while (c.moveToNext()) {
            cache = new Cache();
            cache.uid = c.getString(c.getColumnIndex("uid"));
            cache.key = c.getString(c.getColumnIndex("key"));
            cache.cache = c.getString(c.getColumnIndex("cache"));
            cache.time = c.getLong(c.getColumnIndex("time"));
        }
        c.close();
        return cache;
    }

    public int getCustemCount() {
        SQLiteDatabase db = mDatabaseManager.openDatabase();
        // Counts every row in the cache table across all uids.
        Cursor cursor = db.rawQuery("select uid from cache;", null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public boolean isExistAdvert(String ads_id) {
        SQLiteDatabase mDb = mDatabaseManager.openDatabase();
        // putAdvert does not look for an existing id, so duplicate ad ids are avoided only when a
        // caller checks here first.
        Cursor cursor = mDb.rawQuery("select ads_id from ads_cache where ads_id = ?;", new String[]{ads_id});
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    /**
     * 记录缓存的广告id
     */
    public boolean putAdvert(String ads_id) {
        SQLiteDatabase db = mDatabaseManager.openDatabase();
        ContentValues v = new ContentValues();
        v.put("ads_id", ads_id);
        v.put("time", System.currentTimeMillis());
        long id = db.insert("ads_cache", null, v);
        return id > 0;
    }

    public boolean putKepts(List<Kept> keptList) {
        // A null or empty list returns false and leaves the stored list as it was.
        if (keptList == null || keptList.size() == 0) return false;

        SQLiteDatabase db = mDatabaseManager.openDatabase();
        // Both placeholders bind to "1", so the condition holds for every row and the whole table
        // is cleared before the new list is written.
        db.delete("kept_cache", "?=?", new String[]{"1", "1"});
        for (int i = 0; i < keptList.size(); i++) {
            Kept kept = keptList.get(i);
            ContentValues v = new ContentValues();
            v.put("did", kept.did);
            v.put("dname", kept.dname);
            // Each row gets its own current time; insert results are not checked, so a true return
            // only means the input was non-empty.
            v.put("insert_time", System.currentTimeMillis());
            db.insert("kept_cache", null, v);
        }

        return true;
    }

    public List<Kept> getKepts() {
        List<Kept> keptList = new ArrayList<>();

        SQLiteDatabase db = mDatabaseManager.openDatabase();
        // Rows come back in table order without sorting; an empty table gives an empty list, never
        // null.
        Cursor c = db.rawQuery("select * from kept_cache", new String[]{});
        while (c.moveToNext()) {
            Kept kept = new Kept();
            kept.did = c.getString(c.getColumnIndex("did"));
            kept.dname = c.getString(c.getColumnIndex("dname"));

            keptList.add(kept);
        }
        c.close();

        return keptList;
    }

}
