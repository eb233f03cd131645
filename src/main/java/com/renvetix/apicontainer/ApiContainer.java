/*
 * Builds and sends the app's backend requests. Each public method fills an AbstractApiModel with a
 * URL under SERVER_BASE_API_URL, a header list and, for most calls, a JSON body made by Gson, then
 * hands it to an asynchronous task. Headers come from one of three builders: setHeader adds no
 * session key, while setHeaderList and setHeaderWithAppnIdList add the x-session-key read from
 * AppPreferenceManager. executeApi and executeGetApi wrap the model in a new ApiCallAsyncTask
 * whose delegate is an ApiResult carrying this container, the activity, the listener and a numeric
 * identifier, and that identifier is what ties each response to its request. The Activity or
 * Context given to the constructor supplies the device id and the preferences, and the listener
 * can only be supplied through a constructor.
 */
package com.renvetix.apicontainer;

import android.app.Activity;
import android.content.Context;

import com.renvetix.adapter.InviteFriendInputModel;
import com.renvetix.fileupload.FileUploadAsyncTask;
import com.renvetix.models.AddCreditModel;
import com.renvetix.models.AppealInputModel;
import com.renvetix.models.ChallengeDetailsInputModel;
import com.renvetix.models.ChangePasswordModel;
import com.renvetix.models.CheckEmailModel;
import com.renvetix.models.CreateAccountModel;
import com.renvetix.models.CreateChallengeInputModel;
import com.renvetix.models.FacebookLoginModel;
import com.renvetix.models.FeedCommentPostModel;
import com.renvetix.models.FeedInputModel;
import com.renvetix.models.FeedbackMailModel;
import com.renvetix.models.FriendRequestModel;
import com.renvetix.models.GoogleLoginModel;
import com.renvetix.models.HistoryInputModel;
import com.renvetix.models.JoinChallengeInputModel;
import com.renvetix.models.LeaderBoardInputModel;
import com.renvetix.models.LoginModel;
import com.renvetix.models.MovementInputModel;
import com.renvetix.models.PaymentModel;
import com.renvetix.models.PendingReviewInputModel;
import com.renvetix.models.PendingReviewListItemInfoInputModel;
import com.renvetix.models.PerformanceInputModel;
import com.renvetix.models.PublishChallengeInputModel;
import com.renvetix.models.ScoreCardInputModel;
import com.renvetix.models.SetNotificationModel;
import com.renvetix.models.ShareWithFriendsModel;
import com.renvetix.models.SocialIntegrationModel;
import com.renvetix.models.SubmitFTScoreModel;
import com.renvetix.models.SubmitScoreInputModel;
import com.renvetix.models.SubmitVideoInputModel;
import com.renvetix.models.TACModel;
import com.renvetix.models.TwitterLoginModel;
import com.renvetix.models.WodHistoryDetailInputModel;
import com.renvetix.networking.AbstractApiModel;
import com.renvetix.networking.ApiCallAsyncTask;
import com.renvetix.networking.HeaderData;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.AppPreferenceManager;
import com.renvetix.utils.DeviceUtils;
import com.renvetix.utils.Logger;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * POST_METHOD, GET_METHOD and PUT_METHOD, which are passed to setHttpMetnod below, reach this
 * class through the implemented constant interfaces. Each constructor sets exactly one of activity
 * and context, so in any instance the other one is always null.
 */
public class ApiContainer implements AppConstants,ApiList,ApiConstants{

    /**
     * Set only by the two Activity constructors. When it is non-null, the header builders use it
     * for the device id in preference to context. executeApi and executeGetApi pass it to
     * ApiCallAsyncTask and ApiResult, so a container built from a Context passes null there.
     */
    private Activity activity;
    /**
     * Handed to every ApiResult this class creates. With the one-argument constructors it stays
     * null, and ApiResult is still built, just with a null listener.
     */
    private ApiResultListner apiResultListner;
    /**
     * Holds only the task started most recently. Each request builds a new task and overwrites
     * this field, so it never refers to earlier calls that may still be running.
     */
    private ApiCallAsyncTask apiCallAsyncTask;
    /**
     * Set only by the Context constructors. The header builders fall back to it for the device id,
     * and registerDeviceToken builds its task from it.
     */
    private Context context;
    /**
     * Created in every constructor from the Activity or Context given. It is read for the session
     * key on each session-bearing request and for the app version in getVersionUpdateApi.
     */
    private AppPreferenceManager appPreferenceManager;

    /**
     * Leaves both context and apiResultListner null, so every ApiResult built by this instance
     * receives a null listener.
     */
    public ApiContainer(Activity activity){
        this.activity=activity;
        appPreferenceManager=new AppPreferenceManager(activity);
    }

    /**
     * Leaves activity null. Device id headers therefore come from this context, while executeApi
     * still passes a null activity into ApiCallAsyncTask and ApiResult.
     */
    public ApiContainer(Context context){
        this.context=context;
        appPreferenceManager=new AppPreferenceManager(context);
    }

    /**
     * Sets both the Activity and the listener, so results of executeApi and executeGetApi calls
     * reach a receiver tagged with each call's identifier.
     */
    public ApiContainer(Activity activity,ApiResultListner apiResultListner){
        this.activity=activity;
        this.apiResultListner=apiResultListner;
        appPreferenceManager=new AppPreferenceManager(activity);
    }
    /**
     * Context counterpart of the constructor above. Results still reach the listener, but the
     * activity handed to the tasks and to ApiResult is null.
     */
    public ApiContainer(Context context,ApiResultListner apiResultListner){
        this.context=context;
        this.apiResultListner=apiResultListner;
        appPreferenceManager=new AppPreferenceManager(context);
    }

   /**
    * Appends four entries to the caller's list and returns that same list, mutated in place:
    * consumerid, consumersecret, applicationtype set to the literal "3", and deviceId. It adds no
    * x-session-key. It serves login, sign-up, password reset, email check, the state, city and box
    * lookups, the country lookups and the version check.
    */
   private List<HeaderData> setHeader(List<HeaderData> header) {
        HeaderData headerConsumerId = new HeaderData();
        headerConsumerId.setHeaderKey("consumerid");
        headerConsumerId.setHeaderValue("YOUR_CONSUMER_ID");
        header.add(headerConsumerId);
        HeaderData headerConsumerSecret = new HeaderData();
        headerConsumerSecret.setHeaderKey("consumersecret");
        headerConsumerSecret.setHeaderValue("YOUR_CONSUMER_SECRET");
        header.add(headerConsumerSecret);
        HeaderData headerAppplicationType= new HeaderData();
        headerAppplicationType.setHeaderKey("applicationtype");
        headerAppplicationType.setHeaderValue("3");
        header.add(headerAppplicationType);
        HeaderData headerDeviceId = new HeaderData();
        headerDeviceId.setHeaderKey("deviceId");
       // Activity is preferred over context. If both were null, the deviceId entry would still be
       // appended, only without a value set here.
       if(activity!=null)
        headerDeviceId.setHeaderValue(DeviceUtils.getDeviceId(activity));
       else if(context!=null)
           headerDeviceId.setHeaderValue(DeviceUtils.getDeviceId(context));
        header.add(headerDeviceId);

        return header;
    }

    /**
     * Adds the same entries as setHeader plus x-session-key, placed third, giving five entries. It
     * is public, unlike the other two builders, so code outside this class can fill its own list
     * with it. The argument list is the one returned.
     */
    public  List<HeaderData> setHeaderList(List<HeaderData> header) {
        HeaderData headerConsumerId = new HeaderData();
        headerConsumerId.setHeaderKey("consumerid");
        headerConsumerId.setHeaderValue("YOUR_CONSUMER_ID");
        header.add(headerConsumerId);
        HeaderData headerConsumerSecret = new HeaderData();
        headerConsumerSecret.setHeaderKey("consumersecret");
        headerConsumerSecret.setHeaderValue("YOUR_CONSUMER_SECRET");
        header.add(headerConsumerSecret);
        HeaderData headerSessionkey = new HeaderData();
        headerSessionkey.setHeaderKey("x-session-key");
        // The session key is read from preferences on every call rather than once at construction.
        // A key stored after this container was created is therefore still sent.
        headerSessionkey.setHeaderValue(appPreferenceManager.getAPISessionKey());
        header.add(headerSessionkey);
        HeaderData headerAppplicationType= new HeaderData();
        headerAppplicationType.setHeaderKey("applicationtype");
        headerAppplicationType.setHeaderValue("3");
        header.add(headerAppplicationType);
        HeaderData headerDeviceId = new HeaderData();
        headerDeviceId.setHeaderKey("deviceId");
        if(activity!=null)
            headerDeviceId.setHeaderValue(DeviceUtils.getDeviceId(activity));
        else if(context!=null)
            headerDeviceId.setHeaderValue(DeviceUtils.getDeviceId(context));
        header.add(headerDeviceId);


        return header;
    }
    /**
     * Adds the same five entries in the same order and with the same values as setHeaderList.
     * Requests built with either method carry identical headers.
     */
    private List<HeaderData> setHeaderWithAppnIdList(List<HeaderData> header){
        HeaderData headerConsumerId = new HeaderData();
        headerConsumerId.setHeaderKey("consumerid");
        headerConsumerId.setHeaderValue("YOUR_CONSUMER_ID");
        header.add(headerConsumerId);
        HeaderData headerConsumerSecret = new HeaderData();
        headerConsumerSecret.setHeaderKey("consumersecret");
        headerConsumerSecret.setHeaderValue("YOUR_CONSUMER_SECRET");
        header.add(headerConsumerSecret);
        HeaderData headerSessionkey = new HeaderData();
        headerSessionkey.setHeaderKey("x-session-key");
        // Like setHeaderList, it reads the session key at call time, so it sends whatever key
        // preferences hold when the request is built.
        headerSessionkey.setHeaderValue(appPreferenceManager.getAPISessionKey());
        header.add(headerSessionkey);
        HeaderData headerAppplicationType = new HeaderData();
        headerAppplicationType.setHeaderKey("applicationtype");
        headerAppplicationType.setHeaderValue("3");
        header.add(headerAppplicationType);
        HeaderData headerDeviceId = new HeaderData();
        headerDeviceId.setHeaderKey("deviceId");
        if(activity!=null)
            headerDeviceId.setHeaderValue(DeviceUtils.getDeviceId(activity));
        else if(context!=null)
            headerDeviceId.setHeaderValue(DeviceUtils.getDeviceId(context));
        header.add(headerDeviceId);
        return header;
    }

    // POST request (http method 1)
    private void executeApi(AbstractApiModel apiModel, int apiIdentifier, boolean isProgressbarVisible){
        // A new task is built for every request and replaces whatever the field held before. Two
        // quick calls therefore run as two independent tasks.
        apiCallAsyncTask = new ApiCallAsyncTask(activity);
        // ApiResult gets this container, the activity, the listener and apiIdentifier. The number
        // each public method passes, for example 111 from loginUser or 112 from forgotPassword, is
        // what links the response back to its request.
        apiCallAsyncTask.setApiCallAsyncTaskDelegate(new ApiResult(this, activity, apiResultListner, apiIdentifier));
        apiCallAsyncTask.setApiModel(apiModel);
        apiCallAsyncTask.setHttpMetnod(POST_METHOD);
        // The flag comes straight from the caller. Most public methods hard-code true, while
        // checkEmailApi passes false and several list calls forward their own flag.
        apiCallAsyncTask.setProgressBarVisible(isProgressbarVisible);
        // The task is passed itself as the argument to execute. The model, method, delegate and
        // progress flag are all set before this line, so the task is fully configured when it
        // starts.
        apiCallAsyncTask.execute(apiCallAsyncTask);
    }

    // GET request (http method 0)
    private void executeGetApi(AbstractApiModel apiModel, int apiIdentifier, boolean isProgressbarVisible){
        // Identical to executeApi except that it uses GET_METHOD. Most of its callers put their
        // parameters in the URL, such as assignVideo, getUserProfile and
        // getNotificationCenterData, or in a param, as getTodaysWOD does.
        apiCallAsyncTask = new ApiCallAsyncTask(activity);
        apiCallAsyncTask.setApiCallAsyncTaskDelegate(new ApiResult(this, activity, apiResultListner, apiIdentifier));
        apiCallAsyncTask.setApiModel(apiModel);
        apiCallAsyncTask.setHttpMetnod(GET_METHOD);
        apiCallAsyncTask.setProgressBarVisible(isProgressbarVisible);
        apiCallAsyncTask.execute(apiCallAsyncTask);
    }

    //LoginApi
    public void loginUser(LoginModel loginModel){
        // Posts the login model to LOGIN with the session-less setHeader and reports under id 111.
        // loginWithGooglePlus reports under the same 111, so the listener cannot tell those two
        // results apart by identifier.
        Logger.debug("Login Api");
        AbstractApiModel apiModel= new AbstractApiModel();
            apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.LOGIN);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeader(header));
        Gson gson= new Gson();
        // Gson writes the model's fields as the JSON body. A null loginModel would become the
        // literal text null.
        apiModel.setPostJsonString(gson.toJson(loginModel));
        executeApi(apiModel, 111, true);
    }

    //ForgotPasswordApi
    public void forgotPassword(LoginModel loginModel){
        // Reuses the LoginModel type for the password-reset request, sent with session-less
        // headers under id 112. The body is serialized twice, once for the request and once for
        // the debug log.
        Logger.debug("Forgot Password Api");
        AbstractApiModel apiModel= new AbstractApiModel();
            apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.FORGOTPASSWORD);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeader(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(loginModel));
        Logger.debug("loginModel : " + gson.toJson(loginModel));
        executeApi(apiModel, 112, true);
    }

    //GetStateApi
    public void getStatesApi(LoginModel loginModel,boolean isProgressVisible){
        // Unlike login, it lets the caller decide whether the progress bar shows. It posts to
        // GETSTATES without a session key and reports under id 113.
        Logger.debug("Get states Api");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.GETSTATES);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeader(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(loginModel));
        Logger.debug("loginModel : " + gson.toJson(loginModel));
        executeApi(apiModel, 113, isProgressVisible);
    }

    //GetCity Api
    public void getCityApi(LoginModel loginModel,boolean isProgressVisible){
        // Same shape as getStatesApi, posting to GETCITY with the caller's progress flag and
        // reporting under id 114.
        Logger.debug("Get city Api");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.GETCITY);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeader(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(loginModel));
        Logger.debug("loginModel : " + gson.toJson(loginModel));
        executeApi(apiModel, 114, isProgressVisible);
    }

    //LogoutAp
    public void logoutFromAppApi(LoginModel loginModel){
        // Unlike the lookups above, logout sends the session key through setHeaderList and reports
        // under id 116. Id 115 belongs to getBoxByCityApi further down.
        Logger.debug("Logout Form app Api");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.LOGOUT);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(loginModel));
        Logger.debug("loginModel : " + gson.toJson(loginModel));
        executeApi(apiModel, 116, true);
    }

    //GetPushNotification
    public void getPushNotification(LoginModel loginModel){
        // Posts the login model with session headers to GETPUSHNOTIFICATION. It always shows the
        // progress bar and reports under id 117.
        Logger.debug("push notification  Api");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.GETPUSHNOTIFICATION);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(loginModel));
        Logger.debug("loginModel : " + gson.toJson(loginModel));
        executeApi(apiModel, 117, true);
    }

    //SetPush Notification Api
    public void setNotification(SetNotificationModel setNotificationModel){
        // Sends a SetNotificationModel rather than a LoginModel to SETPUSHNOTIFICATION, with
        // session headers, under id 118.
        Logger.debug("set push notification  Api");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.SETPUSHNOTIFICATION);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(setNotificationModel));
        Logger.debug("loginModel : " + gson.toJson(setNotificationModel));
        executeApi(apiModel, 118, true);
    }

    //GetUserSummaryApi
    public void getAthleteSummary(LoginModel loginModel){
        // Fetches the summary by posting the login model to GETSUMMARY with session headers. It
        // reports under id 119.
        Logger.debug("get UserSummary  Api");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.GETSUMMARY);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(loginModel));
        Logger.debug("loginModel : " + gson.toJson(loginModel));
        executeApi(apiModel, 119, true);
    }

    //UploadImageOnserver
    public void uploadImageOnServer(String imgkey1,String imagepath) {
        // Goes through FileUploadAsyncTask rather than ApiCallAsyncTask. The file at imagepath is
        // attached as a part named imgkey1, sent to UPLOADIMAGE, and the result reaches the
        // listener through ApiResult under id 120.
        Logger.debug("UPLOAD Image on Server Api");
        FileUploadAsyncTask editprofile = new FileUploadAsyncTask();
        editprofile.setDelegate(new ApiResult(this, activity, apiResultListner, 120));
        editprofile.addFilePart(imgkey1,imagepath);
        editprofile.setFileUploadUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.UPLOADIMAGE);
        List<HeaderData> header = new ArrayList<>();
        // The headers are built inline instead of by a builder. They differ from setHeaderList in
        // that x-session-key is conditional.
        HeaderData headerConsumerId = new HeaderData();
        headerConsumerId.setHeaderKey("consumerid");
        headerConsumerId.setHeaderValue("YOUR_CONSUMER_ID");
        header.add(headerConsumerId);
        HeaderData headerConsumerSecret = new HeaderData();
        headerConsumerSecret.setHeaderKey("consumersecret");
        headerConsumerSecret.setHeaderValue("YOUR_CONSUMER_SECRET");
        header.add(headerConsumerSecret);
        // The session key entry is added only when the stored key is not the empty string.
        // Otherwise the upload goes out with four headers instead of five.
        if (!appPreferenceManager.getAPISessionKey().equals(null)&&!appPreferenceManager.getAPISessionKey().equals("")) {
            HeaderData headerSessionkey = new HeaderData();
            headerSessionkey.setHeaderKey("x-session-key");
            headerSessionkey.setHeaderValue(appPreferenceManager.getAPISessionKey());
            header.add(headerSessionkey);
        }
        // Despite the local names, this entry carries applicationtype and the next one carries
        // deviceId. The resulting order matches the builders.
        HeaderData headerDeviceId= new HeaderData();
        headerDeviceId.setHeaderKey("applicationtype");
        headerDeviceId.setHeaderValue("3");
        header.add(headerDeviceId);
        HeaderData headerAppplicationType = new HeaderData();
        headerAppplicationType.setHeaderKey("deviceId");
        // Only activity is used for the device id here. Unlike the builders, there is no fallback
        // to context.
        headerAppplicationType.setHeaderValue(DeviceUtils.getDeviceId(activity));
        header.add(headerAppplicationType);
        editprofile.setHeader(header);
        editprofile.setActivity(activity);
        // The progress bar is always hidden for uploads. setActivity hands the task the same
        // activity that ApiResult received above.
        editprofile.setProgressBarVisible(false);
        editprofile.execute(editprofile);
    }

    //createAccountApi
    public void createNewAccount(CreateAccountModel createAccountModel){
        // Posts the sign-up model to CREATENEWACC with session-less headers under id 223.
        Logger.debug("Create new account Api");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.CREATENEWACC);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeader(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(createAccountModel));
        executeApi(apiModel, 223, true);
    }

    /**
     * Sends the same model and headers as createNewAccount but posts to CREATENEWUSER2. It reports
     * under the same id 223, so the listener cannot tell the two sign-up calls apart by
     * identifier.
     */
    public void createNewAccountUpdated(CreateAccountModel createAccountModel){
        Logger.debug("Create new account Api");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.CREATENEWUSER2);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeader(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(createAccountModel));
        executeApi(apiModel, 223, true);
    }

    //Change Password
    public void changePasswordApi (ChangePasswordModel changePasswordModel){
        // Posts the ChangePasswordModel with the session key under id 122.
        Logger.debug("Change Password Api");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.CHANGEPASS);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(changePasswordModel));
        executeApi(apiModel, 122, true);
    }

    //UpdateProfileApi (http method 2)
    public void updateProfileApi (CreateAccountModel createAccountModel){
        // Repeats the steps of executeApi inline because it needs PUT_METHOD, which neither helper
        // offers. It sends the CreateAccountModel to UPDATEPROFILE and reports under id 123.
        Logger.debug("UPdate Profile Api.");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + AbstractApiModel.UPDATEPROFILE);
        List<HeaderData> header = new ArrayList<>();
         apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(createAccountModel));
        Logger.debug("ChangePasswordModel : " + gson.toJson(createAccountModel));
        // This replaces the shared task field just as executeApi does. The progress bar is always
        // shown.
        apiCallAsyncTask = new ApiCallAsyncTask(activity);
        apiCallAsyncTask.setApiCallAsyncTaskDelegate(new ApiResult(this, activity, apiResultListner,123));
        apiCallAsyncTask.setApiModel(apiModel);
        apiCallAsyncTask.setHttpMetnod(PUT_METHOD);
        apiCallAsyncTask.setProgressBarVisible(true);
        apiCallAsyncTask.execute(apiCallAsyncTask);
    }

    //UpdateProfileApi new (http method 2)
    public void newUpdateProfileApi (CreateAccountModel createAccountModel){
        // Same PUT path as updateProfileApi but aimed at NEWUPDATEPROFILE. It reports under id
        // 224, so the two profile updates can be told apart.
        Logger.debug("UPdate Profile Api new.");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + AbstractApiModel.NEWUPDATEPROFILE);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(createAccountModel));
        Logger.debug("ChangePasswordModel : " + gson.toJson(createAccountModel));
        apiCallAsyncTask = new ApiCallAsyncTask(activity);
        apiCallAsyncTask.setApiCallAsyncTaskDelegate(new ApiResult(this, activity, apiResultListner,224));
        apiCallAsyncTask.setApiModel(apiModel);
        apiCallAsyncTask.setHttpMetnod(PUT_METHOD);
        apiCallAsyncTask.setProgressBarVisible(true);
        apiCallAsyncTask.execute(apiCallAsyncTask);
    }


    //GetBoxByCity
    public void getBoxByCityApi(LoginModel loginModel,boolean isProgressVisible){
        // Posts the login model to GETBOXBYCITY with session-less headers and the caller's
        // progress flag. It reports under id 115.
        Logger.debug("Get Box in City Api");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.GETBOXBYCITY);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeader(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(loginModel));
        Logger.debug("loginModel : " + gson.toJson(loginModel));
        executeApi(apiModel, 115, isProgressVisible);
    }

    //getFeedApi
    public void getFeedListApi(FeedInputModel feedInputModel,boolean isProgress){
        // Posts a FeedInputModel to GETFEED with session headers. The caller decides whether the
        // progress bar shows, and the result comes back as id 124.
        Logger.debug("Get feed Api");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.GETFEED);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(feedInputModel));
        Logger.debug("feedInputModel : " + gson.toJson(feedInputModel));
        executeApi(apiModel, 124, isProgress);
    }

   //Get feed comments
    public void getFeedComments(FeedInputModel feedCommentsInputModel,boolean isProgress){
        // Reuses FeedInputModel for the comment list at GETFEEDCOMMENTS, with the caller's
        // progress flag and id 125.
        Logger.debug("Get feed Comment Api");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.GETFEEDCOMMENTS);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(feedCommentsInputModel));
        Logger.debug("FeedCommentsInputModel : " + gson.toJson(feedCommentsInputModel));
        executeApi(apiModel, 125, isProgress);
    }

 //Feed Comment Like
    public void feedCommentLike(FeedInputModel feedCommentsLikeInputModel){
        // Sends the like request as a FeedInputModel to FEEDCOMMENTSLIKE. It always shows the
        // progress bar and reports under id 126.
        Logger.debug("Get feed Comment Api");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.FEEDCOMMENTSLIKE);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(feedCommentsLikeInputModel));
        Logger.debug("FeedCommentsLikeInputModel : " + gson.toJson(feedCommentsLikeInputModel));
        executeApi(apiModel, 126, true);
    }

    //PostFeedCommnent
    public void addFeedComment(FeedCommentPostModel feedCommentPostModel){
        // Adding, updating and deleting a comment all send a FeedCommentPostModel with session
        // headers and always show progress. They differ only in URL and in ids 127, 128 and 129.
        Logger.debug("post Comment Api");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.FEEDCOMMENT);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(feedCommentPostModel));
        Logger.debug("FeedCommentsPost : " + gson.toJson(feedCommentPostModel));
        executeApi(apiModel, 127, true);
    }

    //Update comment
    public void updateCommentApi(FeedCommentPostModel feedCommentPostModel){
        // Posts to UPDATECOMMENT under id 128.
        Logger.debug("Update Comment Api");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.UPDATECOMMENT);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(feedCommentPostModel));
        Logger.debug("updateCommentsPost : " + gson.toJson(feedCommentPostModel));
        executeApi(apiModel, 128, true);
    }

    //Delete Comment
    public void DeleteComment(FeedCommentPostModel feedCommentPostModel){
        // Deletion is also a POST, to DELETECOMMENT, reporting under id 129.
        Logger.debug("delete Comment Api");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.DELETECOMMENT);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(feedCommentPostModel));
        Logger.debug("updateCommentsPost : " + gson.toJson(feedCommentPostModel));
        executeApi(apiModel, 129, true);
    }

    //Get Tac Api
    public void getTacAboutUS(TACModel tacModel){
        // Sends a TACModel to GETTACABOUTUS with session-less headers under id 130.
        Logger.debug("Tac and About us Api");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.GETTACABOUTUS);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeader(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(tacModel));
        Logger.debug("updateCommentsPost : " + gson.toJson(tacModel));
        executeApi(apiModel, 130, true);
    }

    //Check if Email Already Exists API
    public void checkEmailApi(CheckEmailModel checkEmailModel){
        // The only POST in this class that hard-codes a hidden progress bar. It sends session-less
        // headers and reports under id 131.
        Logger.debug("check Email Api");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.CHECKEMAIL);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeader(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(checkEmailModel));
        Logger.debug("updateCommentsPost : " + gson.toJson(checkEmailModel));
        executeApi(apiModel, 131, false);
    }

    //to create A Challenge
    public void createChallenge(CreateChallengeInputModel createChallengeInputModel){
        // Posts the challenge definition to CREATECHALLENGE with session headers under id 132.
        Logger.debug("check Email Api");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + AbstractApiModel.CREATECHALLENGE);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(createChallengeInputModel));
        Logger.debug("updateCommentsPost : " + gson.toJson(createChallengeInputModel));
        executeApi(apiModel, 132, true);
    }

  //CommonmovementList Api
    public void getCommonMovementList(MovementInputModel movementInputModel){
        // Posts a MovementInputModel to COMMONMOVEMENT under id 133, always showing progress.
        Logger.debug("check Email Api");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.COMMONMOVEMENT);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(movementInputModel));
        Logger.debug("updateCommentsPost : " + gson.toJson(movementInputModel));
        executeApi(apiModel, 133, true);
    }

  //Charity List
    public void getCharityList(TACModel tacModel,boolean isProgressBarVisible){
        // Reuses TACModel as the body for CHARITIESLIST. The progress flag comes from the caller
        // and the result comes back as id 134.
        Logger.debug("check Email Api");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.CHARITIESLIST);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(tacModel));
        Logger.debug("updateCommentsPost : " + gson.toJson(tacModel));
        executeApi(apiModel, 134, isProgressBarVisible);
    }

 //Get BaseLine List Api
    public void getBaseLineList(LoginModel loginModel){
        // Posts the login model to BASELINELIST with session headers and reports under id 135.
        Logger.debug("get BaseLine List Api");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + AbstractApiModel.BASELINELIST);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(loginModel));
        Logger.debug("get BaseLine List  : " + gson.toJson(loginModel));
        executeApi(apiModel, 135, true);
    }

   //GetPendingReview List Api
    public void getPendingReview(PendingReviewInputModel pendingReviewInputModel,boolean progressStatus){
        // Posts a PendingReviewInputModel to PENDINGREVIEW, with the caller deciding on the
        // progress bar. It reports under id 136.
        Logger.debug("get pending review Api");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.PENDINGREVIEW);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(pendingReviewInputModel));
        Logger.debug("get BaseLine List  : " + gson.toJson(pendingReviewInputModel));
        executeApi(apiModel, 136, progressStatus);
    }

 //To get Challenge List Api
    public void getJoinChallengeList(FeedInputModel feedCommentsInputModel,boolean progressFlag){
        // Reuses FeedInputModel for JOINCHALLENGELIST, with the caller's progress flag and id 137.
        Logger.debug("get challenge list Api");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + AbstractApiModel.JOINCHALLENGELIST);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(feedCommentsInputModel));
        Logger.debug("get BaseLine List  : " + gson.toJson(feedCommentsInputModel));
        executeApi(apiModel, 137, progressFlag);
    }

  //To assign Video Api
    public void assignVideo(String challengeReviewId){
        // Sends no body. challengeReviewId is appended directly after ASSIGN_VIDEO, so an id of
        // "42" yields ASSIGN_VIDEO followed by 42. It is sent as a GET and reports under 510, the
        // only identifier above 300 in this class.
        Logger.debug("get pending review Api");
        AbstractApiModel apiModel= new AbstractApiModel();
        String url= AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.ASSIGN_VIDEO + challengeReviewId;
        apiModel.setRequestUrl(url);
        Logger.debug("url" + url);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderWithAppnIdList(header));
        executeGetApi(apiModel, 510, true);
    }

 //To Publish challenge listApi
    public void getPublishChallengeListApi(PublishChallengeInputModel publishChallengeInputModel){
        // Posts a PublishChallengeInputModel to PUBLISHCHALLENGE under id 138.
        Logger.debug("get Publish Challenge List Api");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.PUBLISHCHALLENGE);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(publishChallengeInputModel));
        Logger.debug("get Publish Challenge List  : " + gson.toJson(publishChallengeInputModel));
        executeApi(apiModel, 138, true);
    }

    //To Get Get Challenge DEtails List Api
    public void getChallengeDetails(ChallengeDetailsInputModel challengeDetailsInputModel){
        // Posts a ChallengeDetailsInputModel to GET_CHALLENGE_DETAILS under id 140. Id 139 belongs
        // to getTodaysWOD.
        Logger.debug("get Challenge details Api");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + AbstractApiModel.GET_CHALLENGE_DETAILS);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(challengeDetailsInputModel));
        // The model is serialized a second time into strParams only so it can be logged.
        String strParams = gson.toJson(challengeDetailsInputModel);
        Logger.debug("strParams>>>>>>>>>>>" + strParams);
        executeApi(apiModel, 140, true);
    }

    //To join challenge
    public void joinChallenge(JoinChallengeInputModel joinChallengeInputModel){
        // Serializes the join request once and reuses that string for both the body and the log
        // line. It reports under id 150.
        AbstractApiModel apiModel = new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + AbstractApiModel.JOIN_CHALLENGE);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson = new Gson();
        String strParams = gson.toJson(joinChallengeInputModel);
        apiModel.setPostJsonString(strParams);
        Logger.debug("strParams>>>>>>>>>>>" + strParams);
        executeApi(apiModel, 150, true);
    }

    //Get Todays challenge api
    public void getTodaysWOD(long value){
        // The date travels through setParam under the key dated rather than in a JSON body. The
        // request goes out as a GET to TODAYSCHALLENGENEW and reports under id 139.
        Logger.debug("get Publish Challenge List Api");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.TODAYSCHALLENGENEW );
        apiModel.setParam("dated",value);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        executeGetApi(apiModel, 139, true);
    }

    //Submit FT score Api
    public void submitFtScore(SubmitFTScoreModel submitFTScoreModel,String type){
        // The same SubmitFTScoreModel body serves three scoring endpoints, chosen by the type
        // argument.
        Logger.debug("get Publish Challenge List Api");
        AbstractApiModel apiModel= new AbstractApiModel();
        // The comparison is exact and case-sensitive: "ft" selects SUBMITFTSCORE and "freeText"
        // selects SUBMITSCOREFREETEXT. Any other string, for example "amrap" or "FT", falls
        // through to SUBMITAMRAPSCORE. A null type throws at this line before any request is
        // built.
        if(type.equals("ft")) {
            apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + AbstractApiModel.SUBMITFTSCORE);
        }
        else if(type.equals("freeText")){
            apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + AbstractApiModel.SUBMITSCOREFREETEXT);
        }else {
            apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + AbstractApiModel.SUBMITAMRAPSCORE);
        }
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(submitFTScoreModel));
        Logger.debug("get Publish Challenge List  : " + gson.toJson(submitFTScoreModel));
        // All three endpoints report under id 141, so the response carries no sign of which URL
        // was chosen.
        executeApi(apiModel, 141, true);
    }

 //SubmitScoreApi
    public void submitScore(SubmitScoreInputModel submitScoreInputModel){
        // Posts a SubmitScoreInputModel to SUBMITSCORE with session headers under id 161.
        Logger.debug("submitScore Api");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + AbstractApiModel.SUBMITSCORE);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(submitScoreInputModel));
        Logger.debug("submitScore Api : " + gson.toJson(submitScoreInputModel));
        executeApi(apiModel, 161, true);
    }

    //Share With Friends Api
    public void shareWithFriends(ShareWithFriendsModel shareWithFriendsModel){
        // Uses setHeaderWithAppnIdList, which gives the same headers as setHeaderList. It posts
        // the share model to SHARE_WITH_FRIENDS under id 180.
        Logger.debug("shareWithFriends Api");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.SHARE_WITH_FRIENDS);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderWithAppnIdList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(shareWithFriendsModel));
        Logger.debug("shareWithFriends Api : " + gson.toJson(shareWithFriendsModel));
        executeApi(apiModel, 180, true);
    }

    //To submit Video Api
    public void submitVideo(SubmitVideoInputModel submitVideoInputModel){
        // Posts the video submission model to SUBMITVIDEO under id 162.
        Logger.debug("submitVideo Api");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + AbstractApiModel.SUBMITVIDEO);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(submitVideoInputModel));
        Logger.debug("submitVideo Api : " + gson.toJson(submitVideoInputModel));
        executeApi(apiModel, 162, true);
    }

   //Appeal Api
    public void appeal(AppealInputModel appealInputModel){
        // Posts an AppealInputModel to APPEAL under id 163, directly after the video submission
        // id.
        Logger.debug("appeal Api");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + AbstractApiModel.APPEAL);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(appealInputModel));
        Logger.debug("appeal Api : " + gson.toJson(appealInputModel));
        executeApi(apiModel, 163, true);
    }

   //Get Reviewed Challenge List
    public void getReviewedChallengeList(PendingReviewInputModel pendingReviewInputModel,boolean progressBarStatus){
        // Shares PendingReviewInputModel with getPendingReview but targets REVIEWCHALLENGE and
        // reports under id 142. The caller sets the progress bar.
        Logger.debug("get Reviewed Challenge Api");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.REVIEWCHALLENGE);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(pendingReviewInputModel));
        Logger.debug("get BaseLine List  : " + gson.toJson(pendingReviewInputModel));
        executeApi(apiModel, 142, progressBarStatus);
    }

  //LeaderBoard Api
    public void getLeaderBoardContent(LeaderBoardInputModel leaderBoardInputModel,boolean progressbar){
        // Posts a LeaderBoardInputModel to LEADERBOARD under id 143, with the caller's progress
        // flag.
        Logger.debug("get leaderBoard content Api");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + AbstractApiModel.LEADERBOARD);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(leaderBoardInputModel));
        Logger.debug("get Leader Board List  : " + gson.toJson(leaderBoardInputModel));
        executeApi(apiModel, 143, progressbar);
    }

 //GetHistoryListApi(WOD ..challeneg)
    public void getHistoryListApi(HistoryInputModel historyInputModel,boolean isProgressBarVisible){
        // Posts a HistoryInputModel to HISTORY under id 145, with the caller's progress flag.
        Logger.debug("get history Api");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + AbstractApiModel.HISTORY);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(historyInputModel));
        Logger.debug("get Leader Board List  : " + gson.toJson(historyInputModel));
        executeApi(apiModel, 145, isProgressBarVisible);
    }

   //GetHistoryDetails
    public void getHistoryDetails(WodHistoryDetailInputModel wodHistoryDetailInputModel){
        // Details for one history entry are fetched from SCOREDETAILS under id 146, always showing
        // progress.
        Logger.debug("get history details Api");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + AbstractApiModel.SCOREDETAILS);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(wodHistoryDetailInputModel));
        Logger.debug("get Leader Board List  : " + gson.toJson(wodHistoryDetailInputModel));
        executeApi(apiModel, 146, true);
    }

    //GetPendingReviewListItemInfo
    public void getPendingReviewListItemInfo(PendingReviewListItemInfoInputModel pendingReviewListItemInfoModel){
        // Posts a PendingReviewListItemInfoInputModel to PENDINGREVIEWLISTITEMINFO under id 144.
        // The same model type is reused by the reject and accept calls below.
        Logger.debug("get pending review  Api ");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.PENDINGREVIEWLISTITEMINFO);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(pendingReviewListItemInfoModel));
        Logger.debug("get BaseLine List detail  : " + gson.toJson(pendingReviewListItemInfoModel));
        executeApi(apiModel, 144, true);
    }

    //AdD Credit Api
    public void addcredits(AddCreditModel addCreditModel){
        // Posts an AddCreditModel to ADDCREDIT under id 149. Ids 147 to 149 cover the credit list,
        // available credits and adding credits.
        Logger.debug("ADD Credit api");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + AbstractApiModel.ADDCREDIT);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(addCreditModel));
        Logger.debug("get BaseLine List detail  : " + gson.toJson(addCreditModel));
        executeApi(apiModel, 149, true);
    }

   //Check Wod Status
    public void checkWodStatus(TACModel tacModel){
        // Sends a TACModel with session headers to WODSTATUS and reports to the listener under id
        // 151.
        Logger.debug("Check wod detail");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + AbstractApiModel.WODSTATUS);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(tacModel));
        Logger.debug("get BaseLine List detail  : " + gson.toJson(tacModel));
        executeGetApi(apiModel, 151, true);
    }

    //Wod Unlock
    public void unlockWod(AddCreditModel addCreditModel){
        // Reuses AddCreditModel as the body for WODUNLOCK and reports under id 152.
        Logger.debug("unlock wod api");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + AbstractApiModel.WODUNLOCK);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(addCreditModel));
        Logger.debug("WOD UNLOCK Model detail  : " + gson.toJson(addCreditModel));
        executeApi(apiModel, 152, true);
    }

    //AvailableCredit
    public void getAvailableCredits(TACModel tacModel){
        // Reuses TACModel as the body for AVIALABLECREDIT and reports under id 148.
        Logger.debug("avialable credit detail api");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + AbstractApiModel.AVIALABLECREDIT);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(tacModel));
        Logger.debug("Availble credit detail  : " + gson.toJson(tacModel));
        executeApi(apiModel, 148, true);
    }


   //GetCreditList
    public void getCreditList(TACModel tacModel){
        // Reuses TACModel for CREDITPACKEGES and reports under id 147.
        Logger.debug("get credit  detail");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + AbstractApiModel.CREDITPACKEGES);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(tacModel));
        Logger.debug("get credit List detail  : " + gson.toJson(tacModel));
        executeApi(apiModel, 147, true);
    }

    /*Pending Review reject Challenge*/
    public void getPendingReviewRejectChallenge(PendingReviewListItemInfoInputModel pendingReviewListItemInfoModel){
        // Rejecting and accepting a pending review post the same model to two URLs. They report
        // under ids 153 and 154.
        Logger.debug("get pending reject Api");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.PENDINGREVIEWREJECTCHALLENGE);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(pendingReviewListItemInfoModel));
        Logger.debug("get pending reject   : " + gson.toJson(pendingReviewListItemInfoModel));
        executeApi(apiModel, 153, true);
    }

   //Pending Review Accept Challenge ..
    public void getPendingReviewAcceptChallenge(PendingReviewListItemInfoInputModel pendingReviewListItemInfoModel){
        // Accept counterpart of the reject call above, reporting under id 154.
        Logger.debug("get pending reject Api");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.PENDINGREVIEWACCEPTCHALLENGE);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(pendingReviewListItemInfoModel));
        Logger.debug("get pending accept   : " + gson.toJson(pendingReviewListItemInfoModel));
        executeApi(apiModel, 154, true);
    }

  //Performance graph
    public AbstractApiModel getWodPerformanceGraph(PerformanceInputModel performanceInputModel){
        // Unlike the other calls, this one only builds and returns the model. Nothing is executed,
        // and no ApiResult or identifier is attached, so the caller must send it with its own task
        // and handle the response itself.
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + AbstractApiModel.WOD_PERFORMANCE_GRAPH);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(performanceInputModel));
        Logger.debug("get Wod performance graph   : " + gson.toJson(performanceInputModel));
        return apiModel;
    }

   //Challenge Perfomance Graph Api
    public AbstractApiModel getChallengesPerformanceGraph(PerformanceInputModel performanceInputModel){
        // Same build-only pattern as getWodPerformanceGraph, aimed at
        // CHALLENGES_PERFORMANCE_GRAPH. The returned model carries session headers and the JSON
        // body.
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + AbstractApiModel.CHALLENGES_PERFORMANCE_GRAPH);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(performanceInputModel));
        Logger.debug("get pending accept   : " + gson.toJson(performanceInputModel));
        return apiModel;
    }

    public void getChallengeResult(LeaderBoardInputModel leaderBoardInputModel) {
        // Posts a LeaderBoardInputModel to CHALLENGERESULT with setHeaderWithAppnIdList under id
        // 158.
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + AbstractApiModel.CHALLENGERESULT);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderWithAppnIdList(header));
        Gson gson = new Gson();
        String strParams = gson.toJson(leaderBoardInputModel);
        apiModel.setPostJsonString(gson.toJson(leaderBoardInputModel));
        Logger.debug("link Facebook Account:" + strParams);
        executeApi(apiModel, 158, true);
    }

    public void linkFacebookAccount(SocialIntegrationModel socialIntegrationModel) {
        // Linking an account needs the session key, so this uses setHeaderList. It posts the
        // SocialIntegrationModel to LINK_TO_FACEBOOK under id 155.
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + AbstractApiModel.LINK_TO_FACEBOOK);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson = new Gson();
        String strParams = gson.toJson(socialIntegrationModel);
        apiModel.setPostJsonString(gson.toJson(socialIntegrationModel));
        Logger.debug("link Facebook Account:" + strParams);
        executeApi(apiModel, 155, true);
    }



    public void linkGooglePlusAccount(SocialIntegrationModel socialIntegrationModel) {
        // Same linking pattern as the Facebook call, aimed at LINK_TO_GOOGLE_PLUS and reporting
        // under id 160.
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + AbstractApiModel.LINK_TO_GOOGLE_PLUS);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson = new Gson();
        String strParams = gson.toJson(socialIntegrationModel);
        apiModel.setPostJsonString(gson.toJson(socialIntegrationModel));
        Logger.debug("link Google Plus Account:" + strParams);
        executeApi(apiModel, 160, true);
    }

    //Scorecard
    public void getScorecard(ScoreCardInputModel scoreCardInputModel){
        // Posts a ScoreCardInputModel to SCORECARD under id 157. moveToArchive sends the same
        // model type to a different URL.
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.SCORECARD);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(scoreCardInputModel));
        Logger.debug("SCoreCard input model :" + gson.toJson(scoreCardInputModel));
        executeApi(apiModel, 157, true);
    }

    public void loginwithFacebookAccount(FacebookLoginModel facebookLoginModel) {
        // Social login uses the session-less setHeader, like the plain login, and reports under id
        // 156.
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + AbstractApiModel.LOGIN_WITH_FACEBOOK);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeader(header));
        Gson gson = new Gson();
        apiModel.setPostJsonString(gson.toJson(facebookLoginModel));
        Logger.debug("login with Facebook Account:" + gson.toJson(facebookLoginModel));
        executeApi(apiModel, 156, true);
    }

    public void loginWithTwitter(TwitterLoginModel twitterLoginModel){
        // Twitter login also uses session-less headers, but reports under id 214.
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + AbstractApiModel.LOGINWITHTWITTER);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeader(header));
        Gson gson = new Gson();
        apiModel.setPostJsonString(gson.toJson(twitterLoginModel));
        Logger.debug("login with Facebook Account:" + gson.toJson(twitterLoginModel));
        executeApi(apiModel, 214, true);
    }

    public void loginWithGooglePlus(GoogleLoginModel googleLoginModel) {
        // Posts the Google login model with session-less headers. It reports under id 111, the
        // same id loginUser uses.
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + AbstractApiModel.LOGIN_WITH_GOOGLE_PLUS);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeader(header));
        Gson gson = new Gson();
        apiModel.setPostJsonString(gson.toJson(googleLoginModel));
        Logger.debug("login with Google Account:" + gson.toJson(googleLoginModel));
        executeApi(apiModel, 111, true);
    }


    public void linkTwitterAccount(SocialIntegrationModel socialIntegrationModel) {
        // Same linking pattern as the other providers, aimed at LINK_TO_TWITTER and reporting
        // under id 159.
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + AbstractApiModel.LINK_TO_TWITTER);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson = new Gson();
        String strParams = gson.toJson(socialIntegrationModel);
        apiModel.setPostJsonString(gson.toJson(socialIntegrationModel));
        Logger.debug("link Facebook Account:" + strParams);
        executeApi(apiModel, 159, true);
    }

    public void getCrxFriendList(FeedInputModel feedInputModel,boolean progressFlag){
        // Posts a FeedInputModel to CRX_FRIEND_LIST with the caller's progress flag, reporting
        // under id 164.
        Logger.debug("Get Crx friend Api");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.CRX_FRIEND_LIST);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(feedInputModel));
        Logger.debug(" Crx friend list input Model : " + gson.toJson(feedInputModel));
        executeApi(apiModel, 164, progressFlag);
    }

    //register Device Token
    public void registerDeviceToken(LoginModel loginModel) {
        // Builds its own task from context and sets neither a delegate nor a progress flag. No
        // ApiResult is created, so apiResultListner receives nothing for this request.
        Logger.debug("Register Device Token");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.REGISTER_DEVICE_TOKEN);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(loginModel));
        Logger.debug("register device token:" + gson.toJson(loginModel));
        apiCallAsyncTask = new ApiCallAsyncTask(context);
        apiCallAsyncTask.setApiModel(apiModel);
        apiCallAsyncTask.setHttpMetnod(POST_METHOD);
        apiCallAsyncTask.execute(apiCallAsyncTask);
    }

   //Notification center data
    public void getNotificationCenterData(int limit,int offset){
        // limit and offset are concatenated into the URL, with NOTIFICATION_CENTER supplying
        // everything up to the limit value. For example, limit 20 and offset 40 append
        // "20&offset=40". It is sent as a GET with no body and reports under id 165.
        Logger.debug("Notification Center Data");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.NOTIFICATION_CENTER+limit+"&offset="+offset);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderWithAppnIdList(header));
        executeGetApi(apiModel, 165, true);
    }

    //Friend request
    public void friendRequestApi(FriendRequestModel friendRequestModel){
        // Posts a FriendRequestModel to FRIEND_REQUEST under id 166.
        Logger.debug("Friend Request");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.FRIEND_REQUEST);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(friendRequestModel));
        Logger.debug("Friend Request input:"+gson.toJson(friendRequestModel));
        executeApi(apiModel, 166, true);
    }

    //to unfriend friends
    public void unfriendFriend(FriendRequestModel friendRequestModel){
        // Uses the same model type as friendRequestApi but posts to CRX_FRIEND_UNFRIEND and
        // reports under id 167.
        Logger.debug("Friend Request");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.CRX_FRIEND_UNFRIEND);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(friendRequestModel));
        Logger.debug("Friend Request input:"+gson.toJson(friendRequestModel));
        executeApi(apiModel, 167, true);
    }

    //For Feed Count
    public void getFeedCount(){
        // A bodyless GET to FEED_COUNT, with identical session headers from
        // setHeaderWithAppnIdList, reporting under id 170.
        Logger.debug("Notification Count");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.FEED_COUNT);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderWithAppnIdList(header));
        executeGetApi(apiModel, 170, true);
    }

    //Challenge History List
    public void getChallengeHistoryList(LeaderBoardInputModel leaderBoardInputModel,boolean progressFlag){
        // Sends a LeaderBoardInputModel to CHALLENGE_HISTORY under id 168, with the caller's
        // progress flag.
        Logger.debug("Friend Request");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.CHALLENGE_HISTORY);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(leaderBoardInputModel));
        Logger.debug("Friend Request input:"+gson.toJson(leaderBoardInputModel));
        executeApi(apiModel, 168, progressFlag);
    }

    //GetUserProfile
    public void getUserProfile(String userId){
        // userId is appended directly to USERPROFILE, so "15" requests USERPROFILE followed by 15.
        // It is sent as a GET under id 169.
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.USERPROFILE+userId);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderWithAppnIdList(header));
        executeGetApi(apiModel, 169, true);
    }

   //To delete push notification
    public void deletePushNotification(int pushNotificationId ,boolean progressFlag){
        // The int id is appended to DELETE_PUSH_NOTIFICATION, so 7 yields that path followed by 7.
        // The deletion is issued as a GET under id 171, with the caller's progress flag.
        Logger.debug("Delete Push Notification");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.DELETE_PUSH_NOTIFICATION+pushNotificationId);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderWithAppnIdList(header));
        executeGetApi(apiModel, 171, progressFlag);
    }

   //Update notification time
    public void updateNotificationTime(){
        // A bodyless GET with the progress bar hidden, reporting under id 172.
        Logger.debug("Update Notification Time");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.UPDATE_NOTIFICATION_TIME);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderWithAppnIdList(header));
        executeGetApi(apiModel, 172, false);
    }

    public void updateFeedTime() {
        // Reports under the same id 172 as updateNotificationTime, so the listener sees both time
        // updates under one identifier.
        Logger.debug("Update Feed Time");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.UPDATE_FEED_TIME);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderWithAppnIdList(header));
        executeGetApi(apiModel, 172, false);
    }

    public void getTotalPayout(){
        // A bodyless GET to PAYOUT_BALANCE_NEW under id 210. Ids 210 to 212 cover the payout
        // calls.
        Logger.debug("Total Payout");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.PAYOUT_BALANCE_NEW);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderWithAppnIdList(header));
        executeGetApi(apiModel, 210, true);
    }

    public void getPayoutHistory(){
        // A bodyless GET to PAYOUT_HISTORY, reporting under id 211.
        Logger.debug("Payout History");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.PAYOUT_HISTORY);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderWithAppnIdList(header));
        executeGetApi(apiModel, 211, true);
    }

    public void getWithdrawalAmount(String withdrawalAmount){
        // The amount string is appended to WITHDRAW_PAYOUT exactly as given, so "25" yields that
        // path followed by 25. It is sent as a GET under id 212.
        Logger.debug("Withdraw Payout");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.WITHDRAW_PAYOUT+withdrawalAmount);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderWithAppnIdList(header));
        executeGetApi(apiModel, 212, true);
    }

    public void inviteFriendForChallenge(InviteFriendInputModel inviteFriendModel){
        // Posts an InviteFriendInputModel to INVITEFRIENDFORCHALLENGE under id 173.
        Logger.debug("Update Notification Time");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.INVITEFRIENDFORCHALLENGE);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderWithAppnIdList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(inviteFriendModel));
        Logger.debug("Update Notification Time Input:"+gson.toJson(inviteFriendModel));
        executeApi(apiModel, 173, true);
    }

    public void getFaqList(){
        // A bodyless GET to FAQ_LIST under id 175.
        Logger.debug("FAQ LIST");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.FAQ_LIST);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderWithAppnIdList(header));
        executeGetApi(apiModel, 175, true);
    }

    public void sendFeedBack(FeedbackMailModel feedbackMailModel){
        // Posts a FeedbackMailModel to SENDFEEDBACK under id 181.
        Logger.debug("send FeedBack");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.SENDFEEDBACK);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderWithAppnIdList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(feedbackMailModel));
        Logger.debug("Update Notification Time Input:"+gson.toJson(feedbackMailModel));
        executeApi(apiModel, 181, true);
    }

    public void searchCrxFriend(String searchText){
        // The search text is concatenated onto SEARCH_FRIEND by this method without any
        // transformation. It is sent as a GET and reports under id 213.
        Logger.debug("SEARCH Friend");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.SEARCH_FRIEND+searchText);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderWithAppnIdList(header));
        executeGetApi(apiModel, 213, true);
    }

    public void getCountries(){
        // The country list uses the session-less setHeader and a bodyless GET under id 215.
        AbstractApiModel apiModel = new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + AbstractApiModel.GETCOUNTRY);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeader(header));
        executeGetApi(apiModel, 215, true);
    }

    public void getStateByCountry(String countryCode,boolean progressFlag){
        // countryCode is appended to GETSTATEBYCOUNTRY, so "US" yields that path followed by US.
        // It uses session-less headers, the caller's progress flag and id 216.
        AbstractApiModel apiModel = new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + AbstractApiModel.GETSTATEBYCOUNTRY+countryCode);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeader(header));
        executeGetApi(apiModel, 216, progressFlag);
    }

    public void isValidSession(LoginModel loginModel){
        // Posts the login model with the current session key to ISVALIDSESSION. The listener gets
        // the answer under id 217.
        Logger.debug("Valid Session Api");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.ISVALIDSESSION);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderWithAppnIdList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(loginModel));
        Logger.debug("Update Notification Time Input:"+gson.toJson(loginModel));
        executeApi(apiModel, 217, true);
    }

    public void convertDollerToCredis(int creditCount){
        // The credit count is appended to COVERTTOCREDITS, so 5 yields that path followed by 5. It
        // is sent as a GET under id 218.
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.COVERTTOCREDITS+creditCount);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderWithAppnIdList(header));
        executeGetApi(apiModel, 218, true);
    }

    public void getPaymentUrl(PaymentModel paymentModel){
        // Posts a PaymentModel to GETPAYMENTURL with session headers under id 219.
        Logger.debug("Get Payment Url Api");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.GETPAYMENTURL);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderWithAppnIdList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(paymentModel));
        Logger.debug("Update Notification Time Input:"+gson.toJson(paymentModel));
        executeApi(apiModel, 219, true);
    }

    public void getVersionUpdateApi(){
        // The app version stored in preferences is appended to GETVERSIONCODE. The request uses
        // session-less headers and reports under id 220.
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.GETVERSIONCODE+appPreferenceManager.getAppVersion());
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeader(header));
        executeGetApi(apiModel, 220, true);
    }

    //To Get Published challenge Details
    public void getPublishedChallengeDetails(PublishChallengeInputModel publishChallengeInputModel){
        // Reuses PublishChallengeInputModel for GETPUBLISHEDCHALLENGEDETAILS and reports under id
        // 221.
        Logger.debug("get Publish Challenge List Api");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + AbstractApiModel.GETPUBLISHEDCHALLENGEDETAILS);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(publishChallengeInputModel));
        Logger.debug("get Publish Challenge List  : " + gson.toJson(publishChallengeInputModel));
        executeApi(apiModel, 221, true);
    }

    public void moveToArchive(ScoreCardInputModel scoreCardInputModel ){
        Logger.debug("get Publish Challenge List Api");
        // Sends a ScoreCardInputModel to MOVETOARCHIVE under id 222.
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL + AbstractApiModel.MOVETOARCHIVE);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        Gson gson= new Gson();
        apiModel.setPostJsonString(gson.toJson(scoreCardInputModel));
        Logger.debug("get Publish Challenge List  : " + gson.toJson(scoreCardInputModel));
        executeApi(apiModel, 222, true);
    }

    //PayoutUrl
    public void  getPayoutUrl(){
        // A bodyless GET to PAYOUTURL with setHeaderList, reporting under id 225.
        Logger.debug("Get payout Url");
        AbstractApiModel apiModel= new AbstractApiModel();
        apiModel.setRequestUrl(AbstractApiModel.SERVER_BASE_API_URL+AbstractApiModel.PAYOUTURL);
        List<HeaderData> header = new ArrayList<>();
        apiModel.setHeader(setHeaderList(header));
        executeGetApi(apiModel, 225, true);
    }

}
