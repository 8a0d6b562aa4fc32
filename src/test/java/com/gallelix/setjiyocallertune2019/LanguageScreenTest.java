/*
 * Tests the language screen Setjt_Openwe. Each language button stores its index, builds a view
 * intent for that language's URL and shows the progress overlay while an interstitial loads. When
 * the load ends, a dialog asks before the page opens. The tests also check leaving mid-load, the
 * yes and no answers, and how the banner and native slots look after offline loads fail.
 */
package com.gallelix.setjiyocallertune2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LanguageScreenTest extends AppTest {

    /** In the order of the indices that the buttons set. */
    static final int[] BUTTONS = {R.id.btn_hindi, R.id.btn_english, R.id.btn_tamil, R.id.btn_telugu,
            R.id.btn_punjabi, R.id.btn_marathi, R.id.btn_gujarati, R.id.btn_bengali, R.id.btn_kannada,
            R.id.btn_bhojpuri, R.id.btn_malayalam, R.id.btn_urdu, R.id.btn_haryanvi, R.id.btn_rajasthani,
            R.id.btn_odia, R.id.btn_assamese};

    @Test
    public void backImageAndBackKeyCloseScreen() {
        assertBackImageAndKeyClose(Setjt_Openwe.class, R.id.iv_back_seto);
    }

    @Test
    public void eachButtonPicksItsOwnLanguage() throws Exception {
        Setjt_Openwe languages = open(Setjt_Openwe.class);
        for (int index = 0; index < BUTTONS.length; index++) {
            // Hidden before every click, so the VISIBLE check below proves that this click showed
            // the overlay.
            languages.mainProgressLayout.setVisibility(View.INVISIBLE);
            languages.findViewById(BUTTONS[index]).performClick();
            assertEquals(index, languages.languageIndex);
            // For example, index 2 (Tamil) must give webIntent data equal to
            // Uri.parse(languageUrls[2]).
            assertEquals(Uri.parse(languages.languageUrls[index]), languages.webIntent.getData());
            assertEquals(View.VISIBLE, languages.mainProgressLayout.getVisibility());
        }
        // Each button's load released the one before; the last one ends in its error toast.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
    }

    @Test
    public void leavingBeforeAdEndsShowsNoDialog() throws Exception {
        // The screen is destroyed before its ad callback runs, so the dialog must stay hidden.
        assertFalse(leaveWhileAdLoads(Setjt_Openwe.class, R.id.btn_tamil).dialog.isShowing());
    }

    @Test
    public void dialogAfterAdAsksBeforeOpeningPage() throws Exception {
        Setjt_Openwe languages = open(Setjt_Openwe.class);
        languages.findViewById(R.id.btn_tamil).performClick();
        // Offline, the load fails; the dialog still appears and the overlay is hidden again.
        waitFor(() -> languages.dialog.isShowing());
        assertEquals(View.INVISIBLE, languages.mainProgressLayout.getVisibility());
        // Answering no closes the dialog without starting any activity.
        languages.dialog.findViewById(R.id.no_od).performClick();
        assertFalse(languages.dialog.isShowing());
        assertNull(shadowOf(languages).getNextStartedActivity());

        // Odia is BUTTONS[14], so its page is expected at languageUrls[14].
        languages.findViewById(R.id.btn_odia).performClick();
        waitFor(() -> languages.dialog.isShowing());
        languages.dialog.findViewById(R.id.yes_od).performClick();
        Intent page = shadowOf(languages).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Uri.parse(languages.languageUrls[14]), page.getData());
        assertFalse(languages.dialog.isShowing());
    }

    @Test
    public void bannersAreFramedAtOnceAndFailedNativeSlotsStayBare() throws Exception {
        Setjt_Openwe languages = open(Setjt_Openwe.class);
        // Each pair is {AdView container, framed slot} for one of the four banners.
        int[][] banners = {{R.id.banner_ads1_seto, R.id.banner_ll1_seto}, {R.id.banner_ads2_seto, R.id.banner_ll2_seto},
                {R.id.banner_ads3_seto, R.id.banner_ll3_seto}, {R.id.banner_ads4_seto, R.id.banner_ll4_seto}};
        for (int[] banner : banners) {
            assertBannerFramed(languages.findViewById(banner[0]), languages.findViewById(banner[1]));
        }
        letAdsFail();
        assertBare(languages.findViewById(R.id.native_banner_container_seto), languages.findViewById(R.id.add_nb_seto));
        // The native ad object exists but is not loaded once its request has failed.
        assertTrue(languages.nativeAd != null && !languages.nativeAd.isAdLoaded());
        // The dialog's native slot is built with the screen, even though the dialog is never shown
        // here.
        assertBare(languages.dialog.findViewById(R.id.native_main_container_od), languages.dialog.findViewById(R.id.add_ll_od));
    }
}
