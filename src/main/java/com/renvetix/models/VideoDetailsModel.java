/*
 * Holds per-challenge video timing (prepare, actual and AMRAP times plus an FT flag) and persists
 * it through UserDetailsDao. Each persistence method creates its own DAO, calls openDb, performs
 * one operation and then calls closeDB, so no connection state is shared between calls. These
 * methods work on their arguments, not on this instance's fields, so any instance can serve as the
 * caller.
 */
package com.renvetix.models;

import android.app.Activity;

import com.renvetix.dao.UserDetailsDao;

public class VideoDetailsModel {
    private String challengeId;
    private long prepareTime;
    private long actualTime;
    private boolean isFt;
    private long amrapTime;

    public String getChallengeId() {
        return challengeId;
    }

    public void setChallengeId(String challengeId) {
        this.challengeId = challengeId;
    }

    public long getPrepareTime() {
        return prepareTime;
    }

    public void setPrepareTime(long prepareTime) {
        this.prepareTime = prepareTime;
    }

    public long getActualTime() {
        return actualTime;
    }

    public void setActualTime(long actualTime) {
        this.actualTime = actualTime;
    }

    public boolean isFt() {
        return isFt;
    }

    public void setFt(boolean ft) {
        isFt = ft;
    }

    public long getAmrapTime() {
        return amrapTime;
    }

    public void setAmrapTime(long amrapTime) {
        this.amrapTime = amrapTime;
    }

    /**
     * Deletes any stored record for the challenge id before inserting. Storing twice for the same
     * challenge therefore replaces the earlier entry instead of adding a second one, as far as
     * removeVideoDetails deletes by that id.
     */
    public void storeVideoDetailsIntoDb(Activity activity, VideoDetailsModel videoDetails) {
        UserDetailsDao userdDetailsDao = new UserDetailsDao(activity);
        userdDetailsDao.openDb();

        userdDetailsDao.removeVideoDetails(videoDetails.getChallengeId());
        userdDetailsDao.insertVideoDetails(videoDetails);
        userdDetailsDao.closeDB();

    }

    public VideoDetailsModel getVideoDetails(Activity activity, String challengeId) {
        UserDetailsDao userdDetailsDao = new UserDetailsDao(activity);
        userdDetailsDao.openDb();

        VideoDetailsModel videoDetails = userdDetailsDao.getVideoDetails(challengeId);
        userdDetailsDao.closeDB();
        return videoDetails;
    }

    /**
     * Delegates to the DAO's updateUserDetails and returns the same object it was given, not a
     * copy read back from the database.
     */
    public VideoDetailsModel updateVideoDetails(Activity activity, VideoDetailsModel videoDetails) {
        UserDetailsDao userdDetailsDao = new UserDetailsDao(activity);
        userdDetailsDao.openDb();

        userdDetailsDao.updateUserDetails(videoDetails);
        userdDetailsDao.closeDB();
        return videoDetails;
    }

    public void removeVideoDetails(Activity activity, String challengeId) {
        UserDetailsDao userdDetailsDao = new UserDetailsDao(activity);
        userdDetailsDao.openDb();
        userdDetailsDao.removeVideoDetails(challengeId);
        userdDetailsDao.closeDB();
    }
}
