/*
 * Stand-in for the vivo ad SDK's listener, which ships outside the registries reached here.
 */
package com.vivo.mobilead.listener;

import com.vivo.mobilead.model.VivoAdError;

public interface IAdListener {

    void onAdShow();

    void onAdReady();

    void onAdClosed();

    void onAdFailed(VivoAdError error);

    void onAdClick();
}
