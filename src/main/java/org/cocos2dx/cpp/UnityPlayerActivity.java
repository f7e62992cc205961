/*
 * An Activity whose onCreate fills its window with a new UnityPlayer view.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * Hosts the game: the Unity player view is the content, so that the overlays a subclass adds
 * afterwards lie over the game.
 */
public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This replaces any earlier content, so a subclass must add its own views after this call,
        // and without setContentView, to keep the player underneath them.
        setContentView(new UnityPlayer(this));
    }
}
