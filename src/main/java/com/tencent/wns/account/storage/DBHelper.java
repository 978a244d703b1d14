/*
 * Creates, opens and migrates the SQLite database that holds tickets, user info and push data.
 * getDatabase opens a writable handle on first use. SQLiteOpenHelper then runs onCreate, onUpgrade
 * or onDowngrade as needed, followed by onOpen, which recreates any missing table. An upgrade adds
 * columns step by step from the old version. A downgrade, an old version below 6, or a failed
 * upgrade drops the tables and recreates them empty.
 */
package com.tencent.wns.account.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.wns.log.WnsLogUtils;

public class DBHelper extends SQLiteOpenHelper {

	// The database version
	static final int VERSION = 19;

	// Database name
	public static String dbName = "WnsDBHelper";
	/**
	 * Cached writable handle, set by getDatabase or by createAllTables during the open callbacks;
	 * it stays null if opening failed.
	 */
	public SQLiteDatabase database;

	/**
	 * All info of current user will be cleaned when the database is upgraded
	 * from version that lower than 6.
	 */
	public DBHelper(Context context) {
		super(context, dbName, null, VERSION);
	}
	
	/**
	 * Get sqlite database instance.
	 * 
	 * @return sqlite database instance
	 */
	public SQLiteDatabase getDatabase()
	{
		// Checked once without the lock for the common case, then again inside it, so that
		// concurrent first callers open the database only once.
		if (database == null)
		{
			synchronized (this) 
			{
				try 
				{
					if (database == null)
					{
						// Opening runs the callbacks on this thread; onOpen's createAllTables
						// already sets the field before this assignment.
						database = getWritableDatabase();
					}
				}
				catch (Throwable t) 
				{
					// A failure is only logged, so this returns null; the callers in DBStorage
					// check for it.
					WnsLogUtils.log ( 16,  "Ticket/Account",  "Database getWritableDatabase exception", t );					
				}
			}
		}

		return database;
	}

	/*
	 * 创建存储B2票据的表。
	 */
	public void createLoginInfoTable(SQLiteDatabase db) {
		if (db == null) {
			WnsLogUtils.log ( 16,  "Ticket/Account",  "Database Object is NULL", null );			
			return;
		}

		try {
			// Holds B2 ticket rows. DBStorage's update-then-insert keeps one row per account and
			// LOGIN_TYPE pair, and VERSION records which cipher encrypted the blobs.
			db.execSQL("CREATE TABLE IF NOT EXISTS LoginInfo(_id INTEGER PRIMARY KEY autoincrement,account TEXT , UID BLOB , B2_KEY BLOB , GTKEY_B2 BLOB , VERSION INTEGER , A2Hash INTEGER , LOGIN_TYPE INTEGER );");
		} catch (SQLException e) {
			WnsLogUtils.log ( 16,  "Ticket/Account",  "Database createB2TicketListTable exception", e );			
		}
	}

	public void createUserInfoTable(SQLiteDatabase db) {
		if (db == null) {
			WnsLogUtils.log ( 16,  "Ticket/Account",  "Database Object is NULL", null );
			return;
		}

		try {
			db.execSQL("CREATE TABLE IF NOT EXISTS UserInfo(_id INTEGER PRIMARY KEY autoincrement,account TEXT,uin TEXT,loginType INTEGER,age INTEGER,faceId INTEGER,gender INTEGER,sig BLOB,skey BLOB,longinTime INTEGER,nickName TEXT,uid  TEXT, local_loginType  INTEGER,REGISTER INTEGER,CITY TEXT,COUNTRY TEXT,CLOSED INTEGER,LOGO TEXT,PROVINCE TEXT,OPEN_ID TEXT );");
		} catch (SQLException e) {
			WnsLogUtils.log ( 16,  "Ticket/Account",  "Database createUserInfoTable exception", e );			
		}
	}

	public void createA2TicketsTable(SQLiteDatabase db) {
		if (db == null) {
			WnsLogUtils.log ( 16,  "Ticket/Account",  "Database Object is NULL", null );			
			return;
		}

		try {
			db.execSQL("CREATE TABLE IF NOT EXISTS A2Tickets(_id INTEGER PRIMARY KEY autoincrement,account TEXT,a2 BLOB,skey BLOB,vkey BLOB,openid BLOB,version TEXT,openkey BLOB);");
		} catch (SQLException e) {
			WnsLogUtils.log ( 16,  "Ticket/Account",  "Database createA2InfoTable exception", e );			
		}
	}

	// 登陆IP,PORT CONFIG
	public void createIpInfoTable(SQLiteDatabase db) {
		if (db == null) {
			WnsLogUtils.log ( 16,  "Ticket/Account",  "Database Object is NULL", null );			
			return;
		}

		try {
			// IpInfo is not in dropAllTables, so its rows survive a downgrade or rebuild.
			db.execSQL("CREATE TABLE IF NOT EXISTS IpInfo(_id INTEGER PRIMARY KEY autoincrement,ip BLOB,port INTEGER,type INTEGER,mccmnc INTEGER );");
		} catch (SQLException e) {
			WnsLogUtils.log ( 16,  "Ticket/Account",  "Database createIpInfoTable exception", e );			
		}
	}
	
	public void createPushDataTable(SQLiteDatabase db) {
		if (db == null) {
			WnsLogUtils.log ( 16,  "Ticket/Account",  "Database Object is NULL", null );			
			return;
		}

		try {
			db.execSQL("CREATE TABLE IF NOT EXISTS push_data(_id INTEGER PRIMARY KEY autoincrement,time INTEGER,data BLOB, uin INTEGER, add_time INTEGER, src INTEGER );");
		} catch (SQLException e) {
			WnsLogUtils.log ( 16,  "Ticket/Account",  "", e );			
		}
	}
	
	public final void dropAllTables( SQLiteDatabase db ){
		if (db == null) {
			WnsLogUtils.log ( 16,  "Ticket/Account",  "Database Object is NULL", null );			
			return;
		}

		try {
			// The four drops run in one transaction. An SQLException skips
			// setTransactionSuccessful, so endTransaction rolls all of them back and the old
			// tables stay.
			db.beginTransaction();

			db.execSQL("DROP TABLE IF EXISTS UserInfo");
			db.execSQL("DROP TABLE IF EXISTS LoginInfo");
			db.execSQL("DROP TABLE IF EXISTS A2Tickets");
			db.execSQL("DROP TABLE IF EXISTS push_data");
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			WnsLogUtils.log ( 16,  "Ticket/Account",  "Database deleteAllTable exception", e );			
		} finally {
			db.endTransaction();
		}
	}
	

	public final void createAllTables(SQLiteDatabase db){
		if (db == null) {
			return;
		}
		if(db.isReadOnly()){
			return;
		}
		// The handle passed to the open callbacks becomes the one getDatabase returns.
		database = db;
		createLoginInfoTable(database);
		createUserInfoTable(database);
		createA2TicketsTable(database);
		createIpInfoTable(database); // 登陆IP,PORT CONFIG
		createPushDataTable(database);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		createAllTables(db);
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		WnsLogUtils.log ( 16,  "Ticket/Account",  "Downgrade database from version " + oldVersion + " to "
				+ newVersion, null );		
		
		if (db == null) {
			WnsLogUtils.log ( 16,  "Ticket/Account",  "Database Object is NULL", null );			
			return;
		}
		
		try{
			// A downgrade keeps no data: every table except IpInfo is dropped and created again
			// empty.
			dropAllTables(db);
			onCreate(db);
		}catch(SQLException ex){
			WnsLogUtils.log ( 16,  "Ticket/Account",  "Database onDowngrade exception", ex );
		}
	}
	
	@Override
	public void onOpen(SQLiteDatabase db) {
		// Runs on every open. Because each CREATE uses IF NOT EXISTS, this only adds tables that
		// are missing.
		createAllTables(db);
	}
	
	/*
	 * 当存储账号相关的数据库版本要做调整时，要注意写好升级语句。
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		WnsLogUtils.log ( 16,  "Ticket/Account",  "Upgrading database from version " + oldVersion + " to "
				+ newVersion, null );		

		if (db == null) {
			WnsLogUtils.log ( 16,  "Ticket/Account",  "Database Object is NULL", null );			
			return;
		}

		// Handled as a downgrade, which discards the stored data.
		if (oldVersion > newVersion) {
			onDowngrade(db, newVersion, oldVersion);
			return;
		}

		try {

			// Databases older than version 6 are not migrated; their data is discarded and the
			// current schema is created.
			if (oldVersion < 6) {
				dropAllTables(db);
				onCreate(db);
				
				//不做进一步判断了，直接返回。
				return;
			}
			
			// The steps are cumulative. For example, an old version of 9 runs the below-10,
			// below-15, below-17 and up-to-18 blocks in that order.
			if (oldVersion < 7) {
				db.execSQL("ALTER TABLE " + "LoginInfo"
						+ " ADD COLUMN " + DBColumns.LoginInfo.VERSION
						+ " INTEGER(6)");
			}

			if (oldVersion < 10) {
				db.execSQL("ALTER TABLE " + "LoginInfo"
						+ " ADD COLUMN " + DBColumns.LoginInfo.A2HASH
						+ " INTEGER");
			}

			if (oldVersion < 15) {

				// These ALTERs run unconditionally. If any of these columns already exists, SQLite
				// throws SQLException and the outer catch rebuilds every table.
				db.execSQL("ALTER TABLE " + "UserInfo"
						+ " ADD COLUMN " + DBColumns.UserInfo.REGISTER
						+ " INTEGER ");

				db.execSQL("ALTER TABLE " + "UserInfo"
						+ " ADD COLUMN " + DBColumns.UserInfo.CITY + " TEXT ");

				db.execSQL("ALTER TABLE " + "UserInfo"
						+ " ADD COLUMN " + DBColumns.UserInfo.COUNTRY
						+ " TEXT ");

				db.execSQL("ALTER TABLE " + "UserInfo"
						+ " ADD COLUMN " + DBColumns.UserInfo.CLOSED
						+ " INTEGER ");

				db.execSQL("ALTER TABLE " + "UserInfo"
						+ " ADD COLUMN " + DBColumns.UserInfo.LOGO + " TEXT ");

				db.execSQL("ALTER TABLE " + "UserInfo"
						+ " ADD COLUMN " + DBColumns.UserInfo.PROVINCE
						+ " TEXT ");

				db.execSQL("ALTER TABLE " + "UserInfo"
						+ " ADD COLUMN " + DBColumns.UserInfo.OPEN_ID
						+ " TEXT ");

				// uid and local_loginType are checked with columnExists first, so an existing
				// column is skipped instead of aborting the upgrade.
				if (!columnExists(db, "UserInfo",
						DBColumns.UserInfo.UID)) {

					db.execSQL("ALTER TABLE " + "UserInfo"
							+ " ADD COLUMN " + DBColumns.UserInfo.UID
							+ "  TEXT");
				}
				
				if (!columnExists(db, "UserInfo",
						DBColumns.UserInfo.LOCAL_LOGIN_TYPE)) {
					db.execSQL("ALTER TABLE " + "UserInfo"
							+ " ADD COLUMN "
							+ DBColumns.UserInfo.LOCAL_LOGIN_TYPE + "  INTEGER");
				}
				
			}

			/*
			 * 增加loginType
			 */
			if (oldVersion < 17) {
				if(!columnExists(db, "LoginInfo",
						 DBColumns.LoginInfo.LOGIN_TYPE)){
					db.execSQL("ALTER TABLE " + "LoginInfo"
							+ " ADD COLUMN " + DBColumns.LoginInfo.LOGIN_TYPE+ "   INTEGER");
				}
			}

            // Runs only when upgrading from exactly 17. The inner catch logs any failure without
            // reaching the outer rebuild.
            if(oldVersion ==17){
                try{
                    if(!columnExists(db,"push_data",DBColumns.PushDataTable.ADD_TIME)){
                        db.execSQL("ALTER TABLE "+"push_data"+" ADD COLUMN "+DBColumns.PushDataTable.ADD_TIME+"   INTEGER");
                    }
                }catch(Throwable e){
                    com.tencent.wns.log.WnsLogUtils.log(4, "db", "", e);
                }
            }

            // Adds src for old versions 6 to 18 when it is missing; errors are logged and the
            // upgrade continues.
            if(oldVersion <=18){
                try{
                    if(!columnExists(db,"push_data",DBColumns.PushDataTable.SRC)){
                        db.execSQL("ALTER TABLE "+"push_data"+" ADD COLUMN "+DBColumns.PushDataTable.SRC+"   INTEGER");
                    }
                }catch(Throwable e){
                    com.tencent.wns.log.WnsLogUtils.log(4, "db", "", e);
                }
            }

		} catch (SQLException e) {
			// Any SQLException from the steps above ends in a full rebuild, which loses stored
			// tickets, user info and push data.
			WnsLogUtils.log ( 16,  "Ticket/Account",  "Database Exception : ", e );			
			
			try {
				dropAllTables(db);
				onCreate(db);
			} catch (SQLException ex) {
				WnsLogUtils.log ( 16,  "Ticket/Account",  "WTF...", ex);
			}
		}
	}

	/**
	 * Returns false both when the column is absent and when the query fails, for example because
	 * the table does not exist.
	 */
	public final boolean columnExists(SQLiteDatabase db, String tableName,
			String newColumn) {
		Cursor c = null;
		try {
			// LIMIT 0 fetches no rows, but the cursor still reports the table's column names,
			// which is all getColumnIndex needs.
			c = db.rawQuery(
					"SELECT * FROM " + tableName + " LIMIT 0", null);
			if (c != null && c.getColumnIndex(newColumn) != -1)
				return true;
		} catch (Throwable e) {
			com.tencent.wns.log.WnsLogUtils.log(4, "db", "", e);
		} finally {
			if (c != null)
				c.close();
		}

		return false;
	}
}
