// Stand-in for GreenDaoUpgradeHelper (com.github.yuweiguocn.library.greendao.MigrationHelper), which Maven
// Central does not serve: migrates greenDAO tables across a schema change by copying each table's rows to a
// temporary table, letting the listener drop and recreate all tables, and copying the rows back into the
// columns that still exist. SQL is built from table and column names; values go in as parameters.
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MigrationHelper {

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    private static final String TEMP_SUFFIX = "_TEMP";

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> tables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            tables.add(new DaoConfig(db, daoClass).tablename);
        }
        for (String table : tables) {
            if (tableExists(db, table)) {
                db.execSQL("DROP TABLE IF EXISTS " + quote(table + TEMP_SUFFIX));
                db.execSQL("CREATE TABLE " + quote(table + TEMP_SUFFIX) + " AS SELECT * FROM " + quote(table));
            }
        }
        // A null listener throws a NullPointerException at this line, whereas the library's
        // migrate then drops and recreates the tables of the given DAO classes itself.
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
        for (String table : tables) {
            String temp = table + TEMP_SUFFIX;
            if (tableExists(db, temp)) {
                restore(db, table, temp);
                db.execSQL("DROP TABLE " + quote(temp));
            }
        }
    }

    /** Copies the rows of temp into table: shared columns by name, new NOT NULL columns without a default get 0 or "". */
    private static void restore(Database db, String table, String temp) {
        Map<String, Object[]> newColumns = columns(db, table);
        Map<String, Object[]> oldColumns = columns(db, temp);
        StringBuilder into = new StringBuilder();
        StringBuilder select = new StringBuilder();
        List<Object> args = new ArrayList<>();
        for (Map.Entry<String, Object[]> column : newColumns.entrySet()) {
            String name = column.getKey();
            String type = (String) column.getValue()[0];
            boolean notNullWithoutDefault = (Boolean) column.getValue()[1];
            if (oldColumns.containsKey(name)) {
                select.append(select.length() > 0 ? ", " : "").append(quote(name));
            } else if (notNullWithoutDefault) {
                select.append(select.length() > 0 ? ", " : "").append('?');
                String upper = type == null ? "" : type.toUpperCase();
                args.add(upper.contains("INT") || upper.contains("REAL") ? (Object) 0 : "");
            } else {
                continue;
            }
            into.append(into.length() > 0 ? ", " : "").append(quote(name));
        }
        if (into.length() == 0) {
            return;
        }
        db.execSQL("INSERT INTO " + quote(table) + " (" + into + ") SELECT " + select + " FROM " + quote(temp),
                args.toArray());
    }

    /** Column name → {type, NOT NULL without default}. */
    private static Map<String, Object[]> columns(Database db, String table) {
        Map<String, Object[]> columns = new LinkedHashMap<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
        try {
            while (cursor.moveToNext()) {
                boolean notNull = cursor.getInt(cursor.getColumnIndex("notnull")) == 1;
                boolean hasDefault = !cursor.isNull(cursor.getColumnIndex("dflt_value"));
                columns.put(cursor.getString(cursor.getColumnIndex("name")),
                        new Object[]{cursor.getString(cursor.getColumnIndex("type")), notNull && !hasDefault});
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
}
