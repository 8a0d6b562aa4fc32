/*
 * Shows a screen with a privacy policy link and an open action, framed by a native banner and a
 * banner ad. onCreate binds the views, hides the progress overlay, starts both ads and wires the
 * header arrows and the two text views. Tapping the policy text opens a web page in a browser.
 * Tapping the open text shows the overlay, sets openIntent to the Setjt_Openwe screen and loads an
 * interstitial whose dismiss or error callback hides the overlay and starts that screen.
 */
package com.gallelix.setjiyocallertune2019;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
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
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

/**
 * Holds views and ads as fields because the click listeners and ad callbacks read them after
 * onCreate returns.
 */
public class Setjt_Polisi extends AppCompatActivity {

    TextView openTextView,policyTextView,progressTextView;
    ImageView backImage,homeImage;
    public InterstitialAd interstitialAd;
    LinearLayout nativeBannerAdLayout, bannerAdContainer,bannerLayout,progressLayout,mainProgressLayout;
    public NativeBannerAd nativeBannerAd;
    LinearLayout nativeBannerContainer;
    private AdView bannerAdView;
    /**
     * Set by the open text's listener right before loadInterstitialAd, and started by both
     * interstitial end callbacks.
     */
    public Intent openIntent;
    public ProgressBar progressBar;


    /**
     * Renders the native banner into its container and borders its frame only when the ad loads; a
     * failed load leaves the slot empty.
     */
    private void loadNativeBannerAd() {

        nativeBannerAd = new NativeBannerAd(this,  Setjt_Splash.nativeBannerAdId);
        nativeBannerAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                nativeBannerContainer.addView(NativeBannerAdView.render(Setjt_Polisi.this, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100));
                nativeBannerAdLayout.setBackgroundResource(R.drawable.ads_border);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });


        nativeBannerAd.loadAd();
    }

    /**
     * Destroys any earlier interstitial, creates a new one and shows it as soon as it loads. Both
     * the error and dismiss callbacks hide the overlay and start openIntent, so the next screen
     * opens even when no ad is available.
     */
    public void loadInterstitialAd() {

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // Uses a separate placement id from Setjt_Splash, not the one used by the language screen.
        interstitialAd = new InterstitialAd(this, Setjt_Splash.policyInterstitialAdId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Toast.makeText(Setjt_Polisi.this,
                        "Error: " + adError.getErrorMessage(),Toast.LENGTH_LONG ).show();
                mainProgressLayout.setVisibility(View.INVISIBLE);
                progressLayout.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                progressTextView.setVisibility(View.INVISIBLE);
                startActivity(openIntent);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                mainProgressLayout.setVisibility(View.INVISIBLE);
                progressLayout.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                progressTextView.setVisibility(View.INVISIBLE);
                startActivity(openIntent);

            }
        });

        interstitialAd.loadAd();
    }

    /**
     * Adds a 50 dp high banner to its container, starts loading it and borders the frame at once,
     * before any load result arrives.
     */
    public void loadBannerAd() {

        bannerAdView = new AdView(this, Setjt_Splash.bannerAdId, AdSize.BANNER_HEIGHT_50);

        bannerAdContainer.addView(bannerAdView);

        bannerAdView.loadAd();
        if (bannerAdView != null){

            bannerLayout.setBackgroundResource(R.drawable.ads_border);
        }
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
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
        // onCreate creates both of these, so neither is null here.
        nativeBannerAd.destroy();
        bannerAdView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setjt__polisi);

        openTextView = findViewById(R.id.tv_open);
        policyTextView = findViewById(R.id.tv_policy);
        backImage = findViewById(R.id.iv_back_setp);
        homeImage = findViewById(R.id.iv_home_setp);
        progressBar = findViewById(R.id.progressBar_setp);
        progressBar.setVisibility(View.INVISIBLE);
        progressTextView = findViewById(R.id.tv_pb_setp);
        progressTextView.setVisibility(View.INVISIBLE);
        progressLayout = findViewById(R.id.ll_pd_setp);
        progressLayout.setVisibility(View.INVISIBLE);
        mainProgressLayout = findViewById(R.id.ll_main_pd_setp);
        mainProgressLayout.setVisibility(View.INVISIBLE);
        nativeBannerAdLayout = findViewById(R.id.add_nb_setp);
        nativeBannerContainer = findViewById(R.id.native_banner_container_setp);
        bannerAdContainer = findViewById(R.id.banner_ads_setp);
        bannerLayout = findViewById(R.id.banner_ll_setp);
        loadNativeBannerAd();
        loadBannerAd();

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });

        homeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With CLEAR_TOP, if Setjt_Chalu is already in the task, the activities above it
                // are cleared, this one included.
                Intent intent = new Intent(getApplicationContext(), Setjt_Chalu.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        policyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                // The BROWSABLE category limits the match to activities that can be opened from a
                // link, such as browsers.
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                i.setData(Uri.parse("https://developer.example/Privacy-Policy/setjiyotune"));
                startActivity(i);

            }
        });

        openTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The overlay stays visible while the interstitial loads, and its error or dismiss
                // callback hides it.
                mainProgressLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                progressTextView.setVisibility(View.VISIBLE);
                // Assigned before loadInterstitialAd because either interstitial callback may
                // start it.
                openIntent = new Intent(Setjt_Polisi.this, Setjt_Openwe.class);
                loadInterstitialAd();
            }
        });

    }
}
