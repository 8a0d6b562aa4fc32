/*
 * Starts the OneSignal push SDK once, when the application process is created. It registers a
 * handler that runs when the user opens a notification.
 */
package com.gallelix.setjiyocallertune2019;

import android.app.Application;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The builder chain must end with init(). The handler and the unsubscribe option are set
        // on the builder returned by startInit before that call, so they take effect when the SDK
        // starts.
        OneSignal.startInit(this).setNotificationOpenedHandler(new NotificationOpenHandler()).unsubscribeWhenNotificationsAreDisabled(true).init();
    }

    private class NotificationOpenHandler implements OneSignal.NotificationOpenedHandler {
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {

            JSONObject data = result.notification.payload.additionalData;

        }
    }

}
