/*
 * Shows sixteen language buttons framed by ad slots and, after a tap, sends the user to a web page
 * through an interstitial ad and a confirmation dialog. onCreate binds the views, hides the
 * progress overlay, starts the native banner and four banner ads, and builds the dialog. It then
 * wires each button to store its position in languageIndex and call startLanguageLoad. That method
 * shows the overlay, builds webIntent from languageUrls and loads the interstitial. The
 * interstitial's dismiss or error callback hides the overlay and shows the dialog, whose yes
 * button opens webIntent and whose no button only closes it.
 */
package com.gallelix.setjiyocallertune2019;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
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
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

/**
 * Keeps views, ads and the chosen language as fields because the click listeners and ad callbacks
 * created during onCreate read them later, after onCreate has returned.
 */
public class Setjt_Openwe extends AppCompatActivity {

    /**
     * yesButton and noButton come from the dialog layout and are set in createDialog; the other
     * buttons come from the activity layout in onCreate.
     */
    Button hindiButton,malayalamButton,kannadaButton,odiaButton,assameseButton,
            bengaliButton,englishButton,gujaratiButton,tamilButton,
            teluguButton,rajasthaniButton,urduButton,haryanviButton,marathiButton,
            punjabiButton,bhojpuriButton,yesButton,noButton;
    /**
     * progressLayout, mainProgressLayout, progressBar and progressTextView form one overlay that
     * this class always shows or hides as a group. Each bannerLayoutN frames bannerAdContainerN
     * and gets the border drawable in loadBannerAdN.
     */
    LinearLayout progressLayout,mainProgressLayout,nativeBannerAdLayout,
            bannerAdContainer1,bannerLayout1,bannerAdContainer2,bannerLayout2,
            bannerAdContainer3,bannerLayout3,bannerAdContainer4,bannerLayout4,dialogAdContainer;
    TextView headTextView,progressTextView;
    ImageView backImage;
    public ProgressBar progressBar;
    public InterstitialAd interstitialAd;
    /**
     * Position into languageUrls, written by the tapped language button just before
     * startLanguageLoad reads it; it stays 0 until a button is tapped.
     */
    int languageIndex;
    /**
     * Built in startLanguageLoad before the interstitial starts loading, so it is already set by
     * the time the dialog's yes button can be pressed.
     */
    public Intent webIntent;
    public NativeBannerAd nativeBannerAd;
    LinearLayout nativeBannerContainer;
    /**
     * Built once in createDialog and reused for every language tap; the interstitial callbacks
     * call show on it, so createDialog must run before any language can be chosen.
     */
    public Dialog dialog;
    public NativeAd nativeAd;
    private AdView bannerAdView1;
    private AdView bannerAdView2;
    private AdView bannerAdView3;
    private AdView bannerAdView4;

    /**
     * Names in the same order as the indices the buttons assign: Hindi is 0, English 1, Tamil 2,
     * and so on up to Assamese at 15.
     */
    String[] languageNames = {"Hindi", "English", "Tamil", "Telugu","Punjabi", "Marathi","Gujarati","Bengali","Kannada",
            "Bhojpuri","Malayalam","Urdu", "Haryanvi", "Rajasthani","Odia","Assamese"};

    /**
     * Sixteen entries that match languageNames by position, and every entry holds the same
     * address, so each button opens the same page. A new language needs an entry here at the index
     * its button sets, otherwise startLanguageLoad throws ArrayIndexOutOfBoundsException.
     */
    String[] languageUrls = {"https://www.jio.com/jio-tunes", "https://www.jio.com/jio-tunes", "https://www.jio.com/jio-tunes",
            "https://www.jio.com/jio-tunes","https://www.jio.com/jio-tunes", "https://www.jio.com/jio-tunes","https://www.jio.com/jio-tunes",
            "https://www.jio.com/jio-tunes","https://www.jio.com/jio-tunes", "https://www.jio.com/jio-tunes","https://www.jio.com/jio-tunes",
            "https://www.jio.com/jio-tunes", "https://www.jio.com/jio-tunes","https://www.jio.com/jio-tunes","https://www.jio.com/jio-tunes",
            "https://www.jio.com/jio-tunes"};


    /**
     * Builds a new interstitial on every call and shows it as soon as it loads. The error path and
     * the dismiss path end the same way, hiding the overlay and showing the dialog, so a failed ad
     * never keeps the user from the confirmation.
     * The interstitial of the call before is released first.
     */
    private void loadInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // The placement id comes from a static field of Setjt_Splash, and the listener is attached
        // before loadAd so the load result reaches it.
        interstitialAd = new InterstitialAd(this, Setjt_Splash.openWebInterstitialAdId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Shows the error text to the user, then continues exactly as after a dismissed
                // ad.
                Toast.makeText(Setjt_Openwe.this,
                        "Error: " + adError.getErrorMessage(),Toast.LENGTH_LONG ).show();
                mainProgressLayout.setVisibility(View.INVISIBLE);
                progressLayout.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                progressTextView.setVisibility(View.INVISIBLE);
                dialog.show();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shows the ad the moment it loads, so the overlay stays up only while the request
                // is pending.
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
                dialog.show();
            }
        });

        interstitialAd.loadAd();
    }
    /**
     * Renders the native banner into nativeBannerContainer at the 100 height template and borders
     * its frame only when the ad loads. A failed load leaves the slot empty and without a border.
     */
    private void loadNativeBannerAd() {
        nativeBannerAd = new NativeBannerAd(this, Setjt_Splash.nativeBannerAdId);
        nativeBannerAd.setAdListener(new NativeAdListener() {

            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                nativeBannerContainer.addView(NativeBannerAdView.render(Setjt_Openwe.this, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100));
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
     * Shared entry point for every language button, and the caller must set languageIndex first.
     * For example, tapping Tamil sets 2, so webIntent views languageUrls[2]. Only the
     * interstitial's error or dismiss callback hides the overlay that is made visible here.
     */
    public void startLanguageLoad(){
        mainProgressLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        progressTextView.setVisibility(View.VISIBLE);
        webIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(languageUrls[languageIndex]));
        loadInterstitialAd();
    }

    /**
     * Builds the confirmation dialog once, and the interstitial callbacks show it later. Its own
     * native ad starts loading right away, so it may already be rendered when the dialog first
     * appears.
     */
    public void createDialog(){
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.openweb_dialog);
        // The back key closes the dialog, but a touch outside it does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);

        yesButton = dialog.findViewById(R.id.yes_od);
        noButton = dialog.findViewById(R.id.no_od);
        dialogAdContainer = dialog.findViewById(R.id.add_ll_od);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads webIntent as set by the latest startLanguageLoad, so it opens the page for
                // the language tapped most recently.
                startActivity(webIntent);
                dialog.dismiss();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        // Native ad for the dialog body. When it loads it is rendered at the 300 height template
        // and the dialog's ad frame gets a border; when it fails nothing changes.
        nativeAd = new NativeAd(this, Setjt_Splash.nativeAdId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Looked up through the dialog rather than the activity because this container
                // lives in the dialog's layout.
                LinearLayout nativeContainer = dialog.findViewById(R.id.native_main_container_od);
                nativeContainer.addView(NativeAdView.render(Setjt_Openwe.this, nativeAd, NativeAdView.Type.HEIGHT_300));
                dialogAdContainer.setBackgroundResource(R.drawable.ads_border);

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }


    /**
     * Each loadBannerAdN adds a new 50 dp high banner to its container, starts loading it and sets
     * the border right away, before any load result arrives.
     */
    public void loadBannerAd1() {

        bannerAdView1 = new AdView(Setjt_Openwe.this, Setjt_Splash.bannerAdId, AdSize.BANNER_HEIGHT_50);

        bannerAdContainer1.addView(bannerAdView1);
        bannerAdView1.loadAd();
        if (bannerAdView1 != null){
            bannerLayout1.setBackgroundResource(R.drawable.ads_border);
        }
    }
    public void loadBannerAd2() {

        bannerAdView2 = new AdView(Setjt_Openwe.this, Setjt_Splash.bannerAdId, AdSize.BANNER_HEIGHT_50);

        bannerAdContainer2.addView(bannerAdView2);
        bannerAdView2.loadAd();
        if (bannerAdView2 != null){
            bannerLayout2.setBackgroundResource(R.drawable.ads_border);
        }
    }
    public void loadBannerAd3() {

        bannerAdView3 = new AdView(Setjt_Openwe.this, Setjt_Splash.bannerAdId, AdSize.BANNER_HEIGHT_50);

        bannerAdContainer3.addView(bannerAdView3);
        bannerAdView3.loadAd();
        if (bannerAdView3 != null){
            bannerLayout3.setBackgroundResource(R.drawable.ads_border);
        }
    }

    public void loadBannerAd4() {

        bannerAdView4 = new AdView(Setjt_Openwe.this, Setjt_Splash.bannerAdId, AdSize.BANNER_HEIGHT_50);

        bannerAdContainer4.addView(bannerAdView4);
        bannerAdView4.loadAd();
        if (bannerAdView4 != null){
            bannerLayout4.setBackgroundResource(R.drawable.ads_border);
        }
    }

    /**
     * Closes the screen; the header's back arrow routes here as well.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Releases the ads with the screen, so an interstitial that loads or fails after the user left
     * shows neither itself nor the dialog on the finished activity.
     */
    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // onCreate sets each of these ad fields, so none of them is null by the time the activity
        // is destroyed.
        nativeBannerAd.destroy();
        nativeAd.destroy();
        bannerAdView1.destroy();
        bannerAdView2.destroy();
        bannerAdView3.destroy();
        bannerAdView4.destroy();
        super.onDestroy();
    }

    /**
     * Binds the views before any ad or dialog work because each loader adds its ad view into a
     * container found here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setjt__openwe);

        hindiButton = findViewById(R.id.btn_hindi);
        englishButton = findViewById(R.id.btn_english);
        tamilButton = findViewById(R.id.btn_tamil);
        teluguButton = findViewById(R.id.btn_telugu);
        punjabiButton = findViewById(R.id.btn_punjabi);
        marathiButton = findViewById(R.id.btn_marathi);
        gujaratiButton = findViewById(R.id.btn_gujarati);
        bengaliButton = findViewById(R.id.btn_bengali);
        kannadaButton = findViewById(R.id.btn_kannada);
        bhojpuriButton = findViewById(R.id.btn_bhojpuri);
        malayalamButton = findViewById(R.id.btn_malayalam);
        urduButton = findViewById(R.id.btn_urdu);
        haryanviButton = findViewById(R.id.btn_haryanvi);
        rajasthaniButton = findViewById(R.id.btn_rajasthani);
        odiaButton = findViewById(R.id.btn_odia);
        assameseButton = findViewById(R.id.btn_assamese);

        backImage = findViewById(R.id.iv_back_seto);
        headTextView = findViewById(R.id.tv_head_seto);

        nativeBannerAdLayout = findViewById(R.id.add_nb_seto);
        nativeBannerContainer = findViewById(R.id.native_banner_container_seto);

        bannerAdContainer1 = findViewById(R.id.banner_ads1_seto);
        bannerLayout1 = findViewById(R.id.banner_ll1_seto);

        bannerAdContainer2 = findViewById(R.id.banner_ads2_seto);
        bannerLayout2 = findViewById(R.id.banner_ll2_seto);


        bannerAdContainer3 = findViewById(R.id.banner_ads3_seto);
        bannerLayout3 = findViewById(R.id.banner_ll3_seto);

        bannerAdContainer4 = findViewById(R.id.banner_ads4_seto);
        bannerLayout4 = findViewById(R.id.banner_ll4_seto);

        progressBar = findViewById(R.id.progressBar_seto);
        // The overlay starts hidden, and startLanguageLoad is the only place that reveals it.
        progressBar.setVisibility(View.INVISIBLE);
        progressTextView = findViewById(R.id.tv_pb_seto);
        progressTextView.setVisibility(View.INVISIBLE);
        progressLayout = findViewById(R.id.ll_pd_seto);
        progressLayout.setVisibility(View.INVISIBLE);
        mainProgressLayout = findViewById(R.id.ll_main_pd_seto);
        mainProgressLayout.setVisibility(View.INVISIBLE);

        // The banners load in the background while onCreate continues. createDialog runs last but
        // still before any click can arrive, which the interstitial callbacks depend on.
        loadNativeBannerAd();
        loadBannerAd1();
        loadBannerAd2();
        loadBannerAd3();
        loadBannerAd4();
        createDialog();


        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Each language button stores its fixed index (Hindi 0 through Assamese 15, matching
        // languageNames) before it enters the shared load path.
        hindiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                languageIndex = 0;
                startLanguageLoad();
            }
        });

        englishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                languageIndex = 1;
                startLanguageLoad();
            }
        });

        tamilButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                languageIndex = 2;
                startLanguageLoad();
            }
        });
        teluguButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                languageIndex = 3;
                startLanguageLoad();
            }
        });

        punjabiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                languageIndex = 4;
                startLanguageLoad();
            }
        });
        marathiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                languageIndex = 5;
                startLanguageLoad();
            }
        });

        gujaratiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                languageIndex = 6;
                startLanguageLoad();
            }
        });
        bengaliButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                languageIndex = 7;
                startLanguageLoad();
            }
        });

        kannadaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                languageIndex = 8;
                startLanguageLoad();
            }
        });

        bhojpuriButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                languageIndex = 9;
                startLanguageLoad();
            }
        });

        malayalamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                languageIndex = 10;
                startLanguageLoad();
            }
        });
        urduButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                languageIndex = 11;
                startLanguageLoad();
            }
        });

        haryanviButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                languageIndex = 12;
                startLanguageLoad();
            }
        });


        rajasthaniButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                languageIndex = 13;
                startLanguageLoad();
            }
        });

        odiaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                languageIndex = 14;
                startLanguageLoad();
            }
        });

        assameseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                languageIndex = 15;
                startLanguageLoad();
            }
        });

    }
}
