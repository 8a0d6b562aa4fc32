/*
 * Six public static strings, one per ad format or placement, shared by the whole process. They are
 * not final, so any code can reassign them before an ad is requested.
 */
package com.gallelix.setjiyocallertune2019;

/**
 * Ad placement ids read by every screen. The real account's ids are unknown, so each is a distinct
 * placeholder.
 */
public class Setjt_Splash {
    public static String nativeAdId = "NATIVE_AD_PLACEMENT_ID";
    public static String nativeBannerAdId = "NATIVE_BANNER_AD_PLACEMENT_ID";
    public static String bannerAdId = "BANNER_AD_PLACEMENT_ID";
    public static String interstitialAdId = "INTERSTITIAL_AD_PLACEMENT_ID";
    public static String policyInterstitialAdId = "POLICY_INTERSTITIAL_AD_PLACEMENT_ID";
    public static String openWebInterstitialAdId = "OPEN_WEB_INTERSTITIAL_AD_PLACEMENT_ID";
}
