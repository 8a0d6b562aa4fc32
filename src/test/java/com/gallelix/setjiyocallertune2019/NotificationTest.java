/*
 * Sends two tap broadcasts to OneSignal's receiver, as its own notification would. One payload
 * carries an "a" object and one does not. After each tap, the app must start Setjt_Chalu, which
 * proves the open handler copes with both payload shapes.
 */
package com.gallelix.setjiyocallertune2019;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.onesignal.NotificationOpenedReceiver;

import org.json.JSONObject;
import org.junit.Test;

/** Runs in a process of its own (surefire forks per class), so OneSignal sees the app in the background. */
public class NotificationTest extends AppTest {

    @Test
    public void tappedNotificationReachesHandlerWithAndWithoutData() throws Exception {
        JSONObject withData = new JSONObject().put("i", "4f5c3f2e-0000-4000-8000-000000000001")
                .put("a", new JSONObject().put("tune", "hindi"));
        JSONObject withoutData = new JSONObject().put("i", "4f5c3f2e-0000-4000-8000-000000000002");
        // Increments to 1 and then 2, so each broadcast carries its own androidNotificationId.
        int id = 1;
        for (JSONObject custom : new JSONObject[] {withData, withoutData}) {
            // What OneSignal's own notification sends when it is tapped.
            Intent tap = new Intent(app, NotificationOpenedReceiver.class)
                    .putExtra("onesignalData", new JSONObject().put("alert", "New tunes")
                            .put("custom", custom.toString()).toString())
                    .putExtra("androidNotificationId", id++);
            app.sendBroadcast(tap);
            // The handler runs on the main looper; a failure in it would be thrown here.
            waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
            // getNextStartedActivity removes the intent it returns, so the second loop's waitFor
            // cannot be satisfied by the first tap's intent.
            assertEquals(Setjt_Chalu.class.getName(),
                    shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
