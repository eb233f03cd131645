/*
 * Holds a push-notification on/off flag and a list of setting updates that Gson reads from the
 * settingsUpdateInfo JSON key; the list is returned and stored by reference and is null when the
 * key is absent.
 */
package com.renvetix.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PushNotificationModel {
    private boolean pushNotificationEnabled;

    @SerializedName("settingsUpdateInfo")
    private ArrayList<SettingUpdateModel> settingUpdateModels;

    public boolean isPushNotificationEnabled() {
        return pushNotificationEnabled;
    }

    public void setPushNotificationEnabled(boolean pushNotificationEnabled) {
        this.pushNotificationEnabled = pushNotificationEnabled;
    }

    public ArrayList<SettingUpdateModel> getSettingUpdateModels() {
        return settingUpdateModels;
    }

    public void setSettingUpdateModels(ArrayList<SettingUpdateModel> settingUpdateModels) {
        this.settingUpdateModels = settingUpdateModels;
    }
}
