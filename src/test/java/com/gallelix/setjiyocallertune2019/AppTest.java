/*
 * Base class for the Robolectric tests. Before each test it takes the application and stops the
 * advertising-id service from binding. After each test it waits for ad loads to end. Subclasses
 * build screens with launch or open, drive them with clicks and key events, and use waitFor to
 * pump the main looper until asynchronous ad callbacks have run. The framed and assertBare checks
 * read a slot's background to tell whether an ad was placed in it.
 */
package com.gallelix.setjiyocallertune2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** What the screen tests and the start command share: the host's setup and waiting for the ad SDK's callbacks. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Set again before every test, so subclasses always see the current test's application.
     */
    Application app;

    @Before
    public void refuseAdvertisingIdBind() {
        app = RuntimeEnvironment.getApplication();
        // As on a device without Google Play services; the ad SDK breaks on Robolectric's null binder.
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    /**
     * Lets the ad loads of this test end before the next one: a load still running would bind the
     * advertising-id service after the host is reset, and fail the next test.
     */
    @After
    public void drainAdLoads() throws InterruptedException {
        letAdsFail();
    }

    /** Opens the activity of the launcher intent that the package manager gives, as Android does. */
    Setjt_Chalu launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails here if the manifest's launcher activity changes, instead of quietly opening
        // another screen.
        assertEquals(Setjt_Chalu.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out and its ad requests are already sent.
        return Robolectric.buildActivity(Setjt_Chalu.class, launch).setup().get();
    }

    <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
    }

    /**
     * Leaving a screen while its interstitial loads releases the ad: its end shows no toast and
     * opens nothing on the left screen.
     */
    <T extends Activity> T leaveWhileAdLoads(Class<T> screen, int button) throws InterruptedException {
        ActivityController<T> controller = Robolectric.buildActivity(screen, new Intent(app, screen)).setup();
        // The click comes first, so the interstitial load is already in flight when the activity
        // is torn down.
        controller.get().findViewById(button).performClick();
        controller.pause().stop().destroy();
        // The failing load's callback arrives only after destroy; it must neither toast nor start
        // an activity.
        letAdsFail();
        assertEquals(0, ShadowToast.shownToastCount());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        // Returns the destroyed activity so callers can still check its state, such as whether its
        // dialog is showing.
        return controller.get();
    }

    /** The back image and the back key each close the screen. */
    void assertBackImageAndKeyClose(Class<? extends Activity> screen, int backImage) {
        Activity byImage = open(screen);
        byImage.findViewById(backImage).performClick();
        assertTrue(byImage.isFinishing());

        Activity byKey = open(screen);
        // Both a down and an up event are sent, because Android handles the back key on key up,
        // and only after a matching down was tracked.
        byKey.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        byKey.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(byKey.isFinishing());
    }

    /** Runs the main looper until the condition holds; ad loads fail after about 200 ms offline. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms, about 10 s. Idling runs the callbacks that background ad
        // threads posted to the paused main looper, and sleeping gives those threads time to
        // progress.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Checks once more after the loop, so a timeout fails with "timed out" rather than passing
        // silently.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Gives the ads requested at setup the time to fail. */
    static void letAdsFail() throws InterruptedException {
        // 2000 ms is ten times the roughly 200 ms an offline load needs. It stays well under
        // waitFor's 10 s limit, so this wait never times out.
        long end = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    static boolean framed(View slot) {
        // A slot counts as framed only if its background was inflated from R.drawable.ads_border;
        // any other background, or none, is false.
        return slot.getBackground() != null
                && shadowOf(slot.getBackground()).getCreatedFromResId() == R.drawable.ads_border;
    }

    /** A banner slot holds its AdView and has the frame as soon as the ad is requested. */
    static void assertBannerFramed(ViewGroup container, View slot) {
        // Only the first child is checked; the banner's AdView must sit at index 0.
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertTrue(framed(slot));
    }

    /** A native slot whose load failed has nothing rendered in it and no frame. */
    static void assertBare(ViewGroup container, View slot) {
        assertEquals(0, container.getChildCount());
        assertNull(slot.getBackground());
    }
}
