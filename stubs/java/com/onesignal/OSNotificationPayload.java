package com.onesignal;

import org.json.JSONObject;

/** Stand-in for a OneSignal notification's payload. */
public class OSNotificationPayload {
    public JSONObject additionalData;
}
