/*
 * Maps AttentionVideosBean objects to rows of the ATTENTION_VIDEOS_BEAN SQLite table for greenDAO.
 * Properties fixes each field's ordinal and column name. That ordinal is the column position in
 * createTable, the statement parameter index minus one in both bindValues methods, and the cursor
 * offset used in readKey and readEntity, so all four must change together. Writes go through
 * bindValues and reads go through readEntity; after an insert, updateKeyAfterInsert copies the new
 * row id back into the object. Nullable wrapper fields become SQL NULL, while the three int fields
 * are always written.
 */
package com.ralrobex.health.doctor.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralrobex.health.doctor.bean.db.AttentionVideosBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ATTENTION_VIDEOS_BEAN".
*/
public class AttentionVideosBeanDao extends AbstractDao<AttentionVideosBean, Long> {

    /**
     * Table name used by greenDAO; the SQL in createTable and dropTable spells the same name out
     * literally instead of reading this constant, so a rename must touch all three places.
     */
    public static final String TABLENAME = "ATTENTION_VIDEOS_BEAN";

    /**
     * Properties of entity AttentionVideosBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a field name, a primary-key flag and a
         * column name; Id is the only key and maps to the _id column, which SQLite fills through
         * AUTOINCREMENT when the bound value is NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Vid = new Property(1, String.class, "vid", false, "VID");
        public final static Property Vname = new Property(2, String.class, "vname", false, "VNAME");
        public final static Property Descr = new Property(3, String.class, "descr", false, "DESCR");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property Did = new Property(5, Long.class, "did", false, "DID");
        public final static Property Chid = new Property(6, Long.class, "chid", false, "CHID");
        /**
         * State, Sort and Position are primitive int, which is why their columns are declared NOT
         * NULL and why they are always bound and read without a null check.
         */
        public final static Property State = new Property(7, int.class, "state", false, "STATE");
        public final static Property InsTime = new Property(8, Long.class, "insTime", false, "INS_TIME");
        public final static Property UpdTime = new Property(9, Long.class, "updTime", false, "UPD_TIME");
        public final static Property AirTime = new Property(10, Long.class, "airTime", false, "AIR_TIME");
        public final static Property RNum = new Property(11, Long.class, "rNum", false, "R_NUM");
        public final static Property Sort = new Property(12, int.class, "sort", false, "SORT");
        public final static Property IndexHimg = new Property(13, String.class, "indexHimg", false, "INDEX_HIMG");
        public final static Property IndexWimg = new Property(14, String.class, "indexWimg", false, "INDEX_WIMG");
        public final static Property ListImg = new Property(15, String.class, "listImg", false, "LIST_IMG");
        public final static Property ForeImg = new Property(16, String.class, "foreImg", false, "FORE_IMG");
        public final static Property Position = new Property(17, int.class, "position", false, "POSITION");
    }


    /**
     * Both constructors forward to AbstractDao; DaoSession uses the form that takes the session.
     */
    public AttentionVideosBeanDao(DaoConfig config) {
        super(config);
    }
    
    public AttentionVideosBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must follow the Property ordinals because rows are read by position:
        // column 7 is STATE, so with offset 0 readEntity takes state from cursor index 7.
        db.execSQL("CREATE TABLE " + constraint + "\"ATTENTION_VIDEOS_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VID\" TEXT," + // 1: vid
                "\"VNAME\" TEXT," + // 2: vname
                "\"DESCR\" TEXT," + // 3: descr
                "\"URL\" TEXT," + // 4: url
                "\"DID\" INTEGER," + // 5: did
                "\"CHID\" INTEGER," + // 6: chid
                "\"STATE\" INTEGER NOT NULL ," + // 7: state
                "\"INS_TIME\" INTEGER," + // 8: insTime
                "\"UPD_TIME\" INTEGER," + // 9: updTime
                "\"AIR_TIME\" INTEGER," + // 10: airTime
                "\"R_NUM\" INTEGER," + // 11: rNum
                "\"SORT\" INTEGER NOT NULL ," + // 12: sort
                "\"INDEX_HIMG\" TEXT," + // 13: indexHimg
                "\"INDEX_WIMG\" TEXT," + // 14: indexWimg
                "\"LIST_IMG\" TEXT," + // 15: listImg
                "\"FORE_IMG\" TEXT," + // 16: foreImg
                "\"POSITION\" INTEGER NOT NULL );"); // 17: position
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ATTENTION_VIDEOS_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AttentionVideosBean entity) {
        // The statement is reused between entities, so bindings are cleared first; without this, a
        // null field skipped below would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();
 
        // Parameters are 1-based, so each index is the ordinal plus one; a null id leaves
        // parameter 1 as NULL, and SQLite then assigns the next AUTOINCREMENT id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    
        String vid = entity.getVid();
        if (vid != null) {
            stmt.bindString(2, vid);
        }
    
        String vname = entity.getVname();
        if (vname != null) {
            stmt.bindString(3, vname);
        }
    
        String descr = entity.getDescr();
        if (descr != null) {
            stmt.bindString(4, descr);
        }
    
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
    
        Long did = entity.getDid();
        if (did != null) {
            stmt.bindLong(6, did);
        }
    
        Long chid = entity.getChid();
        if (chid != null) {
            stmt.bindLong(7, chid);
        }
        // state is a primitive, so it is bound unconditionally, matching its NOT NULL column; sort
        // and position are handled the same way.
        stmt.bindLong(8, entity.getState());
    
        Long insTime = entity.getInsTime();
        if (insTime != null) {
            stmt.bindLong(9, insTime);
        }
    
        Long updTime = entity.getUpdTime();
        if (updTime != null) {
            stmt.bindLong(10, updTime);
        }
    
        Long airTime = entity.getAirTime();
        if (airTime != null) {
            stmt.bindLong(11, airTime);
        }
    
        Long rNum = entity.getRNum();
        if (rNum != null) {
            stmt.bindLong(12, rNum);
        }
        stmt.bindLong(13, entity.getSort());
    
        String indexHimg = entity.getIndexHimg();
        if (indexHimg != null) {
            stmt.bindString(14, indexHimg);
        }
    
        String indexWimg = entity.getIndexWimg();
        if (indexWimg != null) {
            stmt.bindString(15, indexWimg);
        }
    
        String listImg = entity.getListImg();
        if (listImg != null) {
            stmt.bindString(16, listImg);
        }
    
        String foreImg = entity.getForeImg();
        if (foreImg != null) {
            stmt.bindString(17, foreImg);
        }
        // Parameter 18 is the last of eighteen, one per Property in ordinal order.
        stmt.bindLong(18, entity.getPosition());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AttentionVideosBean entity) {
        // Same binding for Android's SQLiteStatement as the DatabaseStatement version above; the
        // two must stay identical in order and null handling.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    
        String vid = entity.getVid();
        if (vid != null) {
            stmt.bindString(2, vid);
        }
    
        String vname = entity.getVname();
        if (vname != null) {
            stmt.bindString(3, vname);
        }
    
        String descr = entity.getDescr();
        if (descr != null) {
            stmt.bindString(4, descr);
        }
    
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
    
        Long did = entity.getDid();
        if (did != null) {
            stmt.bindLong(6, did);
        }
    
        Long chid = entity.getChid();
        if (chid != null) {
            stmt.bindLong(7, chid);
        }
        stmt.bindLong(8, entity.getState());
    
        Long insTime = entity.getInsTime();
        if (insTime != null) {
            stmt.bindLong(9, insTime);
        }
    
        Long updTime = entity.getUpdTime();
        if (updTime != null) {
            stmt.bindLong(10, updTime);
        }
    
        Long airTime = entity.getAirTime();
        if (airTime != null) {
            stmt.bindLong(11, airTime);
        }
    
        Long rNum = entity.getRNum();
        if (rNum != null) {
            stmt.bindLong(12, rNum);
        }
        stmt.bindLong(13, entity.getSort());
    
        String indexHimg = entity.getIndexHimg();
        if (indexHimg != null) {
            stmt.bindString(14, indexHimg);
        }
    
        String indexWimg = entity.getIndexWimg();
        if (indexWimg != null) {
            stmt.bindString(15, indexWimg);
        }
    
        String listImg = entity.getListImg();
        if (listImg != null) {
            stmt.bindString(16, listImg);
        }
    
        String foreImg = entity.getForeImg();
        if (foreImg != null) {
            stmt.bindString(17, foreImg);
        }
        stmt.bindLong(18, entity.getPosition());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; it is nonzero when other
        // columns precede them, and the key is the first of the entity's columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AttentionVideosBean readEntity(Cursor cursor, int offset) {
        // Builds a new object through the all-fields constructor, whose argument order must follow
        // the ordinals; isNull turns SQL NULL into Java null for wrapper types, while the int
        // fields use getInt directly.
        AttentionVideosBean entity = new AttentionVideosBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // vid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // vname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // descr
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // did
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // chid
            cursor.getInt(offset + 7), // state
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // insTime
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // updTime
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // airTime
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // rNum
            cursor.getInt(offset + 12), // sort
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // indexHimg
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // indexWimg
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // listImg
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // foreImg
            cursor.getInt(offset + 17) // position
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AttentionVideosBean entity, int offset) {
        // Fills an existing object in place from the same column positions instead of allocating a
        // new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescr(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDid(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setChid(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setState(cursor.getInt(offset + 7));
        entity.setInsTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setUpdTime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setAirTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setRNum(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setSort(cursor.getInt(offset + 12));
        entity.setIndexHimg(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIndexWimg(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setListImg(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setForeImg(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPosition(cursor.getInt(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AttentionVideosBean entity, long rowId) {
        // _id is the INTEGER PRIMARY KEY, so SQLite's row id and the key are the same value, and
        // the entity receives its id here.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AttentionVideosBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AttentionVideosBean entity) {
        // greenDAO's save uses this to choose between update and insert; an entity with a null id
        // is treated as not yet stored.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update and save modify existing rows of this table.
        return true;
    }
    
}
