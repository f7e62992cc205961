/*
 * Stand-in for the vivo ad SDK's interstitial, which ships outside the registries reached here:
 * load reports onAdReady; showAd shows the ad as a plain dialog and reports onAdShow. The dialog's
 * button is the click on the ad; its dismissal, by that button or otherwise, reports onAdClosed.
 */
package com.vivo.mobilead.interstitial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.vivo.mobilead.listener.IAdListener;

public class VivoInterstialAd {

    private final Activity activity;
    private final IAdListener listener;

    public VivoInterstialAd(Activity activity, String positionId, IAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void load() {
        // Reports ready at once and never fails, while vivo's SDK loads the ad over the network
        // first.
        listener.onAdReady();
    }

    public void showAd() {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage("ad")
                .setPositiveButton("open ad", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onAdClick();
                    }
                })
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onAdClosed();
            }
        });
        dialog.show();
        listener.onAdShow();
    }
}
