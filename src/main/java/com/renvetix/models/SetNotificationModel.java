/*
 * Bundles a device's notification settings: device, application-type and athlete identifiers, a
 * push-enabled flag, and a list of SettingUpdateModel entries serialized under
 * "settingsUpdateInfo".
 */
package com.renvetix.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SetNotificationModel {
    private String deviceId;
    /**
     * ApplicationTypeId and AthleteId start with capitals, and Gson uses field names as JSON keys,
     * so they go out as "ApplicationTypeId" and "AthleteId". Renaming them to lower camel case
     * would change the keys.
     */
    private String ApplicationTypeId;
    private String AthleteId;
    private boolean pushNotificationEnabled;
    @SerializedName("settingsUpdateInfo")
    private ArrayList<SettingUpdateModel> settingUpdateModel;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getApplicationTypeId() {
        return ApplicationTypeId;
    }

    public void setApplicationTypeId(String applicationTypeId) {
        ApplicationTypeId = applicationTypeId;
    }

    public String getAthleteId() {
        return AthleteId;
    }

    public void setAthleteId(String athleteId) {
        AthleteId = athleteId;
    }

    public boolean isPushNotificationEnabled() {
        return pushNotificationEnabled;
    }

    public void setPushNotificationEnabled(boolean pushNotificationEnabled) {
        this.pushNotificationEnabled = pushNotificationEnabled;
    }

    public ArrayList<SettingUpdateModel> getSettingUpdateModel() {
        return settingUpdateModel;
    }

    public void setSettingUpdateModel(ArrayList<SettingUpdateModel> settingUpdateModel) {
        this.settingUpdateModel = settingUpdateModel;
    }
}
