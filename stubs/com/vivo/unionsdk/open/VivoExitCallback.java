/*
 * Stand-in for the vivo union SDK's exit callback, which ships outside the registries reached here.
 */
package com.vivo.unionsdk.open;

public interface VivoExitCallback {

    void onExitConfirm();

    void onExitCancel();
}
