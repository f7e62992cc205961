/*
 * Stand-in for the vivo ad SDK's banner, which ships outside the registries reached here: its ad
 * view is a plain bar of one solid colour with the word "ad" on it.
 */
package com.vivo.mobilead.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.listener.IAdListener;

public class VivoBannerAd {

    private final TextView adView;

    public VivoBannerAd(Activity activity, String positionId, IAdListener listener) {
        adView = new TextView(activity);
        adView.setText("ad");
        adView.setGravity(Gravity.CENTER);
        adView.setTextColor(Color.BLACK);
        adView.setBackgroundColor(Color.rgb(255, 204, 0));
        adView.setMinHeight(120);
    }

    public void setShowClose(boolean showClose) {
    }

    public void setRefresh(int seconds) {
    }

    public View getAdView() {
        return adView;
    }
}
