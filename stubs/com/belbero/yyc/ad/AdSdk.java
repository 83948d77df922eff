package com.belbero.yyc.ad;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the ad network's SDK, which is not to be had here: it takes the calls the app
 * makes and shows no ad.
 */
public class AdSdk {
    private static final AdSdk INSTANCE = new AdSdk();

    public static AdSdk getInstance() {
        return INSTANCE;
    }

    public void showBanner(Activity activity, ViewGroup container) {
    }

    public void showInterAd(Activity activity) {
    }

    public void showReward(Activity activity) {
    }
}
