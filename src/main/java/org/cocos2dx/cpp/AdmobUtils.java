/*
 * Keeps static references to the hosting activity and builds a full-screen overlay layout on top
 * of the activity's content, into which a banner layout is inflated and centred. `config` must run
 * before `initBanner`, because `initBanner` reads the activity that `config` stores.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lemonjamstudio.summation.vivo.R;

public class AdmobUtils {

    private static Context context;
    private static MainActivity _appActivity;

    private static RelativeLayout layout;
    private static RelativeLayout.LayoutParams adParams;
    private static View view;

    private static RelativeLayout mAdContainer;

    public static void config(Context context) {

        AdmobUtils.context = context;
        // The cast throws ClassCastException unless the context passed in is a MainActivity.
        _appActivity = (MainActivity) AdmobUtils.context;

    }

    public static void initBanner() {
        layout = new RelativeLayout(_appActivity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // `addContentView` layers this overlay above the existing content instead of replacing it.
        _appActivity.addContentView(layout, params);

        adParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams. MATCH_PARENT, ViewGroup.LayoutParams. MATCH_PARENT);
        adParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        view = ((LayoutInflater) _appActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_banner, null);
        layout.addView(view, adParams);
        // `findViewById` searches the activity's attached view tree, so this finds the container
        // only after the inflated view has been added at the step above; otherwise it returns
        // null.
        mAdContainer = _appActivity.findViewById(R.id.ad_container);
    }

    public static void destroyBanner() {

    }

    public static void loadBanner() {

    }

    //隐藏广告
    public static void hideAd(){

    }
}
