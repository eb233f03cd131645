/*
 * Holds a notification count as a String in a public field, which also has a getter and setter.
 */
package com.renvetix.models;

public class NotificationCountModel {

   public String notificationCount;

    public String getNotificationCount() {
        return notificationCount;
    }

    public void setNotificationCount(String notificationCount) {
        this.notificationCount = notificationCount;
    }
}
