/*
 * Shows a share dialog for one of three kinds of content and sends it to Facebook, Google Plus,
 * Twitter or in-app friends. Which constructor ran decides the content. Every branch tests the
 * challenge model first, then the workout model, and otherwise falls back to the feed message.
 * onCreate loads the user's linked social ids from the local database and builds an API container
 * whose inner listener receives link and share results. For Facebook and Twitter, the account the
 * user signed in with is compared to the stored id. With no stored id, the account is linked
 * through the API and the callback saves it and continues the share. When the ids differ, an error
 * dialog is shown and that account is signed out. When they match, the post goes ahead.
 */
package com.renvetix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvetix.R;
import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.dao.UserDetailsDao;
import com.renvetix.models.ErrorModel;
import com.renvetix.models.ExerciseDataModel;
import com.renvetix.models.MetconModel;
import com.renvetix.models.MovementModel;
import com.renvetix.models.PublishedChallengeDetailsModel;
import com.renvetix.models.ResponseModel;
import com.renvetix.models.ShareWithFriendsModel;
import com.renvetix.models.SocialIntegrationModel;
import com.renvetix.models.SocialMediaIdModel;
import com.renvetix.models.StrengthModel;
import com.renvetix.models.WorkoutModel;
import com.renvetix.socialmedia.GetFacebook;
import com.renvetix.socialmedia.GooglePlusUtil;
import com.renvetix.twitter.GetTwitter;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.AppPreferenceManager;
import com.renvetix.utils.DateUtils;
import com.renvetix.utils.DeviceUtils;
import com.renvetix.utils.Logger;
import com.renvetix.utils.ui.AbstractFragmentActivity;
import com.renvetix.utils.ui.CustomeAlertDialog;
import com.facebook.Session;
import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

import twitter4j.auth.AccessToken;

/**
 * Implementing AppConstants and ApiConstants lets the class use their constants without qualifying
 * them.
 */
public class ShareAppDialog extends Dialog implements AppConstants, ApiConstants {

    public static final int REQ_START_SHARE = 12;
    private Activity activity;
    private Button btnShareonFb;
    private Button btnShareonCrxFriends;
    private Button btnShareonGooglePlus;
    private Button btnCancel;
    /**
     * Set only by the challenge constructor and tested first everywhere, so it takes precedence
     * over workoutModel when choosing titles, tags and message text.
     */
    private PublishedChallengeDetailsModel publishedChallengeDetailsModel;
    /**
     * Set only by the workout constructor; when non-null and no challenge is set, the "My Score"
     * text and the WOD message builder are used.
     */
    private WorkoutModel workoutModel;
    private GetFacebook getFacebook;
    private Button btnShare, btnShareCancel;
    private Dialog shareOnFbDialog;
    private EditText etFbShareMessage;
    private TextView txtShareText, txtShareTitle;
    /**
     * Created in onCreate after the social ids are loaded, because its constructor receives
     * socialMediaIdModel.
     */
    public GooglePlusUtil googlePlusUtil;
    private Button btnShareOnTwitter;
    private GetTwitter getTwitter;

    /**
     * Loaded from the local database by getSocialMediaIds; while it is null, shareOnFb and
     * shareOnTwitter do nothing.
     */
    private SocialMediaIdModel socialMediaIdModel;
    private String from;
    private Dialog errorDialog;
    private Button btnErrorOk;
    private TextView txtError;
    public TextView txtErrorTitle;
    /**
     * The *IdToLink fields hold the account id captured before a link request, so the API callback
     * can store the same id locally once the server accepts it.
     */
    private String twitterIdToLink;
    private String googlePlusIdToLink;
    /**
     * Used only by the in-app friends share for non-challenge content.
     */
    private String feedId;
    private ShareWithFriendsModel shareWithFriendsModel;
    private ApiContainer apiContainer;
    private SocialIntegrationModel socialIntegrationModel;
    private String facebookIdToLink;
    private AppPreferenceManager appPreferenceManager;
    /**
     * Feed text, used as the share text whenever neither the challenge nor the workout model is
     * set.
     */
    private String message;
    private ImageView imgCrxFriend;

    /**
     * Feed constructor; from is passed on as the source tag to Facebook and Twitter in the feed
     * case.
     */
    public ShareAppDialog(Activity activity, String message, String from, String feedID) {
        super(activity);
        this.activity = activity;
        this.message = message;
        this.from = from;
        this.feedId = feedID;
    }

    public ShareAppDialog(Activity activity, PublishedChallengeDetailsModel publishChallengeModel) {
        super(activity);
        this.activity = activity;
        this.publishedChallengeDetailsModel = publishChallengeModel;
    }

    public ShareAppDialog(Activity activity, WorkoutModel workoutModel) {
        super(activity);
        this.activity = activity;
        this.workoutModel = workoutModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The order matters: the content view must be set before initUI looks up views, and the
        // ids must be loaded before GooglePlusUtil is given socialMediaIdModel.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dilg_share);
        appPreferenceManager = new AppPreferenceManager(activity);
        shareWithFriendsModel = new ShareWithFriendsModel();
        getSocialMediaIds();
        // The API container is built before any button can be clicked, because every link and
        // friends-share request goes through it.
        apiContainer = new ApiContainer(activity, new ApiCallResultListener(activity));
        googlePlusUtil = new GooglePlusUtil(activity, socialMediaIdModel);
        googlePlusUtil.connectGooglePlusClient(2);

        initUI();
        getFacebook = new GetFacebook(activity);
    }

    private void getSocialMediaIds() {

        // The athlete id from preferences keys the lookup; the DAO is opened only around the
        // single query.
        String atheleteId = new AppPreferenceManager(activity).getAtheliticID();
        UserDetailsDao dao = new UserDetailsDao(activity);
        dao.openDb();
        socialMediaIdModel = dao.getAtheleteSocialMediaIds(atheleteId);
        dao.closeDB();
    }

    private void initUI() {

        // This is a local variable, separate from the txtShareTitle field, which initSetupDialogUi
        // later sets to a view in the Facebook preview dialog.
        TextView txtShareTitle = (TextView) findViewById(R.id.txt_share_feed);
        btnShareonFb = (Button) findViewById(R.id.btn_share_feed_fb);
        btnShareonGooglePlus = (Button) findViewById(R.id.btn_share_feed_googleplus);
        btnShareOnTwitter = (Button) findViewById(R.id.btn_share_feed_twitter);
        btnShareonCrxFriends = (Button) findViewById(R.id.btn_share_feed_crx_friends);
        btnCancel = (Button) findViewById(R.id.btn_dilg_share_cancel);
        imgCrxFriend = (ImageView) findViewById(R.id.img_share_crx_friends);

        // The activity must be an AbstractFragmentActivity, because the typefaces are read from
        // it; any other activity fails this cast with a ClassCastException.
        txtShareTitle.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
        btnShareonFb
                .setTypeface(((AbstractFragmentActivity) activity).typefaceFranklinGothicMediumCondRegular);
        btnShareonGooglePlus
                .setTypeface(((AbstractFragmentActivity) activity).typefaceFranklinGothicMediumCondRegular);
        btnShareOnTwitter
                .setTypeface(((AbstractFragmentActivity) activity).typefaceFranklinGothicMediumCondRegular);
        btnShareonCrxFriends
                .setTypeface(((AbstractFragmentActivity) activity).typefaceFranklinGothicMediumCondRegular);
        btnCancel.setTypeface(((AbstractFragmentActivity) activity).typefaceFranklinGothicMediumCondRegular);
        SetListener();
        // For a workout score, the friends button and its icon are hidden, since the friends
        // listener only builds challenge or feed requests.
        if (publishedChallengeDetailsModel != null) {
            txtShareTitle.setText("Share this Challenge");
        } else if (workoutModel != null) {
            txtShareTitle.setText("Share My Score");
            btnShareonCrxFriends.setVisibility(View.GONE);
            imgCrxFriend.setVisibility(View.GONE);
        } else {
            txtShareTitle.setText("Share this Feed");
        }
    }

    private void SetListener() {
        btnShareonCrxFriends.setOnClickListener(new CrxFriendsShareButtonOnClickListener());
        btnCancel.setOnClickListener(new CancelButtonOnClickListener());
        btnShareOnTwitter.setOnClickListener(new TwitterShareOnClickListener());
        btnShareonFb.setOnClickListener(new FacebookShareOnClickListener());
        btnShareonGooglePlus.setOnClickListener(new GooglePlusShareOnClickListener());
    }

    /**
     * Links the facebook account to the application user account the first time,
     * otherwise shares on facebook if the account matches the linked one.
     *
     * @param user
     */
    public void shareOnFb(GraphUser user) {
        // A new GetFacebook replaces the one made in onCreate, and getshareOnFacebook then posts
        // through it.
        getFacebook = new GetFacebook(activity);
        if (socialMediaIdModel != null) {
            // A null or empty stored Facebook id means the account has never been linked. The
            // signed-in user's id is kept in facebookIdToLink so processAfterFacebookLink can save
            // it after the server responds.
            if (socialMediaIdModel.getFacebookId() == null
                    || socialMediaIdModel.getFacebookId().equals("")) {
                facebookIdToLink = user.getId();
                LinkFacebook(user.getId());
            } else {
                // The ids are compared ignoring case. On a mismatch the active Facebook session is
                // closed and its token cleared, so the next login can choose another account.
                if (!socialMediaIdModel.getFacebookId().equalsIgnoreCase(user.getId())) {
                    showalert("This facebook account is not linked with "
                            + socialMediaIdModel.getLinkedEmail() + " RenveTix account");
                    Session session = Session.getActiveSession();
                    if (session != null) {
                        session.closeAndClearTokenInformation();
                    }
                } else {
                    // post on facebook wall:
                    getshareOnFacebook();
                }

            }
        }
    }

    /**
     * The link request carries the device id and the Facebook user id with social media type "1";
     * the result arrives in processAfterFacebookLink.
     */
    private void LinkFacebook(String fbId) {
        socialIntegrationModel = new SocialIntegrationModel();
        socialIntegrationModel.setApplicationType("3");
        socialIntegrationModel.setDeviceId(DeviceUtils.getDeviceId(activity));
        socialIntegrationModel.setSocialMediaAccountId(fbId);
        socialIntegrationModel.setSocialMediaType("1");
        apiContainer.linkFacebookAccount(socialIntegrationModel);
    }

    private void linkTwitterToUserAccount(AccessToken accessToken) {
        socialIntegrationModel = new SocialIntegrationModel();
        socialIntegrationModel.setApplicationType("3");
        socialIntegrationModel.setDeviceId(DeviceUtils.getDeviceId(activity));
        // The Twitter user id is a long, and concatenating it with "" turns it into the string the
        // request model takes.
        socialIntegrationModel.setSocialMediaAccountId(accessToken.getUserId() + "");
        socialIntegrationModel.setSocialMediaType("2");
        apiContainer.linkTwitterAccount(socialIntegrationModel);
    }

    /**
     * To link google plus account to application user account for first time
     */
    public void linkGooglePlusToUserAccount(String googlePlusId) {
        // The id is stored before the request so processAfterGooglePlusLink writes the same id to
        // the local database.
        googlePlusIdToLink = googlePlusId;
        SocialIntegrationModel socialIntegrationModel = new SocialIntegrationModel();
        socialIntegrationModel.setApplicationType("3");
        socialIntegrationModel.setDeviceId(DeviceUtils.getDeviceId(activity));
        socialIntegrationModel.setSocialMediaAccountId(googlePlusId);
        socialIntegrationModel.setSocialMediaType("3");
        apiContainer.linkGooglePlusAccount(socialIntegrationModel);
    }

    /**
     * Each branch pairs a source tag with its text: the challenge and workout builders for those
     * models, and the raw feed message otherwise.
     */
    private void getshareOnFacebook() {
        if (publishedChallengeDetailsModel != null) {
            String msgShare = getShareMessageForChallenge();
            getFacebook.setFrom("ShareChallenge");
            getFacebook.doWallPost(msgShare);

        } else if (workoutModel != null) {
            String msgShare = getShareMessageForWOD();
            getFacebook.setFrom("ShareWOD");
            getFacebook.doWallPost(msgShare);

        } else {
            getFacebook.setFrom("Feed");
            getFacebook.doWallPost(message);
        }
    }

    /**
     * Builds a second dialog that previews the share text; touches outside it do not close it, so
     * the user must pick Share or Cancel.
     */
    private void openShareDailog() {
        shareOnFbDialog = new Dialog(activity);
        shareOnFbDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        shareOnFbDialog.setContentView(R.layout.dialog_share_fb);
        shareOnFbDialog.setCanceledOnTouchOutside(false);
        shareOnFbDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        shareOnFbDialog.show();
        initSetupDialogUi();
    }

    /**
     * Binds the preview dialog's views, which must exist before setvalues writes the preview text.
     */
    private void initSetupDialogUi() {
        btnShareCancel = (Button) shareOnFbDialog
                .findViewById(R.id.btn_share_cancel);
        btnShare = (Button) shareOnFbDialog.findViewById(R.id.btn_share);
        etFbShareMessage = (EditText) shareOnFbDialog
                .findViewById(R.id.et_fb_share_msg);
        txtShareText = (TextView) shareOnFbDialog
                .findViewById(R.id.txt_share_show_text);
        txtShareTitle = (TextView) shareOnFbDialog
                .findViewById(R.id.txt_share_fb_title);

        etFbShareMessage
                .setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
        txtShareText
                .setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
        txtShareTitle
                .setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
        btnShareCancel
                .setTypeface(((AbstractFragmentActivity) activity).typefaceFraklinGothicBook);
        btnShare
                .setTypeface(((AbstractFragmentActivity) activity).typefaceFraklinGothicBook);
        btnShareCancel.setOnClickListener(new CancelBtnOnClickListener());
        btnShare.setOnClickListener(new shareBtnOnClickListener());
        setvalues();
    }

    /**
     * Uses the same message builders as the Facebook post, so the preview matches what
     * getshareOnFacebook would send.
     */
    private void setvalues() {

        if (publishedChallengeDetailsModel != null) {
            String msgShare = getShareMessageForChallenge();
            txtShareText.setText(msgShare);
        } else if (workoutModel != null) {
            String msgShare = getShareMessageForWOD();
            txtShareText.setText(msgShare);
        } else {
            txtShareText.setText(message);
        }
    }

    private String getShareMessageForChallenge() {
        DateUtils dateUtils = DateUtils.getInstance();
        // The end date is cast to long before multiplying by 1000, turning seconds into
        // milliseconds without int overflow; 1,700,000,000 × 1000 would overflow an int but fits a
        // long.
        long endTime = (long) publishedChallengeDetailsModel.getEndDate() * 1000;
        String strFormatted = dateUtils.getChallengesEndDate(endTime);
        String msgShare = "Challenge Title: "
                + publishedChallengeDetailsModel.getWorkoutTitle() + "\n";
        msgShare += "Challenge Type: "
                + publishedChallengeDetailsModel.getWorkoutType() + "\n";
        // Only the first matching case adds a line. AMRAP shows "Time: " plus minutes; otherwise
        // non-blank repetitions other than "0" are appended as they are; otherwise FT shows the
        // rounds. Any other type adds nothing here. No newline follows, which is why the end-date
        // line begins with "\n ".
        if (publishedChallengeDetailsModel.getWorkoutType() != null && publishedChallengeDetailsModel.getWorkoutType().toString().equalsIgnoreCase("AMRAP")) {
            msgShare += "Time: "
                    + DateUtils.getInstance().getTimeInMin(publishedChallengeDetailsModel.getTime());
        } else if (publishedChallengeDetailsModel.getRepetitions() != null &&
                !publishedChallengeDetailsModel.getRepetitions().trim().equals("") &&
                !publishedChallengeDetailsModel.getRepetitions().trim().equals("0")) {
            msgShare += publishedChallengeDetailsModel.getRepetitions();
        } else if (publishedChallengeDetailsModel.getWorkoutType() != null && publishedChallengeDetailsModel.getWorkoutType().equalsIgnoreCase("FT")) {
            // Chooses singular or plural, so 3 rounds gives "Rounds: 3" and 1 gives "Round: 1".
            if (publishedChallengeDetailsModel.getRounds() > 1) {
                msgShare += "Rounds: " + publishedChallengeDetailsModel.getRounds();
            } else {
                msgShare += "Round: " + publishedChallengeDetailsModel.getRounds();
            }

        }
        msgShare += "\n End date : " + strFormatted + "\n";
        msgShare += "Challenge Details : " + "\n";
        List<MovementModel> list = publishedChallengeDetailsModel
                .getMovementModels();
        if (list != null) {
            // Each movement becomes one line, with the reps omitted when zero. For example, 21
            // reps of Thrusters with male 95 and female 65 in lb gives "21 Thrusters @ 95/65 lb".
            for (MovementModel movementModel : list) {
                String str;
                if (movementModel.getReps() != 0) {
                    str = movementModel.getReps() + " "
                            + movementModel.getMovementName();

                } else {
                    str = movementModel.getMovementName();
                }
                // The weight is shown as male/female when both are non-zero, as whichever one is
                // non-zero otherwise, and is left out when both are zero.
                if (movementModel.getMaleWeight() != 0
                        && movementModel.getFemaleWeight() != 0) {
                    str += " @ " + movementModel.getMaleWeight() + "/"
                            + movementModel.getFemaleWeight() + " "
                            + publishedChallengeDetailsModel.getWeightUnit();
                } else if (movementModel.getMaleWeight() != 0) {
                    str += " @ " + movementModel.getMaleWeight() + " "
                            + publishedChallengeDetailsModel.getWeightUnit();
                } else if (movementModel.getFemaleWeight() != 0) {
                    str += " @ " + movementModel.getFemaleWeight() + " "
                            + publishedChallengeDetailsModel.getWeightUnit();
                }
                msgShare += str + "\n";
            }
        }
        // The payout is appended after "$" as returned, with no number formatting.
        msgShare += "Current Payout : $"
                + publishedChallengeDetailsModel.getTotalPayout() + "\n";
        return msgShare;
    }

    private String getShareMessageForWOD() {
        String msgShare = "WOD Title: " + workoutModel.getWorkoutName() + "\n";
        msgShare += "WOD Type: " + workoutModel.getType() + "\n";
        // A free-text WOD takes its score from the first strength model, so the list must be
        // non-null and non-empty here. The strength, metcon and power-output sections are then
        // skipped.
        if (workoutModel.isFreeTextWOD()) {
            msgShare += "Score : "
                    + workoutModel.getStrengthModels().get(0)
                    .getWodDetailScore();
        } else {
            List<StrengthModel> list = workoutModel.getStrengthModels();
            if (list != null) {
                msgShare += "Strenth Details :" + "\n";
                for (StrengthModel strengthModel : list) {
                    String str;
                    // Each strength line is "<reps> <name> @ <score>", with the reps or score left
                    // out when zero; for example, 5 reps of Back Squat scored 225 gives "5 Back
                    // Squat @ 225".
                    if (strengthModel.getReps() != 0) {
                        str = strengthModel.getReps() + " "
                                + strengthModel.getName();

                    } else {
                        str = strengthModel.getName();
                    }
                    if (strengthModel.getScore() != 0) {
                        str += " @ " + strengthModel.getScore();
                    }
                    msgShare += str + "\n";
                }
            }
            List<MetconModel> metconList = workoutModel.getMetconModels();
            if (metconList != null) {
                msgShare += "Metcon Details :" + "\n";
                for (MetconModel metconModel : metconList) {
                    // Each metcon's exercise list is iterated without a null check, so every
                    // metcon must have a non-null list.
                    ArrayList<ExerciseDataModel> exerciseDataModels = metconModel
                            .getExerciseDataModels();
                    for (ExerciseDataModel dataModel : exerciseDataModels) {
                        String str;
                        if (dataModel.getReps() != 0) {
                            str = dataModel.getReps() + " "
                                    + dataModel.getName();

                        } else {
                            str = dataModel.getName();
                        }
                        msgShare += str + "\n";
                    }

                    // The metcon score ends with its own newline, so the next metcon starts on a
                    // new line.
                    if (metconModel.getScore() != 0) {
                        msgShare += "Score : " + metconModel.getScore() + "\n";
                    }
                }
            }
            // A blank line separates the details from the power output line.
            msgShare += "\n";
            msgShare += "Power Output : " + workoutModel.getPoweroutput()
                    + "\n";
        }
        return msgShare;
    }

    /**
     * To share message to twitter account.
     */
    public void shareOnTwitter() {
        final String token = appPreferenceManager.getTwitterToken();
        final String secret = appPreferenceManager.getTwitterSecret();
        // The token is rebuilt from the token and secret saved in preferences, and its getUserId
        // is compared with the stored linked Twitter id.
        AccessToken accessToken = new AccessToken(token, secret);
        if (socialMediaIdModel != null) {
            if (socialMediaIdModel.getTwitterId() == null
                    || socialMediaIdModel.getTwitterId().equals("")) {
                twitterIdToLink = accessToken.getUserId() + "";
                linkTwitterToUserAccount(accessToken);
            } else {
                // The stored id is parsed as a long, so a non-numeric stored value throws
                // NumberFormatException here.
                if (Long.parseLong(socialMediaIdModel.getTwitterId()) != accessToken
                        .getUserId()) {
                    showalert("This twitter account is not linked with "
                            + socialMediaIdModel.getLinkedEmail() + " RenveTix account");
                    // A mismatched account is signed out by removing the Twitter credentials saved
                    // in preferences.
                    logoutFromTwitter();
                } else {
                    // This branch uses the GetTwitter created by the Twitter button listener, so
                    // that click must have happened first in this dialog.
                    getTwitter.setTweetMessage(getTwitterShareMessageForChallenge());
                    getTwitter.loginTwitter();
                }
            }
        }
    }

    /**
     * Signing out here only clears the stored Twitter credentials from preferences.
     */
    private void logoutFromTwitter() {
        appPreferenceManager.removeTwitterAccount();
    }

    /**
     * Method to get message to be send on twitter.
     */
    private String getTwitterShareMessageForChallenge() {
        String msgShare = "";
        if (publishedChallengeDetailsModel != null) {
            DateUtils dateUtils = DateUtils.getInstance();
            long endTime = (long) publishedChallengeDetailsModel.getEndDate() * 1000;
            String strFormatted = dateUtils.getChallengesEndDate(endTime);
            msgShare += "Challenge Title : "
                    + publishedChallengeDetailsModel.getWorkoutTitle() + "\n";
            msgShare += "End date : " + strFormatted;
        } else if (workoutModel != null) {
            msgShare += "WOD Title : " + workoutModel.getWorkoutName() + "\n";
            msgShare += "WOD Type : " + workoutModel.getType() + "\n";

            msgShare += "Power Output : " + workoutModel.getPoweroutput()
                    + "\n";
        } else {
            msgShare = message;
        }
        return msgShare;
    }

    /**
     * Touches outside the error dialog are ignored, so only OK or the back key on the OK button
     * closes it.
     */
    public void showalert(String error) {
        errorDialog = new Dialog(activity);
        errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        errorDialog.setContentView(R.layout.dialog_error);
        errorDialog.setCanceledOnTouchOutside(false);
        errorDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        errorDialog.show();
        initSetupDialogUi(error);
    }

    /**
     * OK closes the dialog on click, and the key listener also closes it on back; the title text
     * comes from the string resource.
     */
    private void initSetupDialogUi(String error) {
        btnErrorOk = (Button) errorDialog.findViewById(R.id.btn_error_ok);
        txtError = (TextView) errorDialog.findViewById(R.id.txt_error_msg);
        txtErrorTitle = (TextView) errorDialog.findViewById(R.id.txt_error);
        btnErrorOk.setOnClickListener(new DialogCancelListener());
        btnErrorOk.setOnKeyListener(new ErrorOkOnClickListener());
        txtError.setText(error);
        txtErrorTitle.setText(activity.getString(R.string.error));
    }

    /*** Class listener for cancel button click. */
    private class CancelButtonOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            dismiss();
        }
    }

    /*** Class listener for back key on the error dialog's ok button. */
    private class ErrorOkOnClickListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                errorDialog.dismiss();

            }
            // Returning false leaves the key event unconsumed, so other handlers still receive it.
            return false;
        }
    }

    /**
     * Cancel button listener.
     */
    private class DialogCancelListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            errorDialog.dismiss();
        }

    }

    private class shareBtnOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Closes the preview and sets the same source tag that getshareOnFacebook would pick
            // for this content.
            shareOnFbDialog.dismiss();
            if (publishedChallengeDetailsModel != null) {
                getFacebook.setFrom("ShareChallenge");
            } else if (workoutModel != null) {
                getFacebook.setFrom("ShareWOD");
            } else {
                getFacebook.setFrom("Feed");
            }
        }

    }

    private class CancelBtnOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            shareOnFbDialog.dismiss();
        }

    }

    /*** Class listener for facebook share button click. */
    private class FacebookShareOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The chooser is closed before posting. Unlike getshareOnFacebook, the feed case tags
            // the post with the constructor's from value, and no text is passed to doWallPost.
            dismiss();
            if (publishedChallengeDetailsModel != null) {
                getFacebook.setFrom("ShareChallenge");
            } else if (workoutModel != null) {
                getFacebook.setFrom("ShareWOD");
            } else {
                getFacebook.setFrom(from);
            }
            getFacebook.doWallPost();
        }
    }

    /*** Class listener for googlePlus share button click. */
    private class GooglePlusShareOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The text is chosen by the same precedence as the other networks. This dialog is
            // passed with the text so the util holds a reference back to it before sign-in starts.
            dismiss();
            if (publishedChallengeDetailsModel != null) {
                String msgShare = getShareMessageForChallenge();
                googlePlusUtil.setMessage(msgShare, ShareAppDialog.this);
                googlePlusUtil.signInWithGplus();
            } else if (workoutModel != null) {
                String msgShare = getShareMessageForWOD();
                googlePlusUtil.setMessage(msgShare, ShareAppDialog.this);
                googlePlusUtil.signInWithGplus();
            } else {
                googlePlusUtil.setMessage(message, ShareAppDialog.this);
                googlePlusUtil.signInWithGplus();
            }
        }
    }

    /*** Class listener for twitter share button click. */
    private class TwitterShareOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            dismiss();
            // A new GetTwitter is created on each click. For a challenge or workout only a tag
            // string is set as the tweet message, while the feed case also sets the caller's from
            // value.
            getTwitter = new GetTwitter(activity);
            if (publishedChallengeDetailsModel != null) {
                getTwitter.setTweetMessage("ShareChallenge");
            } else if (workoutModel != null) {
                getTwitter.setTweetMessage("ShareWOD");
            } else {
                getTwitter.setFrom(from);
                getTwitter.setTweetMessage("Share");
            }
            getTwitter.loginTwitter();
        }
    }


    /**
     * Class to handle api result and further processing.
     */
    private class ApiCallResultListener extends ApiResultListner {

        /**
         * One alert dialog, tied to the hosting activity, is shared by the friends-share and
         * Twitter-failure callbacks.
         */
        CustomeAlertDialog alertDialog = new CustomeAlertDialog(ShareAppDialog.this.activity);

        public ApiCallResultListener(Activity activity) {
            super(activity);
        }

        @Override
        public void processAfterFacebookLink(ResponseModel responseModel) {
            // A null response means no link happened, so nothing is stored and no post is made. On
            // success the id is saved under the current athlete, and the post is skipped if the
            // activity is finishing.
            if (responseModel != null) {
                UserDetailsDao dao = new UserDetailsDao(ShareAppDialog.this.activity);
                dao.openDb();
                dao.updateFacebookId(facebookIdToLink, appPreferenceManager.getAtheliticID());
                dao.closeDB();
                if (!ShareAppDialog.this.activity.isFinishing()) {
                    getshareOnFacebook();
                }
            }
        }

        @Override
        public void processAfterGooglePlusLink(ResponseModel responseModel) {
            // Works like the Facebook callback: it saves the captured Google Plus id locally, then
            // shares the message set earlier on googlePlusUtil unless the activity is finishing.
            if (responseModel != null) {
                UserDetailsDao dao = new UserDetailsDao(ShareAppDialog.this.activity);
                dao.openDb();
                dao.updateGooglePlusId(googlePlusIdToLink, appPreferenceManager.getAtheliticID());
                dao.closeDB();
                if (!ShareAppDialog.this.activity.isFinishing()) {
                    googlePlusUtil.shareMessageOnGooglePlus();
                }
            }
        }

        @Override
        public void processAfterGooglePlusLinkingFailed(ErrorModel errorModel) {
            Logger.debug("processAfterGooglePlusLinkingFailed hhcfgdjfvdfd");
            // The client is disconnected and connected again, so a later share attempt starts from
            // a new connection; the server's error message is then shown.
            googlePlusUtil.disconnectGooglePlusClient();
            googlePlusUtil.connectGooglePlusClient(2);
            CustomeAlertDialog customeAlertDialog = new CustomeAlertDialog(ShareAppDialog.this.activity);
            customeAlertDialog.showalert(errorModel.getMessage(), "Attention");
        }

        @Override
        public void processAfterTwitterLink(ResponseModel responseModel) {
            // Any response with a non-null model counts as success; a null response leaves the
            // stored ids unchanged.
            if (responseModel != null) {
                UserDetailsDao dao = new UserDetailsDao(ShareAppDialog.this.activity);
                dao.openDb();
                // The id stored is the one captured in shareOnTwitter before the link request. The
                // ids are read again, so the share flow run again finds the account linked.
                dao.updateTwitterId("" + twitterIdToLink, appPreferenceManager.getAtheliticID());
                dao.closeDB();
                getSocialMediaIds();
                Logger.debug(responseModel.getMessage());
                // After the refresh, the stored id equals the token's user id, so this call takes
                // the branch that sets the tweet and logs in.
                ShareAppDialog.this.shareOnTwitter();
            }
        }

        @Override
        public void processAfterShareWithFriends(ResponseModel responseModel) {
            // The server's message is shown to the user as it is, whether it reports success or
            // not.
            if (responseModel != null) {
                alertDialog.showalert(responseModel.getMessage(), "Attention");
            }
        }

        @Override
        public void processAfterTwitterLoginFailed(ErrorModel errorModel) {
            // On a failed login, the in-memory token is reset and the saved credentials are
            // removed, so the next attempt starts with no Twitter account.
            getTwitter.resetAccessToken();
            alertDialog.showalert(errorModel.getMessage(), "Attention");
            appPreferenceManager.removeTwitterAccount();
        }

    }

    /**
     * Class listener for CRX Friends click.
     */
    public class CrxFriendsShareButtonOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // One request model is reused for every click. A challenge sends its id as a string
            // plus its challenge type id, and any other content sends the feed id under type
            // "feed". Workout content never reaches this listener because its button is hidden.
            if (publishedChallengeDetailsModel != null) {

                shareWithFriendsModel.setType("challenge");
                shareWithFriendsModel.setId("" + publishedChallengeDetailsModel.getChallengeId());
                shareWithFriendsModel.setcType(publishedChallengeDetailsModel.getChallengeTypeId());

            } else {

                shareWithFriendsModel.setType("feed");
                shareWithFriendsModel.setId(feedId);

            }

            // The result arrives in processAfterShareWithFriends, which shows the server's
            // message.
            apiContainer.shareWithFriends(shareWithFriendsModel);


        }
    }


}
