/*
 * Defines the doctor_db SQLite schema at version 3 and keeps one shared helper for it. On a new
 * install, onCreate runs the version 1 script and then replays the upgrade path from version 1. An
 * existing install runs onUpgrade from its stored version. Both paths create the ads and kept
 * caches with IF NOT EXISTS, so creating them twice does no harm.
 */
package com.ralrobex.health.doctor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralrobex.health.doctor.application.MeApplication;

public class SQLiteHelper extends SQLiteOpenHelper {

	/**
	 * File name of the database managed by the helper.
	 */
	private static final String DB_NAME = "doctor_db";
	public static final String TABLE_CACHE = "cache";
	public static final String TABLE_USER = "user";
	public static final String TABLE_SEARCH_HISTORY = "search_history";
	public static final String TABLE_ADS_CACHE ="ads_cache";
	public final static String TABLE_KEPT_CACHE="kept_cache" ;


	/**
	 * Stored schema version. Raising it makes SQLiteOpenHelper call onUpgrade with the old value
	 * on existing installs.
	 */
	private static final int VERSION = 3;

	/**
	 * Built when the class is first loaded, using whatever context MeApplication.getApplication()
	 * returns at that moment.
	 */
	private static SQLiteHelper helper = new SQLiteHelper(MeApplication.getApplication());
	
	/**
	 * Public constructor for callers that choose their own file, factory and version. It bypasses
	 * the fixed name and version.
	 */
	public SQLiteHelper(Context context, String name,SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	private SQLiteHelper (Context context) {
		super(context, DB_NAME, null, VERSION);
	}
	
	public static SQLiteHelper getInstance() {
		return helper;
	}

	/**
	 * Example trace: createVersion1Db already adds encryptPhone and both cache tables.
	 * onUpgrade(1, 3) then runs updateToVersion2, whose ALTER fails on the existing column and is
	 * caught. The two IF NOT EXISTS creates then do nothing.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		createVersion1Db(db);
		onUpgrade(db, 1, VERSION);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Steps through each version below newVersion. Only step 1→2 has work, so from version 2
		// the loop does nothing.
		for(int i=oldVersion;i<newVersion;i++){
			if(i==1)
				updateToVersion2(db);
		}
		// Any install older than 3 gets the ads and kept cache tables, whichever lower version it
		// starts from.
		if(oldVersion<3){
			createAdvertCachTable(db);
			createKeptCachTable(db);
		}
	}

	
	//------------------------------------db update-------------------------------------------

	private void updateToVersion2(SQLiteDatabase db) {
		// The exception is swallowed so that an already present column does not abort the upgrade.
		try{
			db.execSQL("alter table user add column encryptPhone varchar");
		}catch(Exception e){
			// the column may already exist
		}
	}
	//------------------------------------db update-------------------------------------------
	
	private void createVersion1Db(SQLiteDatabase db){
		// The user table already includes encryptPhone, which is the column the version 2 step
		// adds.
		db.execSQL("create table user(_id INTEGER PRIMARY KEY AUTOINCREMENT,uid INTEGER,nickname varchar(10),mobile varchar(15), "
				+ "avatarUrl varchar(100), session varchar(60), pwd varchar(40), set_push INTEGER, sex INTEGER, birthday varchar(40), set_wifi_video INTEGER, "
				+ "encryptPhone varchar)");
		db.execSQL("create table cache(_id INTEGER PRIMARY KEY AUTOINCREMENT,uid INTEGER,key varchar(40),cache text, time INTEGER)");
		createAdvertCachTable(db);
		createKeptCachTable(db);
		// uid scopes search history rows to a user. The count column is filled with a timestamp by
		// SearchDbManger.
		db.execSQL("create table search_history(_id INTEGER PRIMARY KEY AUTOINCREMENT,uid INTEGER,tag varchar(20),text varchar(20),count INTEGER)");
		
	}

	private void createKeptCachTable(SQLiteDatabase db)
	{
		db.execSQL("create table if not exists kept_cache(_id INTEGER PRIMARY KEY AUTOINCREMENT,did varchar(40),dname varchar(20),insert_time INTEGER)");
	}

	private void createAdvertCachTable(SQLiteDatabase db) {
		db.execSQL("create table  if not exists ads_cache(_id INTEGER PRIMARY KEY AUTOINCREMENT,ads_id varchar(40),time INTEGER)");
	}
}
