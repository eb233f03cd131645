package com.renvetix.models;

/**
 * One push notification setting, read under settingsUpdateInfo and written in the same form.
 * settingID (capital ID) and settingValue ("on"/"off") are the JSON keys.
 */
public class SettingUpdateModel {
    private int settingID;
    private String settingValue;

    public int getSettingID() {
        return settingID;
    }

    public void setSettingID(int settingID) {
        this.settingID = settingID;
    }

    public String getSettingValue() {
        return settingValue;
    }

    public void setSettingValue(String settingValue) {
        this.settingValue = settingValue;
    }
}
