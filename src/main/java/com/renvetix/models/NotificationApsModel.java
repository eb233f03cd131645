package com.renvetix.models;

/**
 * The "aps" extra of a push message, read by Gson. Only the alert text is used; it stays null when
 * the key is absent.
 */
public class NotificationApsModel {
    private String alert;

    public String getAlert() {
        return alert;
    }
}
