/*
 * Tests the start screen Setjt_Chalu. Start leads to the policy screen and Open leads on to the
 * language screen, each through an interstitial that fails offline and shows an error toast before
 * moving on. Share builds a chooser with the store link. Back opens an exit dialog. From there,
 * Rate opens the store or falls back to the web page, and Yes starts the home screen, finishes the
 * activity and exits. Leaving mid-load and the state of the ad slots are also covered.
 */
package com.gallelix.setjiyocallertune2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

public class StartScreenTest extends AppTest {

    @Test
    public void startAndOpenLeadThroughPolicyToLanguages() throws Exception {
        Setjt_Chalu start = launch();
        View overlay = start.findViewById(R.id.ll_main_pd_setc);
        start.findViewById(R.id.tv_start).performClick();
        // The overlay shows at once and stays until the interstitial load ends.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        // A failed load shows a toast starting "Error: " and still goes on to the next screen.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "));
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(Setjt_Polisi.class.getName(), next.getComponent().getClassName());

        // Builds the policy screen from the exact intent the start screen sent.
        Setjt_Polisi policy = Robolectric.buildActivity(Setjt_Polisi.class, next).setup().get();
        View policyOverlay = policy.findViewById(R.id.ll_main_pd_setp);
        // Clearing the toasts ensures the next check reads a toast shown by the policy screen, not
        // the start screen's old one.
        ShadowToast.reset();
        policy.findViewById(R.id.tv_open).performClick();
        assertEquals(View.VISIBLE, policyOverlay.getVisibility());
        waitFor(() -> shadowOf(policy).peekNextStartedActivity() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "));
        assertEquals(View.INVISIBLE, policyOverlay.getVisibility());
        assertEquals(Setjt_Openwe.class.getName(),
                shadowOf(policy).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingBeforeAdEndsOpensNothing() throws Exception {
        leaveWhileAdLoads(Setjt_Chalu.class, R.id.tv_start);
    }

    @Test
    public void shareOffersAppNameAndStoreLink() {
        Setjt_Chalu start = launch();
        start.findViewById(R.id.tv_share).performClick();
        Intent chooser = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String name = start.getString(R.string.app_name);
        assertEquals(name, send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The expected text is the app name, a blank line, and the Play Store web link for this
        // package.
        assertEquals(name + "\n\nhttps://play.google.com/store/apps/details?id=" + app.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backAsksBeforeLeavingAndRateOpensStore() {
        Setjt_Chalu start = launch();
        // Back opens the exit dialog instead of finishing the screen.
        start.onBackPressed();
        assertTrue(start.exitDialog.isShowing());
        assertFalse(start.isFinishing());
        start.exitDialog.findViewById(R.id.rate_ed).performClick();
        // The store is opened through a market: link for this package, and the dialog is
        // dismissed.
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()),
                shadowOf(start).getNextStartedActivity().getData());
        assertFalse(start.exitDialog.isShowing());
    }

    @Test
    public void rateFallsBackToWebPageWithoutStoreApp() {
        Setjt_Chalu start = launch();
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=" + app.getPackageName());
        // Only a browser is installed: the market: link finds no activity.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the http view intent resolves, so the market: intent fails and the fallback web
        // page is the one started.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        start.onBackPressed();
        start.exitDialog.findViewById(R.id.rate_ed).performClick();
        assertEquals(web, shadowOf(start).getNextStartedActivity().getData());
        assertFalse(start.exitDialog.isShowing());
    }

    @Test
    public void yesSendsUserHomeAndEndsApp() {
        Setjt_Chalu start = launch();
        start.onBackPressed();
        SecurityManager previous = System.getSecurityManager();
        // Allows every check except exit, which becomes a SecurityException carrying the status.
        // The empty checkPermission lets the old manager be restored afterwards.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            start.exitDialog.findViewById(R.id.yes_ed).performClick();
            // Reached only if the yes handler returned without calling System.exit.
            fail("System.exit was not called");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Restored in finally, so later tests do not run under the exit-blocking manager.
            System.setSecurityManager(previous);
        }
        // The home intent and finishing are recorded although exit threw, so the handler performs
        // both before it calls System.exit.
        Intent home = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(start.isFinishing());
    }

    @Test
    public void bannerIsFramedAtOnceAndFailedNativeSlotsStayBare() throws Exception {
        Setjt_Chalu start = launch();
        assertBannerFramed(start.findViewById(R.id.banner_ads_setc), start.findViewById(R.id.banner_ll_setc));
        letAdsFail();
        assertBare(start.findViewById(R.id.native_main_container_setc), start.findViewById(R.id.add_ll_setc));
        // The exit dialog's native ad exists but is not loaded after its failed request.
        assertTrue(start.exitDialogNativeAd != null && !start.exitDialogNativeAd.isAdLoaded());
        // The dialog's native slot is bare although the dialog was never shown.
        assertBare(start.exitDialog.findViewById(R.id.native_main_container_ed), start.exitDialog.findViewById(R.id.add_ll_ed));
    }
}
