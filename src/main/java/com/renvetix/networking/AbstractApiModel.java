/*
 * Describes one backend request: static strings give the server URL and the relative endpoint
 * paths, while each instance holds the request URL, header list and JSON body that a caller fills
 * in before handing the model to a request runner. The setParam overloads grow the request URL
 * into a query string, so setRequestUrl must be called first; on a null URL they do nothing.
 * Several paths already end in a query key and '=', and their value has to be appended before any
 * setParam call.
 */
package com.renvetix.networking;

import com.renvetix.utils.AppConstants;

import java.util.List;

public class AbstractApiModel implements AppConstants {
    // Server URL
    public static String SERVER_BASE_API_URL = "https://services.app.example/api/";

    // Http Action URL
    public static String LOGIN = "athlete/login/email";
    public static String FORGOTPASSWORD = "athlete/forgotpassword";
    public static String GETSTATES = "crossfit/box/statelist";
    public static String GETCITY = "crossfit/box/citylistbystate";
    public static String GETBOXBYCITY = "crossfit/box/listbycity";
    public static String LOGOUT = "athlete/logout";
    public static String GETPUSHNOTIFICATION = "settingsvalues/getpushnotification";
    public static String SETPUSHNOTIFICATION = "settingsvalues/setpushnotification";
    public static String GETSUMMARY = "athlete/summary";
    public static String UPLOADIMAGE = "profile/image";
    public static String CREATENEWACC = "athlete/profile/email/new";
    public static String CREATENEWUSER = "athlete/profile/email/new2";
    public static String CREATENEWUSER2 = "athlete/profile/email/new3";
    public static String CHANGEPASS = "athlete/changepassword";
    public static String UPDATEPROFILE = "athlete/profile/email/update";
    public static String NEWUPDATEPROFILE = "athlete/profile/email/update3";
    public static String GETFEED = "feeds";
    public static String GETFEEDCOMMENTS = "feeds/comments";
    public static String FEEDCOMMENTSLIKE = "feeds/like";
    public static String FEEDCOMMENT = "feeds/comment/new";
    public static String UPDATECOMMENT = "feeds/comment/update";
    public static String DELETECOMMENT = "feeds/comment/delete";
    public static String GETTACABOUTUS = "staticcontent";
    public static String CHECKEMAIL = "athlete/profile/email/exists";
    public static String CREATECHALLENGE = "challenges";
    public static String COMMONMOVEMENT = "sync/movement/list";
    public static String CHARITIESLIST = "charities/list";
    public static String BASELINELIST = "athlete/baseline/list";

    /**
     * Ends in '?challengeReviewId=', so the id is appended as plain text; because the string
     * already holds '?', later setParam calls add '&key=value'.
     */
    public static String ASSIGN_VIDEO = "challenge/video/reviews/judge/assign?challengeReviewId=";
    public static String PENDINGREVIEW = "challenge/video/reviews/judge/pending";
    public static String REVIEWCHALLENGE = "challenge/video/reviews/judge/history";
    public static String JOINCHALLENGELIST = "challenges/joined/list";

    public static String PUBLISHCHALLENGE = "challenges/getpublish";
    public static String GET_CHALLENGE_DETAILS = "challenges/details";
    public static String JOIN_CHALLENGE = "challenges/join";
    public static String SUBMITSCORE = "challenges/score";
    public static String SHARE_WITH_FRIENDS = "feeds/share/CRXFriends";
    public static String SUBMITVIDEO = "challenge/video/reviews/athlete/submit2";

    public static String APPEAL = "challenge/video/reviews/appeal";

    public static String TODAYSCHALLENGE = "wod/workout";
    public static String TODAYSCHALLENGENEW = "wod/workout2";
    public static String SUBMITFTSCORE = "wod/workout/ft";
    public static String SUBMITAMRAPSCORE = "wod/workout/amrap";
    public static String SUBMITSCOREFREETEXT = "wod/workout/freeText";

    public static String LEADERBOARD = "wod/workout/leaderboard";
    public static String PENDINGREVIEWLISTITEMINFO = "challenge/video/reviews/detail";
    public static String PENDINGREVIEWREJECTCHALLENGE = "challenge/video/reviews/judge/reject";
    public static String PENDINGREVIEWACCEPTCHALLENGE = "challenge/video/reviews/judge/accept";

    public static String HISTORY = "wod/workout/history";
    public static String SCOREDETAILS = "wod/workoutscore";

    public static String CREDITPACKEGES = "credit/packages";
    public static String AVIALABLECREDIT = "credit/available";
    public static String ADDCREDIT = "credit/addPackage";
    public static String WODSTATUS = "wod/status";
    public static String WODUNLOCK = "wod/unlock/transaction";

    public static String CHALLENGES_PERFORMANCE_GRAPH = "challenges/performance";
    public static String WOD_PERFORMANCE_GRAPH = "wod/workout/performance";

    public static String LINK_TO_FACEBOOK = "account/facebook";
    public static String LINK_TO_GOOGLE_PLUS = "account/google";
    public static String LOGIN_WITH_FACEBOOK = "athlete/login/facebook";
    public static String LOGIN_WITH_GOOGLE_PLUS = "athlete/login/google";
    public static String CHALLENGERESULT = "challenges/challengesResults";

    public static String SCORECARD = "challenges/scorecard";
    public static String LOGINWITHTWITTER = "athlete/login/twitter";
    public static String LINK_TO_TWITTER = "account/twitter";

    public static String CRX_FRIEND_LIST = "friend";
    public static String REGISTER_DEVICE_TOKEN = "athlete/device/pushnotificationtoken";
    /**
     * Ends in 'limit=', so the limit value is appended directly before any setParam call.
     */
    public static String NOTIFICATION_CENTER = "pushnotification/messagelist?limit=";
    public static String CRX_FRIEND_UNFRIEND = "friend/unfriend";
    public static String FRIEND_REQUEST = "friend/request";
    public static String FEED_COUNT = "pushnotification/feedcount";
    public static String CHALLENGE_HISTORY = "challenges/history/list";
    /**
     * Appending 42 gives 'friend/profile?aid=42'; a following setParam("tab", "1") then yields
     * 'friend/profile?aid=42&tab=1'.
     */
    public static String USERPROFILE = "friend/profile?aid=";


    public static String DELETE_PUSH_NOTIFICATION = "pushnotification/delete?pid=";
    public static String UPDATE_NOTIFICATION_TIME = "pushnotification/UpdateMessageViewedDateTime";
    public static String INVITEFRIENDFORCHALLENGE = "challenges/invite";
    public static String SENDFEEDBACK = "athlete/contactus";

    public static String UPDATE_FEED_TIME = "feeds/UpdateFeedViewedDateTime";

    // Payout List
    public static String PAYOUT_BALANCE = "payout/balance";
    public static String PAYOUT_BALANCE_NEW = "payout/balanceForApp";
    public static String PAYOUT_HISTORY = "payout/history";
    public static String WITHDRAW_PAYOUT = "payout/withdraw?amount=";

    public static String FAQ_LIST = "FAQ";

    //frined search
    public static String SEARCH_FRIEND = "friend/search?keyword=";

    public static String GETCOUNTRY = "lookup/CountryList";
    public static String GETSTATEBYCOUNTRY = "lookup/StateListByCountry?countryCode=";
    public static String ISVALIDSESSION = "athlete/session";
    public static String COVERTTOCREDITS = "payout/withdrawToCredits?noOfCredits=";
    public static String GETPAYMENTURL = "challengeCredit/paymentUrl";


    /**
     * Already carries a fixed appTypeId parameter and ends in 'currentVer=', so the current
     * version value is appended straight after it.
     */
    public static String GETVERSIONCODE = "appVersion?appTypeId=2&currentVer=";
    public static String GETPUBLISHEDCHALLENGEDETAILS = "challenges/detailList";


    public static String MOVETOARCHIVE = "challenges/archive";

    public static String PAYOUTURL="payout/url";


    /**
     * Headers for this request; the getter returns this same list object, and it stays null until
     * setHeader is called.
     */
    private List<HeaderData> header;

    /**
     * Body text for requests that send one, stored exactly as given; null until set.
     */
    private String postJsonString;

    /**
     * The URL text that setParam extends; each call rewrites it, so parameters pile up on one
     * instance in call order.
     */
    private String requestUrl;

    public String getRequestUrl() {

        return requestUrl;
    }

    /**
     * Replaces the whole URL, dropping any parameters that setParam added earlier.
     */
    public void setRequestUrl(String rquestUrl) {

        this.requestUrl = rquestUrl;
    }

    public String getPostJsonString() {

        return postJsonString;
    }

    public void setPostJsonString(String postJsonString) {

        this.postJsonString = postJsonString;
    }

    public List<HeaderData> getHeader() {

        return header;
    }

    public void setHeader(List<HeaderData> header) {

        this.header = header;
    }

    public void createJson() {

    }

    /**
     * Appends key=value without encoding either part, so callers must pass text that is already
     * URL-safe. The first parameter starts the query: 'feeds' with ("page", "2") becomes
     * 'feeds?page=2', and ("size", "10") then gives 'feeds?page=2&size=10'.
     */
    public void setParam(String key, String value) {

        if (requestUrl != null) {
            if (!requestUrl.contains("?")) {
                requestUrl = requestUrl + "?" + key + "=" + value;
            } else {

                // Only in this String overload, the key 'action' is joined with no '&', which
                // suits a URL that ends in '?': 'wod/status?' with ("action", "x") gives
                // 'wod/status?action=x'.
                if (key.equals("action")) {
                    requestUrl = requestUrl + key + "=" + value;
                } else {
                    requestUrl = requestUrl + "&" + key + "=" + value;
                }
            }
        }
    }

    /**
     * Float values go through Java string conversion, so 2.5f appends as '2.5' and 10f as '10.0';
     * the 'action' rule does not apply here.
     */
    public void setParam(String key, float value) {

        if (requestUrl != null) {
            if (!requestUrl.contains("?")) {
                requestUrl = requestUrl + "?" + key + "=" + value;
            } else {
                requestUrl = requestUrl + "&" + key + "=" + value;
            }
        }
    }

    /**
     * Same separator rule as the float overload; 7 appends as '7'.
     */
    public void setParam(String key, int value) {

        if (requestUrl != null) {
            if (!requestUrl.contains("?")) {
                requestUrl = requestUrl + "?" + key + "=" + value;
            } else {
                requestUrl = requestUrl + "&" + key + "=" + value;
            }
        }
    }

}
