/*
 * Tests the policy screen Setjt_Polisi. Its back image and the back key close it, and its home
 * image returns to the start screen with the back stack cleared above it. The policy text opens a
 * browsable web page. Leaving while the interstitial loads opens nothing, and the ads placed at
 * creation end framed or bare.
 */
package com.gallelix.setjiyocallertune2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;

public class PolicyScreenTest extends AppTest {

    @Test
    public void backImageAndBackKeyCloseScreen() {
        assertBackImageAndKeyClose(Setjt_Polisi.class, R.id.iv_back_setp);
    }

    @Test
    public void homeReturnsToStartScreen() {
        Setjt_Polisi policy = open(Setjt_Polisi.class);
        policy.findViewById(R.id.iv_home_setp).performClick();
        Intent home = shadowOf(policy).getNextStartedActivity();
        assertEquals(Setjt_Chalu.class.getName(), home.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP must be set, so an existing start screen is reused and the
        // screens above it are closed.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void leavingBeforeAdEndsOpensNothing() throws Exception {
        // leaveWhileAdLoads makes its own assertions, so nothing more is checked here.
        leaveWhileAdLoads(Setjt_Polisi.class, R.id.tv_open);
    }

    @Test
    public void policyTextOpensPolicyPage() {
        Setjt_Polisi policy = open(Setjt_Polisi.class);
        policy.findViewById(R.id.tv_policy).performClick();
        Intent page = shadowOf(policy).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals(Uri.parse("https://developer.example/Privacy-Policy/setjiyotune"), page.getData());
    }

    @Test
    public void bannerIsFramedAtOnceAndFailedNativeBannerStaysBare() throws Exception {
        Setjt_Polisi policy = open(Setjt_Polisi.class);
        assertBannerFramed(policy.findViewById(R.id.banner_ads_setp), policy.findViewById(R.id.banner_ll_setp));
        // The native banner is checked only after its offline load has had time to fail.
        letAdsFail();
        assertBare(policy.findViewById(R.id.native_banner_container_setp), policy.findViewById(R.id.add_nb_setp));
    }
}
