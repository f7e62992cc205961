/*
 * Hosts the Unity player and wires it to the vivo ad and exit SDKs, Umeng session analytics and
 * Android share intents. `onCreate` creates the interstitial first, then configures the helper
 * classes and adds a bottom-aligned overlay that holds the banner. An interstitial runs as
 * `showAd` → `load` → `onAdReady` (which shows it) → optional `onAdClick` → `onAdClosed`. The
 * close callback decides whether Unity gets the reward message, using the static `isClicked` flag
 * and the `adState` flag that VersionUtils sets from its server reply.
 */
package org.cocos2dx.cpp;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lemonjamstudio.summation.vivo.R;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.interstitial.VivoInterstialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The interstitial takes this activity as its listener, so the callbacks below are the
 * interstitial's; the banner has a listener of its own that ignores its events.
 */
public class MainActivity extends UnityPlayerActivity implements IAdListener {

    private static final String TAG ="Steve";

    private static Boolean isExit =false;
    //非激励广告是否点击
    private static boolean isClicked = false;
    //是否激励广告
    private static boolean adState = false;

    /**
     * Set to `this` in `onCreate`; the sharing and reward-toast code use it as their context.
     */
    private static MainActivity _appActivity;

    private AlertDialog mAlertDialog;

    //VIVO
    private VivoInterstialAd mVivoInterstialAd;
    /**
     * Created in `displayBannerAD` with a listener that ignores every event.
     */
    private VivoBannerAd mVivoBanner;

    /**
     * These overlay fields are filled in `onCreate`; they are separate from the ones AdmobUtils
     * keeps for its own overlay.
     */
    private RelativeLayout layout;
    private RelativeLayout.LayoutParams adParams;
    private View view;
    private int width,height;

    private ViewGroup mContainer;
    private ViewGroup mShadowView;
    private WindowManager mWindowManager;

    private ImageView closeButton;
    private float dx, dy, ux, uy;

    private final int iconViewId = 1;
    private final int titleViewId = 2;
    private final int descViewId = 3;
    private final int closeButtonId = 4;
    private final int imageViewId = 5;
    private List<String> list = new ArrayList<>();

    /**
     * Order matters here: `initSDK` builds the interstitial before any show request can arrive,
     * and `VersionUtils.config` must precede any `requestAdState` call. Likewise
     * `AdmobUtils.config` must precede `AdmobUtils.initBanner`.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _appActivity=this;
        initSDK();

        VersionUtils.config(this);

        AdmobUtils.config(this);
        AdmobUtils.initBanner();
        // This overlay is added after the one from AdmobUtils, so it is drawn above it.
        layout = new RelativeLayout(_appActivity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        _appActivity.addContentView(layout, params);

        // Full width, with height fitted to the content, pinned to the bottom edge.
        adParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams. MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM );

        view = ((LayoutInflater)_appActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout, null);
        layout.addView(view,adParams);

        // The container lives in the inflated layout, so it is reachable only because the view was
        // attached above; `displayBannerAD` adds the banner view into it.
        mContainer=findViewById(R.id.container);

        displayBannerAD();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Umeng calls in `onResume`/`onPause` are paired so the analytics can measure
        // foreground sessions.
        MobclickAgent.onResume(_appActivity);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(_appActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The JSON argument is ignored; this only starts the VersionUtils server check, which relies
     * on `config` having run in `onCreate`.
     */
    public void requestAdState(JSONObject js) {
        VersionUtils.init();
    }

    //Banner广告

    //初始化
    private void displayBannerAD() {

        mVivoBanner = new VivoBannerAd(this, Constants.VIVO_BANNER_ID, new IAdListener() {
            @Override
            public void onAdShow() {
            }
            @Override
            public void onAdReady() {
            }
            @Override
            public void onAdClosed() {
            }
            @Override
            public void onAdFailed(VivoAdError e) {
            }
            @Override
            public void onAdClick() {
            }
        });

        mVivoBanner.setShowClose(true);
        mVivoBanner.setRefresh(30);
        // The ad view can be null when the SDK has nothing to display; in that case no banner is
        // added and nothing is retried here.
        View adView = mVivoBanner.getAdView();
        if (adView != null) {
            mContainer.addView(adView);
        }

    }

    public void openTwitter(JSONObject js){
        // Only the exact country code "CN" takes the first link; every other code, including an
        // empty one, opens the second.
        String country = getResources().getConfiguration().locale.getCountry();
        if (country.equals("CN")) {
            Intent intent= new Intent(Intent.ACTION_VIEW, Uri.parse("http://social-cn.example/studio"));
            startActivity(intent);

        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://social.example/studio"));
            startActivity(intent);
        }
    }
    public void ShareApp(String link,String title,String imagePath) {

        Intent shareIntent = new Intent(); // 启动分享发送的属性
        File imageFile = new File(imagePath);
        shareIntent.setAction(Intent.ACTION_SEND);

        shareIntent.setType("text/plain");
        // 分享的参数
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri imageUri = getImageContentUri(_appActivity, imageFile);
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        } else {
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
        }

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Game");
        shareIntent.putExtra(Intent.EXTRA_TEXT, link);
        startActivity(Intent.createChooser(shareIntent, title));
    }

    public void shareWithText(final String title) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);// 设置分享行为
        intent.putExtra(Intent.EXTRA_TEXT, title);// 添加分享内容
        intent.setType("text/plain");// 显示文本类型

        // The chooser title is fixed, and the `title` parameter becomes the shared text.
        startActivity(Intent.createChooser(intent, "求和迷阵"));// 目标应用选择对话框的标题
    }
    private static final String TAG2 = "steve";
    public static Uri getImageContentUri(Context context, File imageFile) {
        Log.d(TAG2, "分享图片");
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            // The cursor is closed on both branches before returning.
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * `ShowAd` and `ShowInterstitialAds` behave identically: both reset the click flag and go
     * through `showAd`, which resets it again.
     */
    public void ShowAd(){
        Log.d("steve","从C++调用Java");
        isClicked =false;
        showAd();
    }

    public void ShowInterstitialAds(){
        Log.v("steve","播放插页广告");
        isClicked =false;
        showAd();
    }

    /**
     * Called from the VersionUtils worker thread when the server reports ON. Nothing here sets the
     * flag back to false, so it stays true for the life of the process.
     */
    public  void setAdState(){
        Log.d("steve","广告端口回调");
        adState = true;
    }
    /**
     * `value` is not used; Unity always receives an empty string.
     */
    public void setEndAdState(String value){
        UnityPlayer.UnitySendMessage("AndroidJniMessage","endAdStateCallback","");
    }

    //点击back键调用，返回上一个Activity，当上一个Activity为空时退出游戏
    @Override
    public void onBackPressed(){
        Log.v("hey","quit");
        super.onBackPressed();
    }
    /**
     * Every back-key press opens the vivo exit dialog. `super` is never called, and false is
     * returned for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK){   exitBy2Click();  }
        return false;
    }
    private void exitBy2Click() {
        exit();
    }
    //vivo广告
    public void initSDK() {
        Log.d(TAG,"init");
        // The activity itself is the listener, so the interstitial's callbacks arrive in the
        // overridden methods at the end of this class.
        mVivoInterstialAd = new VivoInterstialAd(this, Constants.VIVO_INTERSTIAL_ID, this);
    }

    //展示插页广告
    public void showAd() {
        isClicked = false;
        Log.d("steve","show广告");
        AdmobUtils.loadBanner();
        mVivoInterstialAd.load();
    }


    public void exit() {
        Log.d("8008", "onBackPressed: ");
        // On confirmation, `System.exit(0)` ends the process; cancelling leaves the game running.
        VivoUnionSDK.exit(this, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                System.exit(0);
                finish();
            }
            @Override
            public void onExitCancel() {
            }
        });
    }

    @Override
    public void onAdShow() {
    }
    /**
     * Rebuilds the interstitial if the field is null, then shows it immediately on every ready
     * event.
     */
    @Override
    public void onAdReady() {
        Log.d(TAG,"onAdReady");
        if (mVivoInterstialAd == null) {
            mVivoInterstialAd = new VivoInterstialAd(this, Constants.VIVO_INTERSTIAL_ID, this);
        }
        mVivoInterstialAd.showAd();
    }
    /**
     * Reward decision: clicked → reward; not clicked with `adState` false → reward anyway; not
     * clicked with `adState` true (the server sent ON) → a toast asking for a click and no reward.
     * The reward message goes to the Unity object "Script".
     */
    @Override
    public void onAdClosed() {
        Log.d("steve","从Java调用C++");
        if (isClicked){
            UnityPlayer.UnitySendMessage("Script","IncentivizeAdsSuccessCallBack","");

        }else {
            if (!adState){

                UnityPlayer.UnitySendMessage("Script","IncentivizeAdsSuccessCallBack","");
            }else {
                Toast.makeText(_appActivity, "点击广告才能获得奖励哟！", Toast.LENGTH_SHORT).show();

            }

        }

    }
    @Override
    public void onAdFailed(VivoAdError e) {
    }

    /**
     * Stays true until the next `showAd` resets it, so a click counts only for the ad currently
     * shown.
     */
    @Override
    public void onAdClick() {
        isClicked = true;

    }


}
