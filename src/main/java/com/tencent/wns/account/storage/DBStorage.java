/*
 * Implements the account storage contract on the SQLite database that DBHelper opens. Tickets are
 * encrypted on save with the cipher createCryptor picks for version 19. On read they are decrypted
 * with the cipher for the version stored in their row, and rows at version 15 or below are
 * rewritten. Ticket writes go through updateOrInsert under lock. The push-data methods synchronize
 * on the instance, so push_data reads and writes are serialized with each other.
 */
package com.tencent.wns.account.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tencent.base.Global;
import com.tencent.wns.data.AccountInfo;
import com.tencent.wns.data.B2Ticket;
import com.tencent.wns.data.PushData;
import com.tencent.wns.data.UserId;
import com.tencent.wns.log.WnsLogUtils;
import com.tencent.wns.util.crypt.Cryptor;
import com.tencent.wns.util.crypt.DesCryptor;
import com.tencent.wns.util.crypt.DesCryptorV9;
import com.tencent.wns.util.crypt.EmptyCryptor;
import com.tencent.wns.util.crypt.TeaCryptor;

public class DBStorage extends AbsStorage {

	public DBHelper dbHelper;

	/**
	 * Guards ticket updates, inserts and deletes, and push_data deletes. It is separate from the
	 * instance monitor; the push-data deletes take both, the instance first and then lock.
	 */
	public final Object lock = new Object();

	public DBStorage(Context context) {
		dbHelper = new DBHelper(context);
	}

	@Override
	public PushData[] getPushData(long uin, long time_) {
        synchronized (DBStorage.this) {
            SQLiteDatabase database = dbHelper.getDatabase();
            if (database != null) {
                Cursor c = null;
                int count = 0;
                PushData[] pushDatas = null;
                try {
                    // Matches the uin's rows at or after time_ in ascending time. For example,
                    // with rows at 100, 200 and 300 and time_ 200, the 200 and 300 rows come back
                    // in that order.
                    c = database.rawQuery("select * from " + "push_data"
                            + " where " + DBColumns.PushDataTable.UIN + "=? and " + DBColumns.PushDataTable.TIME + ">= ? order by " + DBColumns.PushDataTable.TIME + " asc ", new String[]{
                            String.valueOf(uin), String.valueOf(time_)});
                    // The array is sized from the row count before reading, so each row fills one
                    // slot in time order.
                    pushDatas = new PushData[c.getCount()];
                    while (c.moveToNext()) {
                        pushDatas[count++] = readPushData(c);
                    }
                } finally {
                    closeCursor(c);
                }
                // With no matching rows, or with no database, the caller gets an empty array
                // rather than null.
                if (count <= 0) {
                    pushDatas = new PushData[0];
                }
                return pushDatas;
            } else {
                return new PushData[0];
            }
        }
	}

	@Override
	public B2Ticket getTicket(String account, int loginType) {
		SQLiteDatabase database = dbHelper.getDatabase();
		if (isArgMissing(account, database)) {
			return null;
		}

		Cursor cursor = null;
		B2Ticket ticket = null;

		try {
			// The selected column order fixes the indexes read below: 0 B2_KEY, 1 GTKEY_B2, 2 UID,
			// 3 VERSION, 4 A2HASH.
			cursor = database.rawQuery("select " + DBColumns.LoginInfo.B2_KEY
					+ "," + DBColumns.LoginInfo.GTKEY_B2 + ","
					+ DBColumns.LoginInfo.UID + "," + DBColumns.LoginInfo.VERSION
					+ "," + DBColumns.LoginInfo.A2HASH + " from "
					+ "LoginInfo" + " where "
					+ DBColumns.LoginInfo.ACCOUNT + "=?  and " + DBColumns.LoginInfo.LOGIN_TYPE + "  =?" , 
					new String[] { account, String.valueOf(loginType) });

			if (cursor != null && cursor.moveToNext()) {
				byte[] tmp = null;
				int version = cursor.getInt(3);
				// The row's VERSION picks the cipher that encrypted its blobs, so the key columns
				// are decoded with that same cipher.
				Cryptor cryptor = createCryptor(version, account);
				ticket = new B2Ticket();

				tmp = cryptor.decrypt(cursor.getBlob(0));
				ticket.setB2(tmp);

				tmp = cryptor.decrypt(cursor.getBlob(1));
				ticket.setGtKeyB2(tmp);

				tmp = cryptor.decrypt(cursor.getBlob(2));
				ticket.setUid(tmp);

				ticket.setA2Hash(cursor.getInt(4));
				// The account string is parsed as the uin. A non-numeric account throws
				// NumberFormatException, which the catch below turns into a null result.
				ticket.setUin(Long.valueOf(account).longValue());
				ticket.setVersion(version);
				
				// Tickets stored with an older cipher are saved again with the current one
				if(version<=15){
					// The returned ticket still carries its old version. A failed rewrite goes
					// unnoticed, because saveTicket reports it only through its return value.
					this.saveTicket(account, ticket, loginType );
				}
			}
		} catch (Exception e) {
			WnsLogUtils.log ( 16,  "Ticket/Account",  "db exception", e );			
			ticket = null;
		} catch (NoSuchMethodError e) {
			WnsLogUtils.log ( 16,  "Ticket/Account",  "db exception", e );			
			ticket = null;
		} finally {
			closeCursor(cursor);
		}

		return ticket;
	}

	@Override
	public boolean saveTicket(String account, B2Ticket ticket, int loginType) {
		if (isArgMissing(account, dbHelper.getDatabase())) {
			return false;
		}

		try {
			// With a null ticket the values are null, updateOrInsert logs and writes nothing, and
			// this method still returns true. An insert failure throws, and this returns false.
			ContentValues values = buildTicketValues(account, ticket, loginType);

			updateOrInsert("LoginInfo", DBColumns.LoginInfo.ACCOUNT + "=? "  + "  and  " + DBColumns.LoginInfo.LOGIN_TYPE + "=? " , new String[] { account , String.valueOf(loginType) },
					values);

		} catch (Exception e) {
			WnsLogUtils.log ( 16,  "Ticket/Account",  "db exception", e );			
			return false;
		}

		return true;
	}

	@Override
	public boolean deleteTicket(String account,int loginType) {
		SQLiteDatabase db = dbHelper.getDatabase();
		if (isArgMissing(account, db)) {
			return false;
		}

		int rows = 0;
		synchronized (lock) {
			try {

                rows = db.delete("LoginInfo", DBColumns.LoginInfo.ACCOUNT
                        + "=?"
                        + "  and  " + DBColumns.LoginInfo.LOGIN_TYPE + "=?",
                        new String[] { account, String.valueOf(loginType) });
			} catch (Exception e) {
				WnsLogUtils.log ( 16,  "Ticket/Account",  "db exception", e );				
				return false;
			}
		}

		// True only when at least one row for the account and login type was removed.
		return rows > 0;
	}

	@Override
	public AccountInfo getAccountInfo(String account) {

		SQLiteDatabase db = dbHelper.getDatabase();
		if (isArgMissing(account, db)) {
			return null;
		}

		AccountInfo info = null;
		Cursor cursor = null;

		try {
			// The one argument is compared against the uid, uin and account columns, and only the
			// first matching row is read.
			cursor = db.query("UserInfo", null, DBColumns.UserInfo.UID + "=? or "+DBColumns.UserInfo.UIN + " = ? or "+DBColumns.UserInfo.ACCOUNT+"=?", 
					new String[] {account,account,account}, null, null, null);

			if (cursor != null && cursor.moveToNext()) {

				info = readAccountInfo(cursor);

			}
		} catch (Exception e) {
			WnsLogUtils.log ( 16,  "Ticket/Account",  "db exception", e );						
		} finally {
			closeCursor(cursor);
		}

		return info;
	}

	public final AccountInfo readAccountInfo(Cursor cursor) {
		AccountInfo info = new AccountInfo(cursor.getString(cursor
				.getColumnIndex(DBColumns.UserInfo.ACCOUNT)), cursor
				.getString(cursor.getColumnIndex(DBColumns.UserInfo.UIN)),
				cursor.getInt(cursor
						.getColumnIndex(DBColumns.UserInfo.LOGIN_TYPE)),
				cursor.getLong(cursor
						.getColumnIndex(DBColumns.UserInfo.LOGIN_TIME)) // longinTime
				, cursor.getInt(cursor
						.getColumnIndex(DBColumns.UserInfo.AGE)),
				cursor.getInt(cursor
						.getColumnIndex(DBColumns.UserInfo.GENDER)),
				cursor.getInt(cursor
						.getColumnIndex(DBColumns.UserInfo.FACE_ID)),
				cursor.getString(cursor
						.getColumnIndex(DBColumns.UserInfo.NICK_NAME)),
				cursor.getBlob(cursor
						.getColumnIndex(DBColumns.UserInfo.SIG)),
				cursor.getBlob(cursor
						.getColumnIndex(DBColumns.UserInfo.SKEY)));
		String uid = cursor.getString(cursor.getColumnIndex(DBColumns.UserInfo.UID));
		info.setUserId(new UserId(uid, info.getUin()));
		info.setLocalLoginType(cursor.getInt(cursor
				.getColumnIndex(DBColumns.UserInfo.LOCAL_LOGIN_TYPE)));
		// Flags are stored as integers; only 1 reads as true, and any other value reads as false.
		info.setRegister(cursor.getLong(cursor
				.getColumnIndex(DBColumns.UserInfo.REGISTER)) ==1);
		info.setCity(cursor.getString(cursor
				.getColumnIndex(DBColumns.UserInfo.CITY)));
		info.setClosed(cursor.getLong(cursor
				.getColumnIndex(DBColumns.UserInfo.CLOSED)) ==1);
		info.setCountry(cursor.getString(cursor
				.getColumnIndex(DBColumns.UserInfo.COUNTRY)));
		info.setLogo(cursor.getString(cursor
				.getColumnIndex(DBColumns.UserInfo.LOGO)));
		info.setProvince(cursor.getString(cursor
				.getColumnIndex(DBColumns.UserInfo.PROVINCE)));
		info.setOpenId(cursor.getString(cursor
				.getColumnIndex(DBColumns.UserInfo.OPEN_ID)));
		return info;
	}

	public final ContentValues buildTicketValues(String account, B2Ticket ticket, int loginType) {

		if (isArgMissing(account, ticket)) {
			return null;
		}

		ContentValues values = new ContentValues();
		// Saving always uses version 19, which createCryptor maps to TeaCryptor. The same number
		// goes into VERSION below, so a later read picks the matching cipher.
		Cryptor cryptor = createCryptor(19, account);

		values.put(DBColumns.LoginInfo.ACCOUNT, account);
		values.put(DBColumns.LoginInfo.B2_KEY, cryptor.encrypt(ticket.getB2()));
		values.put(DBColumns.LoginInfo.GTKEY_B2, cryptor.encrypt(ticket.getGtKeyB2()));
		values.put(DBColumns.LoginInfo.UID, cryptor.encrypt(ticket.getUid()));
		values.put(DBColumns.LoginInfo.VERSION, 19);
		values.put(DBColumns.LoginInfo.A2HASH, ticket.getA2Hash());
		values.put(DBColumns.LoginInfo.LOGIN_TYPE, loginType);

		return values;
	}

	public final void closeCursor(Cursor cursor) {
		if (cursor != null) {
			try {
				cursor.close();
			} catch (Exception e) {
				WnsLogUtils.log ( 16,  "Ticket/Account",  "cursor close err", e );
			}
		}
	}

	public final Cryptor createCryptor(int version, String account) {
		// Maps a stored version to a cipher: below 8 EmptyCryptor, exactly 8 DesCryptor, 9 to 15
		// DesCryptorV9 with the account, and 16 and above TeaCryptor. For example, version 12
		// gives DesCryptorV9 and version 19 gives TeaCryptor.
		if (version < 8) {
			return new EmptyCryptor();
		}

		if (version == 8) {
			return new DesCryptor(Global.getContext());
		}

		if (version <= 15) {
			return new DesCryptorV9(Global.getContext(), account);
		}

		return new TeaCryptor();
	}

	public final boolean isArgMissing(String account, Object v) {
		// Treats a null or empty account, or a null companion value such as the database or
		// ticket, as missing.
		if (v == null || TextUtils.isEmpty(account)) {
			WnsLogUtils.log ( 16,  "Ticket/Account",  "args is null", null );			
			return true;
		}

		return false;
	}

	/**
	 * Updates first and inserts only when no row matched, so each account and login type pair
	 * keeps a single row.
	 */
	public final void updateOrInsert(String table, String selection,
			String[] selectionArgs, ContentValues values) {
		SQLiteDatabase db = dbHelper.getDatabase();
		long id = 0;

		if (db == null || TextUtils.isEmpty(table) || values == null) {
			WnsLogUtils.log ( 16,  "Ticket/Account",  "atomicUpdateOrInsert args illegal", null );			
			return;
		}

		// Holding lock across both steps stops two concurrent saves from both seeing no row and
		// both inserting.
		synchronized (lock) {
			id = db.update(table, values, selection, selectionArgs);
			if (id <= 0) {
				// insertOrThrow raises SQLException on failure, which saveTicket catches and
				// reports as false.
				db.insertOrThrow(table, null, values);
			}
		}
	}
	
	@Override
	public synchronized long insertPushData(long uin, PushData pushData, byte src) {
		long result = -1;
        synchronized (DBStorage.this) {
            SQLiteDatabase database = dbHelper.getDatabase();
            if (database != null) {
                ContentValues values = buildPushDataValues(uin, pushData, src);
                // SQLiteDatabase.insert returns the new row id, or -1 on failure; -1 is also
                // returned when the database is unavailable.
                result = database.insert("push_data", null, values);
            }
            return result;
        }
	}
	
	public final ContentValues buildPushDataValues(long uin, PushData pushData, byte src) {
		ContentValues values = new ContentValues();
		values.put(DBColumns.PushDataTable.TIME, pushData.getTime());
        values.put(DBColumns.PushDataTable.ADD_TIME, pushData.getAddTime());
		values.put(DBColumns.PushDataTable.DATA, pushData.getData());
		
		values.put(DBColumns.PushDataTable.UIN, uin);
        values.put(DBColumns.PushDataTable.SRC, src);

		return values;
	}

	public final PushData readPushData(Cursor cursor) {
		PushData data = PushData.create();
		data.setTime(cursor.getLong(cursor.getColumnIndex(DBColumns.PushDataTable.TIME)));
		data.setData(cursor.getBlob(cursor.getColumnIndex(DBColumns.PushDataTable.DATA)));
        data.setAddTime(cursor.getLong(cursor.getColumnIndex(DBColumns.PushDataTable.ADD_TIME)));
        // src was stored as an integer by buildPushDataValues and is narrowed back to a byte here.
        data.setSrc((byte) cursor.getInt(cursor.getColumnIndex(DBColumns.PushDataTable.SRC)));
		return data;
	}

	@Override
	public int deletePushDataBefore(long uin, long time_) {
        synchronized (DBStorage.this) {
            SQLiteDatabase database = dbHelper.getDatabase();
            int rows = 0;
            if (database != null) {
                synchronized (lock) {
                    // The bound is strict: with rows at 100, 200 and 300 and time_ 200, only the
                    // 100 row is deleted.
                    rows = database.delete("push_data", DBColumns.PushDataTable.UIN + "=? and " + DBColumns.PushDataTable.TIME + "< ? ", new String[]{
                            String.valueOf(uin), String.valueOf(time_)});
                }
            }

            return rows;

        }
	}

	@Override
	public int deletePushDataUpTo( long uin, long time_ ) {
        synchronized (DBStorage.this) {
            SQLiteDatabase database = dbHelper.getDatabase();
            // Starts at -1, so an unavailable database gives -1 here while deletePushDataBefore
            // gives 0.
            int rows = -1;
            if (database != null) {
                synchronized (lock) {
                    // The bound is inclusive: with rows at 100, 200 and 300 and time_ 200, the 100
                    // and 200 rows are deleted. Both values are longs and are concatenated into
                    // the SQL directly.
                    rows = database.delete("push_data", DBColumns.PushDataTable.TIME + "<=" + time_ + " and " + DBColumns.PushDataTable.UIN + "=" + uin, null);
                }
            }
            return rows;

        }
	}
}
