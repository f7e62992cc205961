/*
 * Stand-in for the vivo ad SDK's banner, which ships outside the registries reached here: its ad
 * view is a plain bar of one solid colour with the word "ad" on it, and a "close" button when
 * setShowClose asks for one. The bar reports onAdReady once it is loaded and again at each refresh;
 * its close button removes it and reports onAdClosed.
 */
package com.vivo.mobilead.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.listener.IAdListener;

public class VivoBannerAd {

    private final LinearLayout adView;
    private final Button closeButton;
    private final IAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long refreshMillis;

    private final Runnable load = new Runnable() {
        @Override
        public void run() {
            listener.onAdReady();
            if (refreshMillis > 0) {
                handler.postDelayed(this, refreshMillis);
            }
        }
    };

    /**
     * positionId is ignored here, while vivo's SDK uses it to choose which ad to load.
     */
    public VivoBannerAd(Activity activity, String positionId, IAdListener listener) {
        this.listener = listener;
        adView = new LinearLayout(activity);
        adView.setBackgroundColor(Color.rgb(255, 204, 0));
        TextView ad = new TextView(activity);
        ad.setText("ad");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.BLACK);
        ad.setMinHeight(120);
        adView.addView(ad, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        closeButton = new Button(activity);
        closeButton.setText("close");
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(load);
                ((ViewGroup) adView.getParent()).removeView(adView);
                listener.onAdClosed();
            }
        });
        adView.addView(closeButton);
        // Reports ready on the next main-looper turn without loading anything, so onAdFailed never
        // comes; vivo's SDK fetches the ad over the network and can fail.
        handler.post(load);
    }

    public void setShowClose(boolean showClose) {
        closeButton.setVisibility(showClose ? View.VISIBLE : View.GONE);
    }

    public void setRefresh(int seconds) {
        refreshMillis = seconds * 1000L;
    }

    public View getAdView() {
        return adView;
    }
}
