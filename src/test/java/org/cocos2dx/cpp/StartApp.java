/*
 * A one-test class that starts the app rather than checking it. It builds MainActivity through
 * setup(), prints the banner container's first child, then makes the ad-state request and waits
 * for it.
 */
package org.cocos2dx.cpp;

import android.view.ViewGroup;

import com.lemonjamstudio.summation.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app with Robolectric as its host (see README): launches MainActivity as Android
 * does, then, playing the game's scripts, asks the cross server at cross.url for the ad state.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup container = activity.findViewById(R.id.container);
        System.out.println("MainActivity started; banner in container: " + container.getChildAt(0));
        AdStateRequestTest.requestAdStateAndWait(activity);
    }
}
