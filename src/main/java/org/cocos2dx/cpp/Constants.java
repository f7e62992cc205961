/*
 * Holds the ad position id strings, one for the banner ad and one for the interstitial ad.
 */
package org.cocos2dx.cpp;

/**
 * The app's vivo ad position ids. The real ids are not known here: these are placeholders.
 */
public class Constants {

    public static final String VIVO_BANNER_ID = "vivo-banner-placeholder";
    public static final String VIVO_INTERSTIAL_ID = "vivo-interstitial-placeholder";
}
