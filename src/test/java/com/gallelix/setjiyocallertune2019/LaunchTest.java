/*
 * Checks that launching the app creates MyApplication, registers its open handler with OneSignal,
 * and opens Setjt_Chalu in its idle state. On that screen the overlay is hidden, the ads are
 * requested, and the exit dialog is built but not shown.
 */
package com.gallelix.setjiyocallertune2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import com.onesignal.OneSignal;

import org.junit.Test;

import java.lang.reflect.Field;

public class LaunchTest extends AppTest {

    @Test
    public void launchInitialisesPushAndOpensStartScreen() throws Exception {
        // Robolectric creates the application class named in the manifest.
        assertTrue(app instanceof MyApplication);
        // Reads a private field of OneSignal's init builder by reflection; if the library renames
        // that field, this line throws.
        Field handler = OneSignal.Builder.class.getDeclaredField("mNotificationOpenedHandler");
        handler.setAccessible(true);
        assertEquals(MyApplication.class.getName() + "$NotificationOpenHandler",
                handler.get(OneSignal.getCurrentOrNewInitBuilder()).getClass().getName());

        Setjt_Chalu start = launch();
        // Both the overlay and its progress bar start hidden until an interstitial load begins.
        assertEquals(View.INVISIBLE, start.findViewById(R.id.ll_main_pd_setc).getVisibility());
        assertEquals(View.INVISIBLE, start.findViewById(R.id.progressBar_setc).getVisibility());
        assertNotNull(start.nativeAd);
        // The banner container holds exactly one child, the AdView added at creation.
        assertEquals(1, ((LinearLayout) start.findViewById(R.id.banner_ads_setc)).getChildCount());
        assertNotNull(start.exitDialog);
        assertFalse(start.exitDialog.isShowing());
    }
}
