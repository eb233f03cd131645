package com.renvetix.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvetix.utils.Logger;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Opens, creates and upgrades the app's SQLite database. Table and column names are the constants
 * of UserDetailsDao, the only class that reads and writes the tables:
 * <ul>
 * <li>user_details: the logged-in athlete's profile, including the linked social media ids</li>
 * <li>account_details, baselines, one_reps_Max, mailing_address, cert_address, phone_details:
 * the lists and sub-objects of that profile, keyed by athlete_id</li>
 * <li>transaction_info: credit purchases not yet confirmed by the server</li>
 * <li>video_details: timing of recorded challenge videos, keyed by challenge_id</li>
 * </ul>
 * On an upgrade, missing tables are created and missing columns added, so stored rows (in
 * particular pending transactions) are kept.
 */
public class DbHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "renvetix.db";
	private static final int DATABASE_VERSION = 1;

	/**
	 * Each table with its columns as "name type" pairs: name at even, type at odd positions.
	 * Account, routing, zip, phone and box codes are TEXT so that leading zeros survive.
	 */
	private static final String[][] TABLES = {
			{UserDetailsDao.USERS_DETAILS,
					UserDetailsDao.ATHLET_ID, "INTEGER",
					UserDetailsDao.FIRST_NAME, "TEXT",
					UserDetailsDao.LAST_NAME, "TEXT",
					UserDetailsDao.EMAIL, "TEXT",
					UserDetailsDao.PASSWORD, "TEXT",
					UserDetailsDao.BIRTH_DATE, "INTEGER",
					UserDetailsDao.CERTIFICATION, "TEXT",
					UserDetailsDao.BOX_ID, "INTEGER",
					UserDetailsDao.FACEBOOK_ID, "TEXT",
					UserDetailsDao.TWITTER_ID, "TEXT",
					UserDetailsDao.GOOGLE_PLUS_ID, "TEXT",
					UserDetailsDao.PROFILE_IMAGE_ID, "TEXT",
					UserDetailsDao.GENDER, "TEXT",
					UserDetailsDao.HEIGHT, "TEXT",
					UserDetailsDao.HEIGHT_UNIT, "TEXT",
					UserDetailsDao.WEIGHT, "TEXT",
					UserDetailsDao.WEIGHT_UNIT, "TEXT",
					UserDetailsDao.USER_LEVEL, "TEXT",
					UserDetailsDao.IS_JUDGE, "INTEGER",
					UserDetailsDao.USER_TIME_ZONE, "TEXT",
					UserDetailsDao.BOX_NAME, "TEXT",
					UserDetailsDao.BOX_CODE, "TEXT",
					UserDetailsDao.BOX_CITY, "TEXT",
					UserDetailsDao.BOX_STATE, "TEXT",
					UserDetailsDao.BOX_CONTACT_NUMBER, "TEXT",
					UserDetailsDao.BOX_WEBSITE, "TEXT",
					UserDetailsDao.WOD_EXPIRY_DATE, "TEXT",
					UserDetailsDao.CAN_CREATE_BOX_CHALLEGNE, "INTEGER",
					UserDetailsDao.DATE_REGISTERED, "INTEGER",
					UserDetailsDao.NO_OF_DAYS_SINCE_REGISTERED, "INTEGER",
					UserDetailsDao.ELIGIBLE_FOR_WOD, "INTEGER",
					UserDetailsDao.BOX_JOIN_DATE, "INTEGER",
					UserDetailsDao.BOX_MEMBERSHIP_VALID_DATE, "INTEGER",
					UserDetailsDao.IS_PROFILE_COMLPETE, "INTEGER",
					UserDetailsDao.ATH_CHMIN, "INTEGER",
					UserDetailsDao.BOX_CHMIN, "INTEGER",
					UserDetailsDao.IS_BASELINE_RX, "INTEGER",
					UserDetailsDao.ELIGIBLE_TO_BE_JUDGE, "INTEGER",
					UserDetailsDao.BOX_COUNTRY_ID, "TEXT",
					UserDetailsDao.BOX_COUNTRY, "TEXT",
					UserDetailsDao.BOX_COUNTRY_CODE, "TEXT"},
			{UserDetailsDao.ACCOUNTDETAILS,
					UserDetailsDao.EMAIL_ACC, "TEXT",
					UserDetailsDao.ACCNO, "TEXT",
					UserDetailsDao.NAMEONACCOUNT, "TEXT",
					UserDetailsDao.ROUTINGNO, "TEXT",
					UserDetailsDao.ISPAYPAL, "INTEGER",
					UserDetailsDao.ATHLET_ID, "INTEGER"},
			{UserDetailsDao.BASELINE,
					UserDetailsDao.NAME, "TEXT",
					UserDetailsDao.REPITITIONS, "INTEGER",
					UserDetailsDao.TIME, "INTEGER",
					UserDetailsDao.BASELINEWORKOUTID, "INTEGER",
					UserDetailsDao.BASELINEWORKOUTTYPEID, "INTEGER",
					UserDetailsDao.BASELINEWORKOUTTYPENAME, "TEXT",
					UserDetailsDao.ATHLET_ID, "INTEGER"},
			{UserDetailsDao.ONEREPSMAX,
					UserDetailsDao.ONEREPSMAXTYPEID, "INTEGER",
					UserDetailsDao.ONEREPSMAXNAME, "TEXT",
					UserDetailsDao.WEIGHT_REP, "REAL",
					UserDetailsDao.WEIGHT_UNIT_REP, "TEXT",
					UserDetailsDao.ATHLET_ID, "INTEGER"},
			{UserDetailsDao.MAILINGADDRESS,
					UserDetailsDao.STREET1, "TEXT",
					UserDetailsDao.STREET2, "TEXT",
					UserDetailsDao.CITY_ID, "TEXT",
					UserDetailsDao.STATE_ID, "TEXT",
					UserDetailsDao.ZIP, "TEXT",
					UserDetailsDao.COUNTRY_CODE, "TEXT",
					UserDetailsDao.STATE, "TEXT",
					UserDetailsDao.ATHLET_ID, "INTEGER"},
			{UserDetailsDao.CERTADDRESS,
					UserDetailsDao.STREET1, "TEXT",
					UserDetailsDao.STREET2, "TEXT",
					UserDetailsDao.CITY_ID, "TEXT",
					UserDetailsDao.STATE_ID, "TEXT",
					UserDetailsDao.ZIP, "TEXT",
					UserDetailsDao.COUNTRY_CODE, "TEXT",
					UserDetailsDao.STATE, "TEXT",
					UserDetailsDao.ATHLET_ID, "INTEGER"},
			{UserDetailsDao.PHONEDETAILS,
					UserDetailsDao.PHONENUMBER, "TEXT",
					UserDetailsDao.PHONETYPEID, "INTEGER",
					UserDetailsDao.ATHELETEPHONEID, "INTEGER",
					UserDetailsDao.PHONETYPENAME, "TEXT",
					UserDetailsDao.ATHLET_ID, "INTEGER"},
			{UserDetailsDao.TRANSACTION_INFO,
					UserDetailsDao.TRANSACTIONID, "TEXT",
					UserDetailsDao.APPLICATIONID, "TEXT",
					UserDetailsDao.DEVICEID, "TEXT",
					UserDetailsDao.TRANSACTIONDATE, "INTEGER",
					UserDetailsDao.CREDITCOUNT, "INTEGER",
					UserDetailsDao.CREDIT_PACKAGE, "INTEGER",
					UserDetailsDao.ATHLET_ID, "INTEGER"},
			{UserDetailsDao.VIDEO_DETAILS,
					UserDetailsDao.CHALLENGE_ID, "TEXT",
					UserDetailsDao.ACTUAL_TIME, "INTEGER",
					UserDetailsDao.PREPARE_TIME, "INTEGER",
					UserDetailsDao.IS_FT, "INTEGER",
					UserDetailsDao.AMRAP_TIME, "INTEGER"}};

	private static DbHelper sharedDbHelper = null;

	private final Context appContext;

	private DbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		appContext = context;
	}

	/**
	 * The one helper of the application, made from its context on the first call. All DAOs share
	 * it, so they share one database connection.
	 */
	public static synchronized DbHelper sharedDbHelper(Context context) {
		Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (sharedDbHelper == null || sharedDbHelper.appContext != appContext) {
			sharedDbHelper = new DbHelper(appContext);
		}
		return sharedDbHelper;
	}

	/**
	 * Creates every table. A file that has no version yet but already holds some of the tables
	 * gets the missing columns added, as on an upgrade.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		createOrUpgradeTables(db);
	}

	/**
	 * Creates the tables an older version lacks and adds the columns its tables lack. Nothing is
	 * dropped.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Logger.debug("Upgrading database from version " + oldVersion + " to " + newVersion);
		createOrUpgradeTables(db);
	}

	private static void createOrUpgradeTables(SQLiteDatabase db) {
		for (String[] table : TABLES) {
			db.execSQL(createTableSql(table));
			Set<String> existing = getColumnNames(db, table[0]);
			for (int i = 1; i < table.length; i += 2) {
				if (!existing.contains(table[i].toLowerCase(Locale.US))) {
					db.execSQL("ALTER TABLE " + table[0] + " ADD COLUMN " + table[i] + " " + table[i + 1]);
				}
			}
		}
	}

	private static String createTableSql(String[] table) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table[0]).append(" (");
		for (int i = 1; i < table.length; i += 2) {
			if (i > 1) {
				sql.append(", ");
			}
			sql.append(table[i]).append(' ').append(table[i + 1]);
		}
		return sql.append(')').toString();
	}

	/**
	 * Lower-case names of the table's columns (SQLite column names are case-insensitive).
	 */
	private static Set<String> getColumnNames(SQLiteDatabase db, String table) {
		Set<String> names = new HashSet<String>();
		Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
		try {
			int nameIndex = cursor.getColumnIndex("name");
			while (cursor.moveToNext()) {
				names.add(cursor.getString(nameIndex).toLowerCase(Locale.US));
			}
		} finally {
			cursor.close();
		}
		return names;
	}
}
