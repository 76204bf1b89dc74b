/*
 * Maps HealthReward objects to rows of the HEALTH_REWARD table for greenDAO. Each field gets one
 * position, and that position is used four ways. It is the ordinal in Properties and the column
 * order in createTable. It is one less than the binding index in bindValues. It is the offset
 * added to the cursor start in readKey and readEntity. These four places must change together.
 * Writes go through bindValues, reads through readEntity, and after an insert updateKeyAfterInsert
 * writes the generated row id back into the entity. Object-typed fields may be NULL in the table;
 * primitive fields map to NOT NULL columns and are always bound.
 */
package com.ralrobex.health.doctor.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralrobex.health.doctor.bean.db.HealthReward;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HEALTH_REWARD".
*/
public class HealthRewardDao extends AbstractDao<HealthReward, Long> {

    /**
     * Table name used in the generated SQL and by greenDAO's statement building.
     */
    public static final String TABLENAME = "HEALTH_REWARD";

    /**
     * Properties of entity HealthReward.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position. The boolean marks the primary key, and the
         * last argument is the SQL column name. Id maps to "_id" and every other field maps to its
         * upper-case underscore name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
        public final static Property Today = new Property(3, String.class, "today", false, "TODAY");
        public final static Property ShareCount = new Property(4, long.class, "shareCount", false, "SHARE_COUNT");
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
        public final static Property Status = new Property(6, int.class, "status", false, "STATUS");
        public final static Property ShareType = new Property(7, int.class, "shareType", false, "SHARE_TYPE");
        public final static Property DataId = new Property(8, String.class, "dataId", false, "DATA_ID");
        public final static Property Minites = new Property(9, int.class, "minites", false, "MINITES");
    }


    /**
     * Builds the DAO without a session.
     */
    public HealthRewardDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes a DaoSession to the base class along with the config.
     */
    public HealthRewardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, a table that already exists is left as it is instead of raising an
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_REWARD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"TIME\" INTEGER NOT NULL ," + // 2: time
                "\"TODAY\" TEXT," + // 3: today
                "\"SHARE_COUNT\" INTEGER NOT NULL ," + // 4: shareCount
                "\"TYPE\" INTEGER NOT NULL ," + // 5: type
                "\"STATUS\" INTEGER NOT NULL ," + // 6: status
                "\"SHARE_TYPE\" INTEGER NOT NULL ," + // 7: shareType
                "\"DATA_ID\" TEXT," + // 8: dataId
                "\"MINITES\" INTEGER NOT NULL );"); // 9: minites
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists, dropping a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_REWARD\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity. Binding indexes are 1-based, so the
     * field at position 0 binds at index 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, HealthReward entity) {
        // All bindings are cleared first, so a null field that is skipped below ends up bound as
        // NULL rather than keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id NULL, which lets the AUTOINCREMENT key assign the next row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        // Primitive fields are bound without a null check because they cannot be null and their
        // columns are NOT NULL.
        stmt.bindLong(3, entity.getTime());
 
        String today = entity.getToday();
        if (today != null) {
            stmt.bindString(4, today);
        }
        stmt.bindLong(5, entity.getShareCount());
        stmt.bindLong(6, entity.getType());
        stmt.bindLong(7, entity.getStatus());
        stmt.bindLong(8, entity.getShareType());
 
        String dataId = entity.getDataId();
        if (dataId != null) {
            stmt.bindString(9, dataId);
        }
        stmt.bindLong(10, entity.getMinites());
    }

    /**
     * Same binding as the DatabaseStatement version, for Android's SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HealthReward entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        stmt.bindLong(3, entity.getTime());
 
        String today = entity.getToday();
        if (today != null) {
            stmt.bindString(4, today);
        }
        stmt.bindLong(5, entity.getShareCount());
        stmt.bindLong(6, entity.getType());
        stmt.bindLong(7, entity.getStatus());
        stmt.bindLong(8, entity.getShareType());
 
        String dataId = entity.getDataId();
        if (dataId != null) {
            stmt.bindString(9, dataId);
        }
        stmt.bindLong(10, entity.getMinites());
    }

    /**
     * offset is the column where this entity starts in the cursor, so rows from a wider result set
     * can be read. A NULL _id returns null rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HealthReward readEntity(Cursor cursor, int offset) {
        // Builds a new entity in constructor-argument order. Nullable columns are checked with
        // isNull, because getLong and getString would not tell NULL apart from 0 or an empty
        // value.
        HealthReward entity = new HealthReward( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.getLong(offset + 2), // time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // today
            cursor.getLong(offset + 4), // shareCount
            cursor.getInt(offset + 5), // type
            cursor.getInt(offset + 6), // status
            cursor.getInt(offset + 7), // shareType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // dataId
            cursor.getInt(offset + 9) // minites
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HealthReward entity, int offset) {
        // Refills an existing entity from the same columns, in the same order, as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
        entity.setToday(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShareCount(cursor.getLong(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        entity.setStatus(cursor.getInt(offset + 6));
        entity.setShareType(cursor.getInt(offset + 7));
        entity.setDataId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMinites(cursor.getInt(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HealthReward entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the row id returned by the insert is the entity's id.
        // Storing it lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HealthReward entity) {
        // Null-safe: a null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(HealthReward entity) {
        // An entity without an id has not been inserted yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO update calls for this entity.
        return true;
    }
    
}
