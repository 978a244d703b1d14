/*
 * Holds the column-name strings that DBStorage and DBHelper's upgrade statements use for the
 * UserInfo, LoginInfo and push_data tables. Each string must match the column name in DBHelper's
 * CREATE TABLE statements.
 */
package com.tencent.wns.account.storage;

public class DBColumns {
	static final class UserInfo {
		public static final String ACCOUNT="account";
		public static final String NICK_NAME = "nickName";
		public static final String LOGIN_TYPE = "loginType";
		public static final String LOCAL_LOGIN_TYPE = "local_loginType";
		public static final String UIN = "uin";
		public static final String UID = "uid";
		public static final String AGE = "age";
		public static final String FACE_ID = "faceId";
		public static final String GENDER = "gender";
		public static final String SIG = "sig";
		public static final String SKEY = "skey";
		/**
		 * Must stay spelled the same as the UserInfo table's longinTime column in DBHelper; the
		 * two change together.
		 */
		public static final String LOGIN_TIME = "longinTime";
		/**
		 * REGISTER through OPEN_ID are the UserInfo columns that the upgrade from versions below
		 * 15 adds.
		 */
		public static final String REGISTER = "REGISTER";
		public static final String CITY = "CITY";
		public static final String COUNTRY = "COUNTRY";
		public static final String CLOSED = "CLOSED";
		public static final String LOGO = "LOGO";
		public static final String PROVINCE = "PROVINCE";
		public static final String OPEN_ID = "OPEN_ID";
	}

	static final class A2Info {
	}

	static final class LoginInfo {
		public static final String UID = "UID";
		public static final String ACCOUNT = "account";
		public static final String B2_KEY = "B2_KEY";
		public static final String LOGIN_TYPE = "LOGIN_TYPE";
		public static final String GTKEY_B2 = "GTKEY_B2";
		public static final String VERSION = "VERSION";
		public static final String A2HASH = "A2Hash";
	}

	// 登陆，IP、端口配置信息
	static final class IpInfo {
	}
	
	/**
	 * ADD_TIME and SRC are added to older push_data tables by the upgrade steps for versions 17
	 * and 18.
	 */
	static final class PushDataTable {
		public static final String UIN = "uin";
		public static final String TIME = "time";
		public static final String DATA = "data";
		public static final String ADD_TIME = "add_time";
		public static final String SRC = "src";
	}
}
