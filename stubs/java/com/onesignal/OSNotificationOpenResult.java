package com.onesignal;

/** Stand-in for OneSignal's opened-notification result. */
public class OSNotificationOpenResult {
    public OSNotification notification;
}
