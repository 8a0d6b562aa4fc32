/*
 * Runs a screen that shows a native ad and a banner ad, with a start control, a share control and
 * an exit dialog. Tapping start shows a progress overlay and loads an interstitial ad. When that
 * interstitial is dismissed or fails, the overlay is hidden and Setjt_Polisi opens. The back key
 * only opens the exit dialog, which carries its own native ad plus exit and rate buttons. Ad ids
 * come from static fields of Setjt_Splash. onCreate binds the views before any ad loads, because
 * the ad callbacks write to those view fields.
 */
package com.gallelix.setjiyocallertune2019;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

public class Setjt_Chalu extends AppCompatActivity {
    int counter = 1;

    /**
     * Replaced on each start tap, because loadInterstitialAd releases the earlier instance before
     * building the next one.
     */
    public InterstitialAd interstitialAd;
    /**
     * Created in setupExitDialog while the dialog is still hidden, and released in onDestroy.
     */
    public NativeAd exitDialogNativeAd;
    public NativeAd nativeAd;
    public Dialog exitDialog;
    LinearLayout bannerContainer;
    LinearLayout exitDialogAdContainer;
    LinearLayout adContainer;
    /**
     * The four progress views (mainProgressLayout, progressLayout, progressBar, progressText) are
     * shown together on a start tap. They are hidden together when the interstitial closes or
     * fails.
     */
    LinearLayout mainProgressLayout;
    LinearLayout progressLayout;
    LinearLayout bannerAdsContainer;
    TextView progressText;
    TextView startText;
    TextView shareText;
    Button rateButton;
    Button exitYesButton;
    ProgressBar progressBar;
    /**
     * Screen to open after the interstitial. The start listener sets it before it calls
     * loadInterstitialAd.
     */
    public Intent nextIntent;
    private AdView bannerAdView;

    /**
     * Requests this screen's native ad. The listener renders it only on success, so the bordered
     * ad area stays empty when the load fails.
     */
    private void loadNativeAd() {

        nativeAd = new NativeAd(this, Setjt_Splash.nativeAdId);
        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError error) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The container is looked up in the activity layout when the ad arrives, so
                // setContentView must already have run.
                LinearLayout nativeContainer = findViewById(R.id.native_main_container_setc);
                View adView = NativeAdView.render(Setjt_Chalu.this, nativeAd, NativeAdView.Type.HEIGHT_300);
                nativeContainer.addView(adView);
                // The border is added only once an ad is actually in place.
                adContainer.setBackgroundResource(R.drawable.ads_border);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeAd.loadAd();

    }

    /**
     * Each call builds and loads a new interstitial. nextIntent must already be set, because the
     * dismiss and error callbacks start it.
     * The interstitial of the call before is released first.
     */
    public void loadInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(this, Setjt_Splash.interstitialAdId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The overlay is hidden before the next screen starts, so it is gone when the user
                // comes back here.
                mainProgressLayout.setVisibility(View.INVISIBLE);
                progressLayout.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                progressText.setVisibility(View.INVISIBLE);
                startActivity(nextIntent);

            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // The error text is shown to the user, and then the flow goes on exactly as on
                // dismissal. A failed interstitial still leads to the next screen.
                Toast.makeText(Setjt_Chalu.this, "Error: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                mainProgressLayout.setVisibility(View.INVISIBLE);
                progressLayout.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                progressText.setVisibility(View.INVISIBLE);
                startActivity(nextIntent);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The interstitial is shown as soon as it arrives, and until then the user waits
                // under the progress overlay.
                interstitialAd.show();

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Builds a 50-high banner, puts it in banner_ads_setc and starts loading it. The border on
     * banner_ll_setc is set right away, whether or not the banner later loads.
     */
    public void loadBannerAd() {
        bannerAdView = new AdView(this, Setjt_Splash.bannerAdId, AdSize.BANNER_HEIGHT_50);
        bannerAdsContainer.addView(bannerAdView);
        bannerAdView.loadAd();
        if (bannerAdView != null) {
            bannerContainer.setBackgroundResource(R.drawable.ads_border);

        }
    }

    /**
     * Builds the exit dialog once, from onCreate. onBackPressed only shows this same instance, so
     * this method must run before the first back press.
     */
    public void setupExitDialog() {
        exitDialog = new Dialog(Setjt_Chalu.this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.exitapp_dialog);

        // The back key closes the dialog, but a touch outside it does not. This keeps the user
        // from dismissing it by accident.
        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.setCancelable(true);
        exitYesButton = exitDialog.findViewById(R.id.yes_ed);

        rateButton = exitDialog.findViewById(R.id.rate_ed);


        exitDialogAdContainer = exitDialog.findViewById(R.id.add_ll_ed);


        exitYesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the user to the home screen, closes this activity, and then ends the whole
                // process with System.exit(0).
                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                startActivity(homeIntent);
                finish();
                System.exit(0);

            }
        });


        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String appPackageName = getPackageName();
                // The market scheme opens the store app's page for this app's own package name.
                Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                try {
                    startActivity(rateIntent);
                } catch (ActivityNotFoundException anfe) {
                    // No Play Store app installed, fall back to the web page
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                exitDialog.dismiss();

            }
        });


        // The dialog's native ad is loaded now, while the dialog is hidden, so it can be ready
        // before back is first pressed.
        exitDialogNativeAd = new NativeAd(this, Setjt_Splash.nativeAdId);
        exitDialogNativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError error) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // This container is found through the dialog's own view tree, not the activity
                // layout.
                LinearLayout nativeContainer = exitDialog.findViewById(R.id.native_main_container_ed);
                View adView = NativeAdView.render(Setjt_Chalu.this, exitDialogNativeAd, NativeAdView.Type.HEIGHT_300);
                nativeContainer.addView(adView);
                exitDialogAdContainer.setBackgroundResource(R.drawable.ads_border);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        exitDialogNativeAd.loadAd();


    }


    @Override
    public void onBackPressed() {
        // Back never leaves this screen directly. The user must choose exit or rate in the dialog,
        // or press back again to close it.
        exitDialog.show();
    }

    /**
     * Releases the ads with the screen, so an interstitial that loads or fails after the user left
     * neither shows nor opens the next screen.
     */
    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        nativeAd.destroy();
        exitDialogNativeAd.destroy();
        bannerAdView.destroy();
        super.onDestroy();
    }

    /**
     * The views are looked up, and the progress overlay is hidden, before the three ad setups run.
     * loadBannerAd and the ad callbacks write to those view fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setjt__chalu);
        progressBar = findViewById(R.id.progressBar_setc);
        progressBar.setVisibility(View.INVISIBLE);
        startText = findViewById(R.id.tv_start);
        shareText = findViewById(R.id.tv_share);

        adContainer = findViewById(R.id.add_ll_setc);

        progressText = findViewById(R.id.tv_pb_setc);
        progressText.setVisibility(View.INVISIBLE);

        bannerAdsContainer = findViewById(R.id.banner_ads_setc);
        bannerContainer = findViewById(R.id.banner_ll_setc);

        progressLayout = findViewById(R.id.ll_pd_setc);
        progressLayout.setVisibility(View.INVISIBLE);

        mainProgressLayout = findViewById(R.id.ll_main_pd_setc);
        mainProgressLayout.setVisibility(View.INVISIBLE);

        loadNativeAd();
        loadBannerAd();
        setupExitDialog();


        // The order matters here: the overlay is shown, then nextIntent is set, and only then does
        // the interstitial load. The interstitial's callbacks start nextIntent.
        startText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainProgressLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                progressText.setVisibility(View.VISIBLE);

                nextIntent = new Intent(Setjt_Chalu.this, Setjt_Polisi.class);
                // A second tap before the ad arrives releases the pending interstitial and
                // requests a fresh one.
                loadInterstitialAd();

            }
        });


        // Shares plain text. The subject is the app name, and the body is the app name, two
        // newlines and a Play Store link built from the package name. Any exception while building
        // or starting the chooser is caught, leaving the screen unchanged.
        shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(Intent.createChooser(sharingIntent, "choose one"));
                } catch (Exception e) {

                }

            }
        });


    }
}
