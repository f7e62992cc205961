/*
 * Stand-in for the Unity engine's player, which can't be had here: a plain view of one solid
 * colour where the game would draw, and UnitySendMessage, which logs the message that the game's
 * scripts would receive.
 */
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(32, 64, 96));
    }

    public static void UnitySendMessage(String object, String method, String arg) {
        Log.i("Unity", "UnitySendMessage " + object + "." + method + "(" + arg + ")");
    }
}
