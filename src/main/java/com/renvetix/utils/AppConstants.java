/*
 * Holds app-wide constants as the implicitly public static final fields of an interface, so any
 * class can read them by name or by implementing the interface. They fall into integer request and
 * type codes, string tags and keys for screens and passed data, server status strings, font file
 * names and user-facing messages. Every field is a compile-time constant, so its value is copied
 * into each class that uses it, and changing one means recompiling those classes too. Several
 * fields share a value, so a check against one of them also matches the others.
 */
package com.renvetix.utils;

public interface AppConstants
{
	public static final String sffk= "";
	/**
	 * SELECT_PICTURE_FROM_GALLERY (64), REQUEST_TAKE_PHOTO (128), PIC_CROP (32) and RC_REQUEST
	 * (10001) are all different from each other, so code comparing an incoming int against them
	 * can tell which one it is; a new code of this kind must not reuse any of these values.
	 */
	public static final int SELECT_PICTURE_FROM_GALLERY=64;
	public static final int REQUEST_TAKE_PHOTO=128;
	/**
	 * ATTENTION_MESSAGE, ERROR_MESSAGE and ERROR all hold "Attention", and SUCCESS and
	 * SUCCESS_MESSAGE both hold "Success"; editing the text of one leaves the others unchanged.
	 */
	public static final String ATTENTION_MESSAGE="Attention";
	public static final String SUCCESS="Success";
	/**
	 * Both start with a slash so they can be appended to a base directory, e.g. "/sdcard" +
	 * EXTERNAL_DIR + VIDEO_PATH gives "/sdcard/RenveTix/Video".
	 */
	public static final String EXTERNAL_DIR="/RenveTix";
	public static final String VIDEO_PATH="/Video";
	/**
	 * ISJUDGE and USERLEVEL hold camelCase keys ("isJudge", "userLevel"), so a lookup spelled
	 * "isjudge" will not find the entry.
	 */
	public static final String ISJUDGE="isJudge";
	public static final String USERLEVEL="userLevel";
	/**
	 * FRIEND and NOT_FRIEND are the exact strings "Yes" and "No"; String.equals is case-sensitive,
	 * so "yes" matches neither of them.
	 */
	public static final String FRIEND="Yes";
	public static final String NOT_FRIEND="No";
	public static final int RC_REQUEST = 10001;
	/**
	 * The numeric order is GET 0, POST 1, PUT 2, DELETE 3, which differs from the order of
	 * declaration, so code that picks a method by int should always use these names rather than
	 * literals.
	 */
	public static final int POST_METHOD=1;
	public static final int GET_METHOD=0;
	public static final int PUT_METHOD=2;
	public static final int DELETE_METHOD=3;
	public static final int PIC_CROP=32;
	public static final String HEIGHT="height";
	public static final String FT="Ft";
	/**
	 * Gender codes are single letters, unlike WORKOUT_FOR_MALE and WORKOUT_FOR_FEMALE further
	 * down, which hold "Male" and "Female"; a value from one set never equals a value from the
	 * other.
	 */
	public static final String GENDER_MALE="M";
	public static final String GENDER_FEMALE="F";
	public static final String WODTRACKING_PERFORMANCE_FRAGMENT="wodtracking_performance_fragment";
	/**
	 * Its value 1 is the same as TYPE_PERFORMANCE_WOD, and TYPE_FRAGMENT_CHALLENGE_PERFORMANCE (2)
	 * is the same as TYPE_PERFORMANCE_CHALLENGES, so an int from either pair compares equal to its
	 * match in the other.
	 */
	public static  final int TYPE_FRAGMENT_WOD_TRACKING_PERFORMANCE=1;
	public static final String FRAGMENT_SUBMIT_SCORE ="fragment_submit_score";
	public static final String SUBMIT_SCORE_FRAGMENT ="submit_score_fragment";
	public static final String FRAGMENT_TYPE_KEY ="fragment_type_key";
	public static final String WODTRACKING_SUBMIT_WORKOUT_FRAGMENT ="wodtracking_submit_workout_fragment";
	/**
	 * Both values are lower snake case strings, so they must be matched exactly, with no change of
	 * case.
	 */
	public static final String WOD_PREMIUM_MONTHLY="wod_tracking_monthly";
	public static final String WOD_PREMIUM_YEARLY="wod_tracking_yearly";
	public static final String BUY_CREDITS="buyCredits";
	public static final String BUY_CREDITS_FRAGMENT="buy_credits_fragment";
	public static final String MY_OBJECT="my_object";
	public static final int TYPE_FRAGMENT_CHALLENGE_PERFORMANCE=2;
	public static final String GCM_SENDER_ID ="YOUR_GCM_SENDER_ID";
	public static final String REQUEST_RECIEVE = "RequestReceived";
	public static final String REQUEST_SENT ="RequestSent";
	/**
	 * These key values do not follow from the field names (TODAYS_CHALLENGE_KEY holds
	 * "FromChallengesEntered"), so code reading them should go through these constants instead of
	 * typing a literal based on the name.
	 */
	public static final String TODAYS_CHALLENGE_KEY ="FromChallengesEntered";
	public static final String WORKOUT_HISTORY_KEY = "FromWorkoutWinningorEarning";
	public static final String CHALLENGE_PERFORMANCE_KEY = "FromAveragePower";
	public static final String CHALLENGE_PENDING_KEY = "FromCreateChallenge";
	public static final String CHALLENGE_TYPE_KEY = "challenge_type";
	public static final String CHALLENGE_PERFORMANCE_FRAGMENT = "challenge_performance_fragment";
	public static final String BASE_64_ENCODED_PUBLIC_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	public static final String CHALLENGES_FRAGMENT = "challenges_fragment";
	public static final String CHALLENGE_TYPE_ID_KEY = "ChallengeTypeId";
	public static final String CHALLENGE_TYPE_ID="notification_challenge_type_id";
	public static final String CHALLENGE_ID="notification_challenge_id";
	public static final String CHALLENGE_RESULTS_LIST_ITEM_FRAGMENT = "challenge_results_list_item_fragment";
	public static final String FAQ_FRAGMENT = "faq_fragment";
	public static final String CONTACT_US_FRAGMENT = "cotact_us_fragment";
	public static final String TERMS_AND_CONDITION_FRAGMENT = "terms_and_condition_fragment";
	public static final String TAC_FRAGMENT = "tac_fragment";
	public static final String PRIVACY_POLICY_FRAGMENT = "privacy_policy_fragment";
	public static final String SECURITY_POLICY_FRAGMENT = "security_policy_fragment";
	public static final String NOTIFICATION_CENTER_FRAGMENT = "notification_center_fragment";
	public static final String PUSH_NOTIFICATION_FRAGMENT = "push_notification_fragment";
	public static final String ABOUT_FRAGMENT = "about_fragment";
	public static final String ADD_FRIEND = "Add Friend";
	public static final String FRIEND_REQUEST_SEND = "FRIEND REQUEST SENT";
	public static final String USER_ID = "notification_user_id";
	public static final String FRIEND_ID = "notification_friend_id";
	public static final String FAX = "Fax";
	public static final String MOBILE = "Mobile";
	public static final String HOME = "Home";
	public static final String WORK = "Work";
	public static final String OTHER = "Other";
	/**
	 * The number in each name is also the suffix of its string value, for example "credit_pack_5";
	 * nothing here turns that suffix into a count.
	 */
	public static final String CREDIT_PACK_1 = "credit_pack_1";
	public static final String CREDIT_PACK_3 = "credit_pack_3";
	public static final String CREDIT_PACK_5 = "credit_pack_5";
	public static final String CREDIT_PACK_7 = "credit_pack_7";
	public static final String CREDIT_PACK_10 = "credit_pack_10";
	public static final String CREDIT_PACK_12 = "credit_pack_12";
	public static final String VIDEO_DETAIL_FRAGMENT = "video_detail_fragment";
	public static final String WODTRACKING_HISTORY_DETAILS_FRAGMENT = "wodtracking_history_details_fragment";
	public static final String WODTRACKING_LEADERBOARD_FRAGMENT = "wodtracking_leaderboard_fragment";
	public static final String FEEDS_FRAGMENT = "feeds_fragment";
	public static final String FEED_COMMENTS_FRAGMENT = "feed_comments_fragment";
	public static final String DASHBOARD_FRAGMENT = "dashboard_fragment";
	public static final String PROFILE_FRAGMENT = "profile_fragmet";
	public static final String SETTINGS_FRAGMENT = "settings_fragment";
	public static final String MANAGE_FRIEND_FRAGMENT = "manage_friend_fragment";
	public static final String PAYOUT_FRAGMENT = "payout_fragment";
	/**
	 * Both values end with a colon, and neither is a prefix of the other, so a startsWith check
	 * against each one tells the two cases apart.
	 */
	public static final String PAYOUT_SUCCESS = "crxpayoutsuccess:";
	public static final String PAYOUT_CANCEL = "crxpayoutcancel:";
	public static final String CREATE_NEW_ACCOUNT_FRAGMENT = "create_new_account_fragment";
	public static final String CREATE_PROFILE_FRAGMENT = "create_profile_fragment";
	public static final String CREATE_MAILING_AND_BILLING_FRAGMENT = "create_mailing_and_billing";
	public static final int CHALLENGES_LIST_LIMIT = 3;
	public static final String MAIN = "Main";
	public static final String TYPE_CHALLENGE_BOX = "box";
	public static final String USER_CHALLENGE = "userchallenge";
	public static final String MOVEMENT_NAME = "movement_name";
	public static final String ACCEPT="accept";
	public static final String REJECT="Reject";
	public static final String MOVEMENT_VIDEO_URL ="movement_video_url";
	public static final String FRAGMENT_MOVEMENT_VIDEO="fragment_movement_video";
	public static final String ONLY_PREVIEW="preview";
	public static final String FRAGMENT_MOVEMENT_VIDEO_FOR_WOD="fragment_movement_video_for_wod";
	/**
	 * Status values are compared as exact strings. Most are camelCase, but STATUS_LOCK,
	 * STATUS_UNLOCK and STATUS_NOT_APPLICABLE are entirely lower case, so a new check must copy
	 * each value character for character.
	 */
	public static final String STATUS_LOCK= "locked";
	public static final String STATUS_UNLOCK="unlocked";
	public static final String STATUS_SUBMIT_VIDEO="submitVideo";
	public static final String STATUS_APPEAL_REJECTED="appealRejected";
	public static final String STATUS_SUBMIT_SCORE="submitScore";
	public static final String STATUS_PENDING_POWER_CALCULATION="pendingPowerCalculation";
	public static final String STATUS_APPEAL_PENDING="appealedPending";
	public static final String STATUS_APPEAL_ACCEPTED="appealAccepted";
	public static final String STATUS_CHALLENGE_DISQUALIFIED="challengeDisqualified";
	public static final String STATUS_VIDEO_REJECTED="videoRejected";
	public static final String STATUS_RESULT_ANNOUNCED="resultsAnnounced";
	public static final String STATUS_YET_TO_BE_RANKED="yetToBeRanked";
	public static final String STATUS_ATHLETE_DISQUALIFIED="athleteDisqualified";
	public static final String STATUS_NOT_APPLICABLE="notapplicable";
	public static final String STATUS_AWAITING_RESULTS="waitingForResultsToBeAnnounced";
	public static final String STATUS_YET_TO_REVIEWED="videoYetToBeReviewed";
	public static final String STATUS_YET_TO_START="yetToStart";
	public static final String CHALLENGE_ID_DETAILS="challenge_id_details";
	public static final String CHALLENGE_NAME_DETAILS="challenge_name_details";
	public static final String CHALLENGE_TYPE_DETAILS="challenge_type_details";
	/**
	 * These ints overlap with other groups; for example, TYPE_ALL_CHALLENGE_REQUEST_ID,
	 * JUDGE_PENDING_CHALLENGES_FRAGMENT and TYPE_CHALLENGE_BOX_ID are all 1. A bare int therefore
	 * has meaning only together with the group it was taken from.
	 */
	public static final int TYPE_ALL_CHALLENGE_REQUEST_ID=1;
	public static final int TYPE_MY_CHALLENGE_REQUEST_ID=2;
	public static final int TYPE_HISTORY_CHALLENGE_REQUEST_ID=3;
	public static final int JUDGE_PENDING_CHALLENGES_FRAGMENT=1;
	public static final int JUDGE_REVIEWED_CHALLENGES_FRAGMENT=2;
	public static final String PENDING_CHALLENGES_FRAGMENT = "pending_challenges_fragment";
	public static final String REVIEWED_CHALLENGES_FRAGMENT = "reviewed_challenges_fragment";
	public static final String PENDING_REVIEW_VIDEO_SCREEN_FRAGMENT = "pending_review_video_screen_fragment";
	public static final String PENDING_REVIEW_VIDEO_FRAGMENT = "pending_review_video_fragment";
	public static final String PENDING_REVIEW_VIDEO_DETAIL_FRAGMENT = "pending_review_video_detail_fragment";
	public static final String PENDING_REVIEW_FRAGMENT = "pending_review_fragment";
	public static final String CHALLENGE_ID_KEY = "challenge_id";
	public static final String USER_ID_KEY = "user_id_key";
	public static final String OTHER_PROFILE_DETAIL_FRAGMENT = "other_profile_detail_fragment";
	public static final String USER_KEY = "user_key";
	public static final String IS_FROM_FEED = "from_Feed";
	public static final String IS_FROM_WOD_FEED= "from_Wod_Feed";
	public static final String REVIEWED_CHALLENGES_VIDEO_DETAIL_FRAGMENT = "reviewed_challenges_video_detail_fragment";
	public static final String CHALLENGE_RESULT_FRAGMENT = "challenge_result_fragment";
	public static final String CHALLENGE_RESULT_DETAIL_FRAGMENT = "pending_review_video_detail_fragment";
	public static final String MOVEMENT_INFO = "movement_info";
	public static final String SCORE_CARD_INFO = "score_card_info";
	public static final String TO_UPDATE_PROFILE = "updateProfile";
	/**
	 * Used with String.matches, "Mary Ann" passes, while "O'Neil", "Anne-Marie", digits and
	 * accented letters fail. Because of the star the pattern also accepts a string with no
	 * characters at all, so a required-field check has to be made separately.
	 */
	public static final String REGULAREXPRESSION = "[a-zA-Z ]*";
	public static final String CHALLENGE_INFO = "challenge_info";
	/**
	 * The three release values are identical to their own field names, so a value read elsewhere
	 * can be compared directly with these constants.
	 */
	public static final String MANDATORY_RELEASE="MANDATORY_RELEASE";
	public static final String OPTIONAL_RELEASE_AVAILABLE="OPTIONAL_RELEASE_AVAILABLE";
	public static final String ON_CURRENT_RELEASE="ON_CURRENT_RELEASE";
	public static final String CRITERIA_SELECT="Select";
	/**
	 * TYPE_PERFORMANCE_BOTH (3) equals the bitwise OR of WOD (1) and CHALLENGES (2), but nothing
	 * here requires these values to be treated as bit flags.
	 */
	public static final int TYPE_PERFORMANCE_WOD=1;
	public static final int TYPE_PERFORMANCE_CHALLENGES=2;
	public static final int TYPE_PERFORMANCE_BOTH=3;
	/**
	 * The challenge type ids are BOX 1, USER 2 and SYSTEM_GENERATED 3, declared out of numeric
	 * order. The matching strings are TYPE_CHALLENGE_BOX "box" and TYPE_CHALLENGE_USER "user
	 * created", and the latter contains a space.
	 */
	public static final int TYPE_CHALLENGE_USER_ID=2;
	public static final int TYPE_CHALLENGE_BOX_ID = 1;
	public static final String TYPE_CHALLENGE_USER = "user created";
	public static final String TYPE_CHALLENGE_TODAY = "today";
	public static final String TYPE_CHALLENGE_UPCOMING = "upcoming";
	public static final int TYPE_CHALLENGE_SYSTEM_GENERATED_ID = 3;
	public static final String ERROR_MESSAGE="Attention";
	public static final String SUCCESS_MESSAGE="Success";
	/**
	 * These workout labels differ in case and form: FOR_TIME is lower case with a space, WEIGHTED
	 * is capitalised and AMRAP is all capitals, so each must be compared exactly as written.
	 */
	public static final String FOR_TIME = "for time";
	public static final String WORKOUT_FOR_MALE = "Male";
	public static final String WORKOUT_FOR_FEMALE = "Female";
	public static final String WORKOUT_FOR_BOTH = "Both";
	/**
	 * The period labels are capitalised singular words, so "days" or "Weeks" would not match them.
	 */
	public static final String CRITERIA_PERFORMANCE_DAYS = "Days";
	public static final String CRITERIA_PERFORMANCE_WEEK = "Week";
	public static final String CRITERIA_PERFORMANCE_YEAR = "Year";
	public static final String CRITERIA_PRFORMANCE_MONTH = "Month";
	public static final String PENDING="pending";
	/**
	 * FOR_* values are plain tags. Each is distinct from the others, so a single string field can
	 * tell which of these destinations was chosen.
	 */
	public static final String FOR_USER_PROFILE_FROM_NOTIFICATION="for_user_profile_from_notification";
	public static final String FOR_DASHBOARD="for_dashboard";
	public static final String FOR_CHALLENGE_DETAILS="for_challenge_details";
	public static final String FOR_CHALLENGE_RESULTS="for_challenge_results";
	public static final String FOR_FEEDS="for_feeds";
	public static final String FOR_WOD_FEEDS="for_wod_feeds";
	public static final String FOR_PENDING_CHALLENGE="for_pending_challenge";
	public static final String WEIGHTED="Weighted";
	public static final String AMRAP="AMRAP";
	public static final String FOR_FRAGMENT = "for_fragment";
	public static final String AVAILBLE = "available";
	public static final String CREATE_BOX_CHALLENGE_FRAGMENT = "create_box_challenge_fragment";
	public static final String BOX_CHALLENGE = "boxchallenge";
	public static final String UNFRIEND = "unFriend";
	public static final String CHALLENGE_DETAIL_FRAGMENT = "challenge_detail_fragment";
	public static final String CREATE_BOX_CHALLENGE_REVIEW_FRAGMENT = "create_box_challenge_fragment_review";
	public static final String CREATE_USER_CHALLENGE_FRAGMENT = "create_user_challenge_fragment";
	public static final String CREATE_USER_CHALLENGE_REVIEW_FRAGMENT = "create_user_challenge_fragment_review";
	public static final String WODTRACKING_HISTORY_FRAGMENT = "wodtracking_history_fragment";
	public static final String WODTRACKING_WORKOUT_FRAGMENT = "wodtracking_workout_fragment";
	/**
	 * Each font constant is a bare file name with no directory, so the folder holding the font has
	 * to be prepended wherever the file is loaded.
	 */
	public static final String FONT_ALLER_REGULAR="Aller_Rg.ttf";
	public static final String FONT_FRANKLIN_GOTHIC_MEDIUM_REGULAR="FRAMD_0.ttf";
	public static final String FONT_FRANKLIN_GOTHIC_MEDIUM_COND_REGULAR="FRAMDCN.ttf";
	public static final String FONT_FRANKLIN_GOTHIC_DEMI_COND_REGULAR="FRADMCN.ttf";
	public static final String FONT_FRANKLIN_GOTHIC_DEMI_REGULAR="FRADM.ttf";
	public static final String FONT_FRANKLIN_GOTHIC_BOOK_REGULAR="FRABK.ttf";
	public static final String FONT_IMPACT="impact_0.ttf";
	public static final String ERROR="Attention";
	/**
	 * "Judges Course" is also the tail of CROSSFIT_LEVEL_1_TRIANER, so an endsWith or contains
	 * check for the first matches both values; only equals tells them apart.
	 */
	public static final String CROSSFIT_JUDGE="Judges Course";
	public static final String CROSSFIT_LEVEL_1_TRIANER="Level 1 Trainer + Judges Course";
	/**
	 * IS_FROM is a key, and IS_FROM_NOTIFICATION and IS_FROM_OTHER_ACTIVITY are the two values
	 * declared here for it.
	 */
	public static final String IS_FROM = "is_from";
	public static final String IS_FROM_NOTIFICATION="from_notification";
	public static final String IS_FROM_OTHER_ACTIVITY="from_other_activity";
	/**
	 * On Android, a file named .nomedia in a directory tells the media scanner to skip that
	 * directory's media files.
	 */
	public static final String NOMEDIA_FILE = ".nomedia";
	/**
	 * The messages from here to the end are fixed English text held in code, so changing their
	 * wording means editing and recompiling this interface.
	 */
	public static final String NETWORK_ERROR = "Network error! Please try after some time.";
	public static final String NOTIFICATION_CENTER = " notification_center";
	public static final String BASELINE = "Baseline";
	public static final String UNKNOW_ERROR = "Unknow error! Please try again.";
	public static final String INTERNET_CONNECTION_SLOW = "Internet connection is slow, please try again.";
	public static final String COMMUNICATION_PROBLEM = "Communication problem, please try after sometime.";
	public static final String SERVER_EXCEPTION = "Something went wrong. Please try after sometime.";
}
