/*
 * Stores an athlete's profile in a local SQLite database and reads it back, along with credit
 * transactions and per-challenge video timings, by turning model objects into rows and rows back
 * into models. insertUserDetails spreads one ProfileModel over the user_details row plus baseline,
 * mailing address, certification address, one-rep-max, account and phone rows, each tagged with
 * the athlete id. getAthletData reverses this: it reads the first user_details row and then looks
 * up each child table by that row's athlete id. Most inserts and deletes go through the inherited
 * Query and delete helpers with positional bind arguments, while reads and updates use the
 * inherited db and cursor directly. Several instance fields are scratch space that the row-mapping
 * helpers overwrite on every call, so an instance carries state from one call to the next.
 */
package com.renvetix.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.renvetix.models.AchModel;
import com.renvetix.models.AddCreditModel;
import com.renvetix.models.AddressModel;
import com.renvetix.models.AthleteRegister;
import com.renvetix.models.BaselineProfileModel;
import com.renvetix.models.OneRepMaxModel;
import com.renvetix.models.PaymentDetailsModel;
import com.renvetix.models.PaypalModel;
import com.renvetix.models.PhoneModel;
import com.renvetix.models.ProfileModel;
import com.renvetix.models.SocialMediaIdModel;
import com.renvetix.models.VideoDetailsModel;
import com.renvetix.utils.Logger;

import java.util.ArrayList;

public class UserDetailsDao extends GetDB {

	/**
	 * Table and column names shared by every SQL string and ContentValues key below; the table
	 * names are user_details, account_details, baselines, mailing_address, cert_address,
	 * one_reps_Max, phone_details, transaction_info and video_details, and the rest are columns.
	 * Renaming a value here changes the SQL, so it must match the schema the database was created
	 * with.
	 */
	public static final String ACCNO = "account_no";
	public static final String ACCOUNTDETAILS = "account_details";
	public static final String ACTUAL_TIME = "actual_time";
	public static final String AMRAP_TIME = "amrap_time";
	public static final String APPLICATIONID = "application_type";
	public static final String ATHELETEPHONEID = "athlete_phone_id";
	public static final String ATHLET_ID = "athlete_id";
	public static final String ATH_CHMIN = "ath_chmin";
	public static final String BASELINE = "baselines";
	public static final String BASELINEWORKOUTID = "baseline_workout_id";
	public static final String BASELINEWORKOUTTYPEID = "baseline_workout_type_id";
	public static final String BASELINEWORKOUTTYPENAME = "baseline_workout_type_name";
	public static final String BIRTH_DATE = "birth_date";
	public static final String BOX_CHMIN = "box_chMin";
	public static final String BOX_CITY = "box_city";
	public static final String BOX_CODE = "box_code";
	public static final String BOX_CONTACT_NUMBER = "box_contact_number";
	public static final String BOX_COUNTRY = "box_country";
	public static final String BOX_COUNTRY_CODE = "box_country_code";
	public static final String BOX_COUNTRY_ID = "box_country_id";
	public static final String BOX_ID = "box_id";
	public static final String BOX_JOIN_DATE = "box_join_date";
	public static final String BOX_MEMBERSHIP_VALID_DATE = "box_membership_valid_date";
	public static final String BOX_NAME = "box_name";
	public static final String BOX_STATE = "box_state";
	public static final String BOX_WEBSITE = "box_website";
	public static final String CAN_CREATE_BOX_CHALLEGNE = "can_create_box_challenge";
	public static final String CERTADDRESS = "cert_address";
	public static final String CERTIFICATION = "certification";
	public static final String CHALLENGE_ID = "challenge_id";
	public static final String CITY_ID = "city_id";
	/**
	 * Unlike the other column names this value is camelCase, and both address tables are written
	 * and read through it.
	 */
	public static final String COUNTRY_CODE = "countryCode";
	public static final String CREDITCOUNT = "credit_count";
	public static final String CREDIT_PACKAGE = "credit_package";
	public static final String DATE_REGISTERED = "date_registered";
	public static final String DEVICEID = "device_id";
	public static final String ELIGIBLE_FOR_WOD = "eligible_for_wod";
	public static final String ELIGIBLE_TO_BE_JUDGE = "eligible_to_be_judge";
	public static final String EMAIL = "email";
	public static final String EMAIL_ACC = "email_acc";
	public static final String FACEBOOK_ID = "facebook_id";
	public static final String FIRST_NAME = "first_name";
	public static final String GENDER = "gender";
	public static final String GOOGLE_PLUS_ID = "google_plus_id";
	public static final String HEIGHT = "height";
	public static final String HEIGHT_UNIT = "height_unit";
	public static final String ISPAYPAL = "is_paypal";
	public static final String IS_BASELINE_RX = "is_baseline_rx";
	public static final String IS_FT = "is_ft";
	public static final String IS_JUDGE = "is_judge";
	public static final String IS_PROFILE_COMLPETE = "is_profile_complete";
	public static final String LAST_NAME = "last_name";
	public static final String MAILINGADDRESS = "mailing_address";
	public static final String NAME = "name";
	public static final String NAMEONACCOUNT = "name_on_account";
	public static final String NO_OF_DAYS_SINCE_REGISTERED = "no_of_days_since_registration";
	public static final String ONEREPSMAX = "one_reps_Max";
	public static final String ONEREPSMAXNAME = "one_rep_max_name";
	public static final String ONEREPSMAXTYPEID = "one_rep_max_type_id";
	public static final String PASSWORD = "password";
	public static final String PHONEDETAILS = "phone_details";
	public static final String PHONENUMBER = "phone_number";
	public static final String PHONETYPEID = "phone_type_id";
	public static final String PHONETYPENAME = "phone_type_name";
	public static final String PREPARE_TIME = "prepare_time";
	public static final String PROFILE_IMAGE_ID = "profile_image_id";
	public static final String REPITITIONS = "repetitions";
	public static final String ROUTINGNO = "routing_no";
	public static final String STATE = "state";
	public static final String STATE_ID = "state_id";
	public static final String STREET1 = "street1";
	public static final String STREET2 = "street2";
	public static final String TIME = "time";
	public static final String TRANSACTIONDATE = "transaction_date";
	public static final String TRANSACTIONID = "transaction_id";
	public static final String TRANSACTION_INFO = "transaction_info";
	public static final String TWITTER_ID = "twitter_id";
	public static final String USERS_DETAILS = "user_details";
	public static final String USER_LEVEL = "user_level";
	public static final String USER_TIME_ZONE = "user_time_zone";
	public static final String VIDEO_DETAILS = "video_details";
	public static final String WEIGHT = "weight";
	public static final String WEIGHT_REP = "weight_rep";
	public static final String WEIGHT_UNIT = "weight_unit";
	public static final String WEIGHT_UNIT_REP = "weight_unit_rep";
	public static final String WOD_EXPIRY_DATE = "wod_expiry_date";
	public static final String ZIP = "zip";

	/**
	 * Scratch fields reused across calls: getAthletData resets most of them at its start, and the
	 * cursor-mapping helpers and insert loops assign them before returning, so their contents
	 * reflect the last call made on this instance.
	 */
	private ProfileModel profileModel;
	private PhoneModel phoneModel;
	private AddressModel addressModel;
	private AddressModel certAddressModel;
	private PaymentDetailsModel paymentDetailsModel;
	private ArrayList<OneRepMaxModel> oneRepMaxModelsList;
	private OneRepMaxModel oneRepMaxModel = null;
	private ArrayList<PhoneModel> phoneModelList;
	AddCreditModel addCreditModel;

	/**
	 * Takes its database helper from DbHelper.sharedDbHelper; the db and cursor used by the
	 * methods below are inherited from GetDB.
	 */
	public UserDetailsDao(Context context) {

		mDBHelper = DbHelper.sharedDbHelper(context);
	}

	/**
	 * Writes the whole profile: the related rows first, then the main user_details row. Every
	 * related row is keyed only by baseModel.getAthleteId(), so that id must be set before this is
	 * called.
	 */
	public void insertUserDetails(ProfileModel baseModel) {
		String IN_USER_LOGIN = "INSERT INTO " + USERS_DETAILS + "(" + ATHLET_ID + "," + FIRST_NAME + "," + LAST_NAME + "," + EMAIL + "," + PASSWORD + "," + BIRTH_DATE + "," + CERTIFICATION + "," + BOX_ID + "," + FACEBOOK_ID + "," + TWITTER_ID + "," + GOOGLE_PLUS_ID + "," + PROFILE_IMAGE_ID + "," + GENDER + "," + HEIGHT + "," + HEIGHT_UNIT + "," + WEIGHT + "," + WEIGHT_UNIT + "," + USER_LEVEL + "," + IS_JUDGE + "," + USER_TIME_ZONE + "," + BOX_NAME + "," + BOX_CODE + "," + BOX_CITY + "," + BOX_STATE + "," + BOX_CONTACT_NUMBER + "," + BOX_WEBSITE + "," + WOD_EXPIRY_DATE + "," + CAN_CREATE_BOX_CHALLEGNE + "," + DATE_REGISTERED + "," + NO_OF_DAYS_SINCE_REGISTERED + "," + ELIGIBLE_FOR_WOD + "," + BOX_JOIN_DATE + "," + BOX_MEMBERSHIP_VALID_DATE + "," + IS_PROFILE_COMLPETE + "," + ATH_CHMIN + "," + BOX_CHMIN + "," + IS_BASELINE_RX + "," + ELIGIBLE_TO_BE_JUDGE + "," + BOX_COUNTRY_ID + "," + BOX_COUNTRY + "," + BOX_COUNTRY_CODE + ")" + " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

		// The values line up position by position with the column list above; for example the 19th
		// column, is_judge, takes isJudge(), and the 41st, box_country_code, takes
		// getBoxCountryCode(). Adding a column means adding it to both lists at the same position.
		Object[] bindArgs = {baseModel.getAthleteId(), baseModel.getFirstName(), baseModel.getLastName(), baseModel.getEmail(), baseModel.getPassword(), baseModel.getBirthDate(), baseModel.getCertification(), baseModel.getBoxId(), baseModel.getFaceBookId(), baseModel.getTwitterId(), baseModel.getGooglePlusId(), baseModel.getProfileImageId(), baseModel.getGender(), baseModel.getHeight(), baseModel.getHeightUnit(), baseModel.getWeight(), baseModel.getWeightUnit(), baseModel.getUserLevel(), baseModel.isJudge(), baseModel.getUserTimeZone(), baseModel.getBoxName(), baseModel.getBoxCode(), baseModel.getBoxCity(), baseModel.getBoxState(), baseModel.getBoxContactNumber(), baseModel.getBoxWebsite(), baseModel.getWodExpiryDate(), baseModel.isCanCreateBoxChallenge(), baseModel.getDateRegistered(), baseModel.getNoOfDaysSinceRegistration(), baseModel.isEligibleForWOD(), baseModel.getBoxJoinDate(), baseModel.getBoxMembershipValidUntilDate(), baseModel.isProfileComplete(), baseModel.getAthChMin(), baseModel.getBoxChMin(), baseModel.isBaselineRx(), baseModel.isEligibleToBeJudge(), baseModel.getBoxCountryId(), baseModel.getBoxCountry(), baseModel.getBoxCountryCode()};
		// Each helper skips its table when the matching part of the profile is null, except
		// insertAccountDetailModel, which reads getPaymentDetailmodel() without a check, so the
		// profile must carry a PaymentDetailsModel.
		insertBaselines(baseModel);
		insertMailingAddress(baseModel);
		insertCertAddress(baseModel);
		insertOneRepsMaxModel(baseModel);
		insertAccountDetailModel(baseModel);
		insertPhoneNumber(baseModel);
		Query(IN_USER_LOGIN, bindArgs);

	}

	/**
	 * Writes one account_details row. PayPal is checked first, so when a profile holds both PayPal
	 * and ACH details only the PayPal email is stored, with is_paypal true; an ACH row stores
	 * account number, name and routing number with is_paypal false.
	 */
	private void insertAccountDetailModel(ProfileModel baseModel) {
		String IN_USER_LOGIN = null;
		Object[] bindArgs = null;
		if (baseModel.getPaymentDetailmodel().getPaypal() != null) {
			PaypalModel model = baseModel.getPaymentDetailmodel().getPaypal();
			bindArgs = new Object[]{model.getEmailId(), true, baseModel.getAthleteId()};
			IN_USER_LOGIN = "INSERT INTO " + ACCOUNTDETAILS + "(" + EMAIL_ACC + "," + ISPAYPAL + "," + ATHLET_ID + ")" + " VALUES(?,?,?)";
		} else if (baseModel.getPaymentDetailmodel().getAch() != null) {
			AchModel model = baseModel.getPaymentDetailmodel().getAch();
			bindArgs = new Object[]{model.getAccountNo(), model.getNameOnAccount(), model.getRoutingNo(), false, baseModel.getAthleteId()};
			IN_USER_LOGIN = "INSERT INTO " + ACCOUNTDETAILS + "(" + ACCNO + "," + NAMEONACCOUNT + "," + ROUTINGNO + "," + ISPAYPAL + "," + ATHLET_ID + ")" + " VALUES(?,?,?,?,?)";
		}

		Query(IN_USER_LOGIN, bindArgs);

	}

	/**
	 * Inserts one one_reps_Max row per entry, copying type id, name, weight and unit plus the
	 * athlete id; a null or empty list writes nothing. The loop leaves the last entry in the
	 * oneRepMaxModel field.
	 */
	private void insertOneRepsMaxModel(ProfileModel baseModel) {
		Logger.debug("ddgsdg");
		if (baseModel.getOneRepMaxModel() != null) {
			for (int i = 0; i < baseModel.getOneRepMaxModel().size(); i++) {
				oneRepMaxModel = baseModel.getOneRepMaxModel().get(i);
				Object[] bindArgs = {oneRepMaxModel.getTypeId(), oneRepMaxModel.getOneRepMaxName(), oneRepMaxModel.getWeight(), oneRepMaxModel.getWeightUnit(), baseModel.getAthleteId()};
				String IN_USER_LOGIN = "INSERT INTO " + ONEREPSMAX + "(" + ONEREPSMAXTYPEID + "," + ONEREPSMAXNAME + "," + WEIGHT_REP + "," + WEIGHT_UNIT_REP + "," + ATHLET_ID + ")" + " VALUES(?,?,?,?,?)";
				Query(IN_USER_LOGIN, bindArgs);
			}
		}
	}

	/**
	 * Inserts one baselines row per baseline entry with name, repetitions, time, workout id,
	 * workout type id and type name; a null or empty list writes nothing.
	 */
	private void insertBaselines(ProfileModel baseModel) {

		if (baseModel.getBaselineProfileModels() != null) {
			for (int i = 0; i < baseModel.getBaselineProfileModels().size(); i++) {
				// This local shadows the profileModel field, so the field is left untouched here.
				BaselineProfileModel profileModel = baseModel.getBaselineProfileModels().get(i);
				Object[] bindArgs = {profileModel.getName(), profileModel.getRepetitions(), profileModel.getTime(),
						profileModel.getBaselineWorkoutId(), profileModel.getBaselineWorkoutTypeId(),
						profileModel.getBaselineWorkoutTypeName(), baseModel.getAthleteId()};
				String IN_USER_LOGIN = "INSERT INTO " + BASELINE + "(" + NAME + "," + REPITITIONS + "," + TIME + "," + BASELINEWORKOUTID + "," + BASELINEWORKOUTTYPEID + "," + BASELINEWORKOUTTYPENAME + "," + ATHLET_ID + ")" + " VALUES(?,?,?,?,?,?,?)";
				Query(IN_USER_LOGIN, bindArgs);
			}
		}
	}

	/**
	 * Writes at most one mailing_address row; cert_address below uses the same column layout, so
	 * the two are read back by mappers that read identical columns.
	 */
	private void insertMailingAddress(ProfileModel baseModel) {
		AddressModel model = baseModel.getAddressModel();
		if (model != null) {
			Object[] bindArgs = {model.getStreet1(), model.getStreet2(), model.getCityId(), model.getStateId(), model.getZip(), model.getCountryCode(), model.getState(), baseModel.getAthleteId()};
			String IN_USER_LOGIN = "INSERT INTO " + MAILINGADDRESS + "(" + STREET1 + "," + STREET2 + "," + CITY_ID + "," + STATE_ID + "," + ZIP + "," + COUNTRY_CODE + "," + STATE + "," + ATHLET_ID + ")" + " VALUES(?,?,?,?,?,?,?,?)";
			Query(IN_USER_LOGIN, bindArgs);
		}
	}

	/**
	 * Same column layout as the mailing address, aimed at cert_address, and skipped when the
	 * certification address is null.
	 */
	private void insertCertAddress(ProfileModel baseModel) {

		AddressModel model = baseModel.getCertAddress();
		if (model != null) {
			Object[] bindArgs = {model.getStreet1(), model.getStreet2(), model.getCityId(), model.getStateId(), model.getZip(), model.getCountryCode(), model.getState(), baseModel.getAthleteId()};
			String IN_USER_LOGIN = "INSERT INTO " + CERTADDRESS + "(" + STREET1 + "," + STREET2 + "," + CITY_ID + "," + STATE_ID + "," + ZIP + "," + COUNTRY_CODE + "," + STATE + "," + ATHLET_ID + ")" + " VALUES(?,?,?,?,?,?,?,?)";
			Query(IN_USER_LOGIN, bindArgs);
		}

	}

	/**
	 * Inserts one phone_details row per phone entry; the phoneModel field ends up holding the last
	 * entry.
	 */
	private void insertPhoneNumber(ProfileModel baseModel) {

		if (baseModel.getPhoneModel() != null) {
			for (int i = 0; i < baseModel.getPhoneModel().size(); i++) {
				phoneModel = baseModel.getPhoneModel().get(i);
				Object[] bindArgs = {phoneModel.getPhoneNumber(), phoneModel.getPhoneTypeId(), phoneModel.getAthletePhoneId(),
						phoneModel.getPhoneTypeName(), baseModel.getAthleteId()};
				String IN_USER_LOGIN = "INSERT INTO " + PHONEDETAILS + "(" + PHONENUMBER + "," + PHONETYPEID + "," + ATHELETEPHONEID + "," + PHONETYPENAME + "," + ATHLET_ID + ")" + " VALUES(?,?,?,?,?)";
				Query(IN_USER_LOGIN, bindArgs);
			}
		}
	}

	/**
	 * Deletes every user_details row whose athlete_id equals the argument; the related child
	 * tables keep their rows.
	 */
	public void removeCourse(String courseName) {
		String strFilter = ATHLET_ID + "=?";
		String[] whereArgs = {courseName};
		delete(USERS_DETAILS, strFilter, whereArgs);
	}

	/**
	 * Empties the seven profile tables written by insertUserDetails; transaction_info and
	 * video_details keep their rows.
	 */
	public void removeAllData() {

		delete(USERS_DETAILS, null, null);
		delete(ACCOUNTDETAILS, null, null);
		delete(BASELINE, null, null);
		delete(ONEREPSMAX, null, null);
		delete(MAILINGADDRESS, null, null);
		delete(CERTADDRESS, null, null);
		delete(PHONEDETAILS, null, null);

	}

	/**
	 * Rebuilds a full ProfileModel. Lists always come back non-null, possibly empty, while the
	 * mailing address, certification address and payment details stay null when their table has no
	 * row for the athlete.
	 */
	public ProfileModel getAthletData() {

		profileModel = new ProfileModel();
		ArrayList<BaselineProfileModel> baselineProfileModelsList = new ArrayList<BaselineProfileModel>();
		oneRepMaxModelsList = new ArrayList<OneRepMaxModel>();
		phoneModelList = new ArrayList<PhoneModel>();
		addressModel = null;
		certAddressModel = null;
		paymentDetailsModel = null;

		// All rows are selected but only the first becomes the profile; if the table is empty,
		// profileModel stays the blank model created above.
		String selectQuery = "SELECT  * FROM " + USERS_DETAILS;
		Logger.debug("query :" + selectQuery);
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			profileModel = getDataFromCursor(cursor);
		}

		// Each child query is filtered by the id read from the first row: if that row's athlete_id
		// is 42, getDataFromCursor stores it as "42" and this clause becomes athlete_id = '42'.
		String selectQuery1 = "SELECT  * FROM " + MAILINGADDRESS + " WHERE " + ATHLET_ID + " = '"
				+ profileModel.getAthleteId() + "'";
		Logger.debug("query :" + selectQuery1);

		Cursor cursor1 = db.rawQuery(selectQuery1, null);

		// Only the first matching address row is used; the same holds for the certification
		// address and account details below.
		if (cursor1.moveToFirst()) {
			addressModel = getAddressModelFromCursor(cursor1);
		}

		String selectQuery2 = "SELECT  * FROM " + CERTADDRESS + " WHERE " + ATHLET_ID + " = '"
				+ profileModel.getAthleteId() + "'";
		Logger.debug("query :" + selectQuery2);

		Cursor cursor2 = db.rawQuery(selectQuery2, null);

		if (cursor2.moveToFirst()) {
			certAddressModel = getCertAddressModelFromCursor(cursor2);
		}

		String selectQuery6 = "SELECT  * FROM " + ACCOUNTDETAILS + " WHERE " + ATHLET_ID + " = '"
				+ profileModel.getAthleteId() + "'";
		Logger.debug("query :" + selectQuery6);

		Cursor cursor6 = db.rawQuery(selectQuery6, null);

		if (cursor6.moveToFirst()) {
			paymentDetailsModel = getPaymentDetailsModelFromCursor(cursor6);
		}

		String selectQuery3 = "SELECT  * FROM " + BASELINE + " WHERE " + ATHLET_ID + " = '"
				+ profileModel.getAthleteId() + "'";
		Logger.debug("query :" + selectQuery3);

		Cursor cursor3 = db.rawQuery(selectQuery3, null);

		// Every matching baseline row becomes one list entry, kept in row order.
		if (cursor3.moveToFirst()) {
			do {
				BaselineProfileModel profileModel = getBaselinesFromCursor(cursor3);
				baselineProfileModelsList.add(profileModel);
			} while (cursor3.moveToNext());
		}

		String selectQuery4 = "SELECT  * FROM " + ONEREPSMAX + " WHERE " + ATHLET_ID + " = '"
				+ profileModel.getAthleteId() + "'";
		Logger.debug("query :" + selectQuery4);

		Cursor cursor4 = db.rawQuery(selectQuery4, null);

		if (cursor4.moveToFirst()) {
			do {
				oneRepMaxModel = getOnerepsMaxModel(cursor4);
				oneRepMaxModelsList.add(oneRepMaxModel);
			} while (cursor4.moveToNext());
		}

		String selectQuery5 = "SELECT  * FROM " + PHONEDETAILS + " WHERE " + ATHLET_ID + " = '"
				+ profileModel.getAthleteId() + "'";
		Logger.debug("query :" + selectQuery5);

		Cursor cursor5 = db.rawQuery(selectQuery5, null);

		if (cursor5.moveToFirst()) {
			do {
				phoneModel = getPhoneModel(cursor5);
				phoneModelList.add(phoneModel);
			} while (cursor5.moveToNext());
		}

		// The collected parts are attached only after every query has run, so a missing child row
		// leaves that part null or empty instead of stopping the load.
		profileModel.setBaselineProfileModels(baselineProfileModelsList);
		profileModel.setPaymentDetailmodel(paymentDetailsModel);
		profileModel.setAddressModel(addressModel);
		profileModel.setCertAddress(certAddressModel);
		profileModel.setOneRepMaxModel(oneRepMaxModelsList);
		profileModel.setPhoneModel(phoneModelList);

		// All seven cursors are closed together once the model is built.
		cursor.close();
		cursor1.close();
		cursor2.close();
		cursor3.close();
		cursor4.close();
		cursor5.close();
		cursor6.close();

		return profileModel;
	}

	/**
	 * Maps one baselines row; the athlete id column is read by neither this mapper nor the ones
	 * below, because the caller already filtered on it.
	 */
	private BaselineProfileModel getBaselinesFromCursor(Cursor cursor) {
		BaselineProfileModel profileModel = new BaselineProfileModel();
		profileModel.setBaselineWorkoutId(cursor.getInt(cursor
				.getColumnIndex(BASELINEWORKOUTID)));
		profileModel.setBaselineWorkoutTypeId(cursor.getInt(cursor
				.getColumnIndex(BASELINEWORKOUTTYPEID)));
		profileModel.setBaselineWorkoutTypeName(cursor.getString(cursor
				.getColumnIndex(BASELINEWORKOUTTYPENAME)));
		profileModel.setName(cursor.getString(cursor.getColumnIndex(NAME)));
		profileModel.setRepetitions(cursor.getInt(cursor.getColumnIndex(REPITITIONS)));
		profileModel.setTime(cursor.getInt(cursor.getColumnIndex(TIME)));

		return profileModel;
	}

	/**
	 * Maps one user_details row. The athlete id is read as an int and turned into text, and every
	 * flag column is true only when its stored integer is above zero, so 1 gives true and 0 or
	 * NULL gives false.
	 */
	private ProfileModel getDataFromCursor(Cursor cursor) {
		ProfileModel profileModel = new ProfileModel();

		profileModel.setAthleteId(cursor.getInt(cursor
				.getColumnIndex(ATHLET_ID)) + "");

		// Logs the column index of first_name, not its value.
		Logger.debug("Update time in DAOOOOO  " + cursor
				.getColumnIndex(FIRST_NAME));
		profileModel.setFirstName(cursor.getString(cursor
				.getColumnIndex(FIRST_NAME)));
		profileModel.setLastName(cursor.getString(cursor
				.getColumnIndex(LAST_NAME)));
		profileModel.setEmail(cursor.getString(cursor.getColumnIndex(EMAIL)));
		profileModel.setPassword(cursor.getString(cursor
				.getColumnIndex(PASSWORD)));
		// Birth date, registration date, box join date and membership date are read as long
		// values, while height and weight come back as strings.
		profileModel.setBirthDate(cursor.getLong(cursor
				.getColumnIndex(BIRTH_DATE)));
		profileModel.setCertification(cursor.getString(cursor
				.getColumnIndex(CERTIFICATION)));
		profileModel.setBoxId(cursor.getInt(cursor.getColumnIndex(BOX_ID)));
		profileModel.setFaceBookId(cursor.getString(cursor
				.getColumnIndex(FACEBOOK_ID)));
		profileModel.setTwitterId(cursor.getString(cursor
				.getColumnIndex(TWITTER_ID)));
		profileModel.setGooglePlusId(cursor.getString(cursor
				.getColumnIndex(GOOGLE_PLUS_ID)));
		profileModel.setProfileImageId(cursor.getString(cursor
				.getColumnIndex(PROFILE_IMAGE_ID)));
		profileModel.setGender(cursor.getString(cursor.getColumnIndex(GENDER)));
		profileModel.setHeight(cursor.getString(cursor
				.getColumnIndex(HEIGHT)));
		profileModel.setHeightUnit(cursor.getString(cursor
				.getColumnIndex(HEIGHT_UNIT)));
		profileModel.setWeight(cursor.getString(cursor
				.getColumnIndex(WEIGHT)));
		profileModel.setWeightUnit(cursor.getString(cursor
				.getColumnIndex(WEIGHT_UNIT)));
		profileModel.setJudge(cursor.getInt(cursor
				.getColumnIndex(IS_JUDGE)) > 0);
		profileModel.setUserTimeZone(cursor.getString(cursor
				.getColumnIndex(USER_TIME_ZONE)));
		profileModel.setUserLevel(cursor.getString(cursor
				.getColumnIndex(USER_LEVEL)));
		profileModel.setBoxName(cursor.getString(cursor
				.getColumnIndex(BOX_NAME)));
		profileModel.setBoxCode(cursor.getString(cursor
				.getColumnIndex(BOX_CODE)));
		profileModel.setBoxCity(cursor.getString(cursor
				.getColumnIndex(BOX_CITY)));
		profileModel.setBoxState(cursor.getString(cursor
				.getColumnIndex(BOX_STATE)));
		profileModel.setBoxCountryCode(cursor.getString(cursor
				.getColumnIndex(BOX_COUNTRY_CODE)));
		profileModel.setBoxCountry(cursor.getString(cursor
				.getColumnIndex(BOX_COUNTRY)));
		profileModel.setBoxCountryId(cursor.getString(cursor
				.getColumnIndex(BOX_COUNTRY_ID)));
		profileModel.setBoxContactNumber(cursor.getString(cursor
				.getColumnIndex(BOX_CONTACT_NUMBER)));
		profileModel.setBoxWebsite(cursor.getString(cursor
				.getColumnIndex(BOX_WEBSITE)));
		profileModel.setWodExpiryDate(cursor.getString(cursor
				.getColumnIndex(WOD_EXPIRY_DATE)));
		profileModel.setCanCreateBoxChallenge(cursor.getInt(cursor
				.getColumnIndex(CAN_CREATE_BOX_CHALLEGNE)) > 0);
		profileModel.setDateRegistered(cursor.getLong(cursor
				.getColumnIndex(DATE_REGISTERED)));
		profileModel.setNoOfDaysSinceRegistration(cursor.getInt(cursor
				.getColumnIndex(NO_OF_DAYS_SINCE_REGISTERED)));
		profileModel.setEligibleForWOD(cursor.getInt(cursor
				.getColumnIndex(ELIGIBLE_FOR_WOD)) > 0);
		profileModel.setBoxJoinDate(cursor.getLong(cursor
				.getColumnIndex(BOX_JOIN_DATE)));
		profileModel.setBoxMembershipValidUntilDate(cursor.getLong(cursor
				.getColumnIndex(BOX_MEMBERSHIP_VALID_DATE)));
		profileModel.setProfileComplete(cursor.getInt(cursor
				.getColumnIndex(IS_PROFILE_COMLPETE)) > 0);
		profileModel.setBaselineRx(cursor.getInt(cursor
				.getColumnIndex(IS_BASELINE_RX)) > 0);
		profileModel.setEligibleToBeJudge(cursor.getInt(cursor
				.getColumnIndex(ELIGIBLE_TO_BE_JUDGE)) > 0);
		profileModel.setAthChMin(cursor.getInt(cursor.getColumnIndex(ATH_CHMIN)));
		profileModel.setBoxChMin(cursor.getInt(cursor.getColumnIndex(BOX_CHMIN)));

		return profileModel;
	}

	/**
	 * Maps one one_reps_Max row, reading the weight as a float, and also stores the result in the
	 * oneRepMaxModel field.
	 */
	private OneRepMaxModel getOnerepsMaxModel(Cursor cursor) {
		oneRepMaxModel = new OneRepMaxModel();
		oneRepMaxModel.setTypeId(cursor.getInt(cursor
				.getColumnIndex(ONEREPSMAXTYPEID)));
		oneRepMaxModel.setOneRepMaxName(cursor.getString(cursor
				.getColumnIndex(ONEREPSMAXNAME)));
		oneRepMaxModel.setWeight(cursor.getFloat(cursor
				.getColumnIndex(WEIGHT_REP)));
		oneRepMaxModel.setWeightUnit(cursor.getString(cursor
				.getColumnIndex(WEIGHT_UNIT_REP)));
		return oneRepMaxModel;
	}

	/**
	 * Maps one mailing_address row into a new AddressModel that is also stored in the addressModel
	 * field.
	 */
	private AddressModel getAddressModelFromCursor(Cursor cursor) {
		addressModel = new AddressModel();
		addressModel.setStreet1(cursor.getString(cursor.getColumnIndex(STREET1)));
		addressModel.setStreet2(cursor.getString(cursor.getColumnIndex(STREET2)));
		addressModel.setCityId(cursor.getString(cursor.getColumnIndex(CITY_ID)));
		addressModel.setStateId(cursor.getString(cursor.getColumnIndex(STATE_ID)));
		addressModel.setState(cursor.getString(cursor.getColumnIndex(STATE)));
		addressModel.setCountryCode(cursor.getString(cursor.getColumnIndex(COUNTRY_CODE)));
		addressModel.setZip(cursor.getString(cursor.getColumnIndex(ZIP)));
		return addressModel;
	}

	/**
	 * Same mapping as the mailing address over cert_address rows, stored in the certAddressModel
	 * field.
	 */
	private AddressModel getCertAddressModelFromCursor(Cursor cursor) {
		certAddressModel = new AddressModel();
		certAddressModel.setStreet1(cursor.getString(cursor.getColumnIndex(STREET1)));
		certAddressModel.setStreet2(cursor.getString(cursor.getColumnIndex(STREET2)));
		certAddressModel.setCityId(cursor.getString(cursor.getColumnIndex(CITY_ID)));
		certAddressModel.setStateId(cursor.getString(cursor.getColumnIndex(STATE_ID)));
		certAddressModel.setState(cursor.getString(cursor.getColumnIndex(STATE)));
		certAddressModel.setCountryCode(cursor.getString(cursor.getColumnIndex(COUNTRY_CODE)));
		certAddressModel.setZip(cursor.getString(cursor.getColumnIndex(ZIP)));
		return certAddressModel;
	}

	/**
	 * Rebuilds exactly one payment kind from the is_paypal flag: above zero gives a PaypalModel
	 * filled from email_acc, anything else gives an AchModel filled from account number, name and
	 * routing number. The other kind stays null, as in insertAccountDetailModel.
	 */
	private PaymentDetailsModel getPaymentDetailsModelFromCursor(Cursor cursor) {
		paymentDetailsModel = new PaymentDetailsModel();
		PaypalModel paypal = null;
		AchModel ach = null;
		if (cursor.getInt(cursor.getColumnIndex(ISPAYPAL)) > 0) {
			paypal = new PaypalModel();
			paypal.setEmailId(cursor.getString(cursor.getColumnIndex(EMAIL_ACC)));
			paymentDetailsModel.setPaypal(paypal);
		} else {
			ach = new AchModel();
			ach.setAccountNo(cursor.getString(cursor.getColumnIndex(ACCNO)));
			ach.setNameOnAccount(cursor.getString(cursor.getColumnIndex(NAMEONACCOUNT)));
			ach.setRoutingNo(cursor.getString(cursor.getColumnIndex(ROUTINGNO)));
			paymentDetailsModel.setAch(ach);

		}

		return paymentDetailsModel;
	}

	/**
	 * Maps one phone_details row into a new PhoneModel that is also stored in the phoneModel
	 * field.
	 */
	private PhoneModel getPhoneModel(Cursor cursor) {
		phoneModel = new PhoneModel();

		phoneModel.setPhoneNumber(cursor.getString(cursor.getColumnIndex(PHONENUMBER)));
		phoneModel.setPhoneTypeId(cursor.getInt(cursor.getColumnIndex(PHONETYPEID)));
		phoneModel.setAthletePhoneId(cursor.getInt(cursor.getColumnIndex(ATHELETEPHONEID)));
		phoneModel.setPhoneTypeName(cursor.getString(cursor.getColumnIndex(PHONETYPENAME)));

		return phoneModel;

	}

	/**
	 * Returns the Google, Twitter and Facebook ids plus the email of the athlete, or null when no
	 * user_details row matches or selectQuery returns no cursor.
	 */
	public SocialMediaIdModel getAtheleteSocialMediaIds(String athleteId) {
		SocialMediaIdModel socialMediaIds = null;
		String queryString = "SELECT " + GOOGLE_PLUS_ID + "," + TWITTER_ID + "," + FACEBOOK_ID + ","
				+ EMAIL + " FROM " + USERS_DETAILS + " WHERE " + ATHLET_ID + "=?";
		String args[] = {athleteId};
		cursor = selectQuery(queryString, args);
		// On a fresh cursor moveToNext lands on the first row, so only the first matching row is
		// read; closeCursor below releases the shared cursor field whether or not a row was found.
		if (cursor != null && cursor.moveToNext()) {
			socialMediaIds = new SocialMediaIdModel();
			socialMediaIds.setGooglePlusId(cursor.getString(cursor
					.getColumnIndex(GOOGLE_PLUS_ID)));
			socialMediaIds.setFacebookId(cursor.getString(cursor
					.getColumnIndex(FACEBOOK_ID)));
			socialMediaIds.setTwitterId(cursor.getString(cursor
					.getColumnIndex(TWITTER_ID)));
			socialMediaIds.setLinkedEmail(cursor.getString(cursor.getColumnIndex(EMAIL)));

		}
		closeCursor();
		return socialMediaIds;
	}

	/**
	 * Returns registration date and days since registration, both read as long values, or null
	 * when the athlete has no row.
	 */
	public AthleteRegister getAtheleteRegisteredInfo(String athleteid) {
		AthleteRegister ar = null;
		String queryString = "SELECT " + DATE_REGISTERED + "," + NO_OF_DAYS_SINCE_REGISTERED
				+ " FROM " + USERS_DETAILS + " WHERE " + ATHLET_ID + "=?";
		String args[] = {athleteid};
		cursor = selectQuery(queryString, args);
		if (cursor != null && cursor.moveToNext()) {
			ar = new AthleteRegister();
			long registeredDate = cursor.getLong(cursor.getColumnIndex(DATE_REGISTERED));
			long daysSinceRegistered = cursor.getLong(cursor
					.getColumnIndex(NO_OF_DAYS_SINCE_REGISTERED));
			ar.setDateRegistered(registeredDate);
			ar.setDaysSinceRegistered(daysSinceRegistered);
		}
		closeCursor();
		return ar;
	}

	/**
	 * Returns null when no row matches, and also when the gender column holds NULL, since
	 * getString gives null for SQL NULL.
	 */
	public String getAthleteGender(String athleteId) {
		String gender = null;
		String queryString = "SELECT " + GENDER + " FROM " + USERS_DETAILS + " WHERE " + ATHLET_ID + "=?";
		String args[] = {athleteId};
		cursor = selectQuery(queryString, args);
		if (cursor != null && cursor.moveToNext()) {
			gender = cursor.getString(cursor.getColumnIndex(GENDER));
		}
		closeCursor();
		return gender;
	}

	/**
	 * Same lookup pattern as getAthleteGender, for the email column.
	 */
	public String getAthleteEmail(String athleteID) {
		String email = null;
		String queryString = "SELECT " + EMAIL + " FROM " + USERS_DETAILS + " WHERE " + ATHLET_ID + "=?";
		String args[] = {athleteID};
		cursor = selectQuery(queryString, args);
		if (cursor != null && cursor.moveToNext()) {
			email = cursor.getString(cursor.getColumnIndex(EMAIL));
		}
		closeCursor();
		return email;
	}

	/**
	 * Sets only facebook_id and returns the number of rows changed, 0 when no user_details row has
	 * this athlete id; no row is created in that case.
	 */
	public int updateFacebookId(String facebookId, String athleteId) {
		String strFilter = ATHLET_ID + "=?";
		String[] whereArgs = {athleteId};
		ContentValues cv = new ContentValues();
		cv.put(FACEBOOK_ID, facebookId);
		return db.update(USERS_DETAILS, cv, strFilter, whereArgs);
	}

	/**
	 * Same as updateFacebookId for twitter_id.
	 */
	public int updateTwitterId(String twitterid, String athleteId) {
		String strFilter = ATHLET_ID + "=?";
		String[] whereArgs = {athleteId};
		ContentValues cv = new ContentValues();
		cv.put(TWITTER_ID, twitterid);
		return db.update(USERS_DETAILS, cv, strFilter, whereArgs);
	}

	/**
	 * Same as updateFacebookId for google_plus_id.
	 */
	public int updateGooglePlusId(String googlePlusId, String athleteId) {
		String strFilter = ATHLET_ID + "=?";
		String[] whereArgs = {athleteId};
		ContentValues cv = new ContentValues();
		cv.put(GOOGLE_PLUS_ID, googlePlusId);
		return db.update(USERS_DETAILS, cv, strFilter, whereArgs);
	}

	/**
	 * Appends one transaction_info row; the values follow the column order, so the fifth column,
	 * credit_count, takes getCreditCount().
	 */
	public void insertTransactionDetails(AddCreditModel baseModel) {
		String IN_USER_LOGIN = "INSERT INTO " + TRANSACTION_INFO + "(" + TRANSACTIONID + "," + APPLICATIONID + "," + DEVICEID + "," + TRANSACTIONDATE + "," + CREDITCOUNT + "," + CREDIT_PACKAGE + "," + ATHLET_ID + ")" + " VALUES(?,?,?,?,?,?,?)";
		Object[] bindArgs = {baseModel.getTransactionId(), baseModel.getApplicationtype(), baseModel.getDeviceId(),
				baseModel.getTransactionDate(), baseModel.getCreditCount(), baseModel.getCreditPackageId(), baseModel.getAthleteId()};
		// This logs the array's default Object toString, a type name and hash code, not the bound
		// values.
		Logger.debug(bindArgs.toString());
		Logger.debug(IN_USER_LOGIN);
		Query(IN_USER_LOGIN, bindArgs);

	}

	/**
	 * Removes every transaction_info row carrying this transaction id.
	 */
	public void deleteTransactionDetails(String transactionId) {
		String strFilter = TRANSACTIONID + "=?";
		String[] whereArgs = {transactionId};
		delete(TRANSACTION_INFO, strFilter, whereArgs);
	}

	/**
	 * Returns every transaction stored for the athlete in row order, or an empty list when there
	 * are none. String.valueOf turns a null id into the text "null".
	 */
	public ArrayList<AddCreditModel> getTransactionDetails(String athleteId) {
		addCreditModel = new AddCreditModel();
		ArrayList<AddCreditModel> addcreditList = new ArrayList<AddCreditModel>();

		String selectQuery = "SELECT  * FROM " + TRANSACTION_INFO + " WHERE " + ATHLET_ID + " = ?";
		Logger.debug("query :" + selectQuery);
		cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(athleteId)});

		if (cursor.moveToFirst()) {
			do {
				addCreditModel = getTransactionModel(cursor);
				addcreditList.add(addCreditModel);
			} while (cursor.moveToNext());
		}

		cursor.close();

		return addcreditList;
	}

	/**
	 * Maps one transaction_info row; the athlete id column is not copied into the model, and the
	 * result is also kept in the addCreditModel field.
	 */
	private AddCreditModel getTransactionModel(Cursor cursor) {
		addCreditModel = new AddCreditModel();
		addCreditModel.setApplicationtype(cursor.getString(cursor.getColumnIndex(APPLICATIONID)));
		addCreditModel.setCreditCount(cursor.getInt(cursor.getColumnIndex(CREDITCOUNT)));
		addCreditModel.setDeviceId(cursor.getString(cursor.getColumnIndex(DEVICEID)));
		addCreditModel.setTransactionDate(cursor.getLong(cursor.getColumnIndex(TRANSACTIONDATE)));
		addCreditModel.setTransactionId(cursor.getString(cursor.getColumnIndex(TRANSACTIONID)));
		addCreditModel.setCreditPackageId(cursor.getInt(cursor.getColumnIndex(CREDIT_PACKAGE)));
		Logger.debug("query :" + cursor.getColumnIndex(TRANSACTIONID));
		Logger.debug("tr id  :" + cursor.getString(cursor.getColumnIndex(TRANSACTIONID)));
		return addCreditModel;
	}

	/**
	 * Sets wod_expiry_date to the literal text "valid" on the athlete's user_details row and
	 * returns the number of rows changed. This overload differs from the VideoDetailsModel one
	 * below only by parameter type.
	 */
	public int updateUserDetails(String athleteId) {

		String whereClause = ATHLET_ID + "=?";
		String[] whereArgs = {athleteId};
		ContentValues cv = new ContentValues();
		cv.put(WOD_EXPIRY_DATE, "valid");
		return db.update(USERS_DETAILS, cv, whereClause, whereArgs);
	}

	/**
	 * Inserts one video_details row keyed by challenge id; a null model is ignored.
	 */
	public void insertVideoDetails(VideoDetailsModel model) {

		if (model != null) {
			Object[] bindArgs = {model.getChallengeId(), model.getActualTime(), model.getPrepareTime(), model.isFt(), model.getAmrapTime()};
			String IN_USER_LOGIN = "INSERT INTO " + VIDEO_DETAILS + "(" + CHALLENGE_ID + "," + ACTUAL_TIME + "," + PREPARE_TIME + "," + IS_FT + "," + AMRAP_TIME + ")" + " VALUES(?,?,?,?,?)";
			Query(IN_USER_LOGIN, bindArgs);
		}
	}

	/**
	 * Returns the first video_details row for the challenge, or null when none exists; is_ft is
	 * read back as true only when the stored integer is above zero.
	 */
	public VideoDetailsModel getVideoDetails(String challangeId) {
		VideoDetailsModel model = null;
		String queryString = "SELECT  * FROM " + VIDEO_DETAILS + " WHERE " + CHALLENGE_ID + "=?";
		String args[] = {challangeId};
		cursor = selectQuery(queryString, args);
		if (cursor != null && cursor.moveToNext()) {
			model = new VideoDetailsModel();
			model.setActualTime(cursor.getLong(cursor.getColumnIndex(ACTUAL_TIME)));
			model.setPrepareTime(cursor.getLong(cursor.getColumnIndex(PREPARE_TIME)));
			model.setChallengeId(cursor.getString(cursor.getColumnIndex(CHALLENGE_ID)));
			model.setAmrapTime(cursor.getLong(cursor.getColumnIndex(AMRAP_TIME)));
			model.setFt(cursor.getInt(cursor.getColumnIndex(IS_FT)) > 0);

		}
		closeCursor();
		return model;
	}

	/**
	 * Deletes every video_details row for this challenge id.
	 */
	public void removeVideoDetails(String challengeId) {
		String strFilter = CHALLENGE_ID + "=?";
		String[] whereArgs = {challengeId};
		delete(VIDEO_DETAILS, strFilter, whereArgs);

	}


	/**
	 * Update-or-insert for video timings. The update rewrites all five columns, challenge_id
	 * included, on every row with this challenge id, so duplicates are all overwritten alike.
	 */
	public void updateUserDetails(VideoDetailsModel model) {
		ContentValues cv = new ContentValues();

		cv.put(CHALLENGE_ID, model.getChallengeId());
		cv.put(ACTUAL_TIME, model.getActualTime());
		cv.put(PREPARE_TIME, model.getPrepareTime());
		cv.put(IS_FT, model.isFt());
		cv.put(AMRAP_TIME, model.getAmrapTime());
		String strFilter = CHALLENGE_ID + "=?";
		String[] whereArgs = {model.getChallengeId()};

		long j = db.update(VIDEO_DETAILS, cv, strFilter, whereArgs);
		// no existing row for this challenge: insert it instead
		if (j == 0) {
			insertVideoDetails(model);
		}
		// j counts the rows updated, so it logs 0 even after the insert fallback has added a row.
		Logger.debug("Video updated successfully id-->" + j);

	}
}
