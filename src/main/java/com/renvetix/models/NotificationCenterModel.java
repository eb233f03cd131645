/*
 * Holds one notification entry: name, description, alert text, sound file, several ids, the date
 * added as a long, a type id, and the sending athlete's id, name and profile image. Every value is
 * stored and returned unchanged by plain getters and setters.
 */
package com.renvetix.models;

public class NotificationCenterModel {

    private String notificationName;
    private String notificationDesc;
    private String alertMessage;
    private String soundFile;
    /**
     * These four ids are Strings, while typeId and fromAthleteId below are ints, so the ids on
     * this entry come in two types.
     */
    private String aId;
    private String fAId;
    private String cId;
    private String cTypeId;
    /**
     * Stored as a raw long, so converting it to a readable date is left to callers.
     */
    private long dateAdded;
    private int typeId;
    /**
     * Defaults to 0 when it is not set, the same as typeId and pushNotificationId.
     */
    private int fromAthleteId;
    private String fromAthleteName, fromAthleteProfileImage;
    private int pushNotificationId;


    public int getPushNotificationId() {
        return pushNotificationId;
    }

    public void setPushNotificationId(int pushNotificationId) {
        this.pushNotificationId = pushNotificationId;
    }

    public int getFromAthleteId() {
        return fromAthleteId;
    }

    public void setFromAthleteId(int fromAthleteId) {
        this.fromAthleteId = fromAthleteId;
    }

    public String getFromAthleteName() {
        return fromAthleteName;
    }

    public void setFromAthleteName(String fromAthleteName) {
        this.fromAthleteName = fromAthleteName;
    }

    public String getFromAthleteProfileImage() {
        return fromAthleteProfileImage;
    }

    public void setFromAthleteProfileImage(String fromAthleteProfileImage) {
        this.fromAthleteProfileImage = fromAthleteProfileImage;
    }


    public String getNotificationName() {
        return notificationName;
    }

    public void setNotificationName(String notificationName) {
        this.notificationName = notificationName;
    }

    public String getNotificationDesc() {
        return notificationDesc;
    }

    public void setNotificationDesc(String notificationDesc) {
        this.notificationDesc = notificationDesc;
    }

    public String getAlertMessage() {
        return alertMessage;
    }

    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }

    public String getSoundFile() {
        return soundFile;
    }

    public void setSoundFile(String soundFile) {
        this.soundFile = soundFile;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    /**
     * Accessors for the short-named fields keep the field's lowercase first letter, as in getaId
     * and setfAId, so callers must use those exact spellings.
     */
    public String getaId() {
        return aId;
    }

    public void setaId(String aId) {
        this.aId = aId;
    }

    public String getfAId() {
        return fAId;
    }

    public void setfAId(String fAId) {
        this.fAId = fAId;
    }

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getcTypeId() {
        return cTypeId;
    }

    public void setcTypeId(String cTypeId) {
        this.cTypeId = cTypeId;
    }
}
