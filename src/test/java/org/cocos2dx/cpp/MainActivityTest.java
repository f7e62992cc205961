/*
 * Drives MainActivity under Robolectric, with the vivo, Unity and Umeng classes on the classpath,
 * and checks its behaviour. The tests cover its view layout, when a closed ad is rewarded, the
 * banner's lifecycle, the studio page chosen per locale, sharing, and the back-key exit dialog.
 * Effects are read back from the lines that UnityPlayer.UnitySendMessage logs, from Robolectric's
 * shadow records of dialogs, toasts and started activities, and from the views themselves.
 * AdStateRequestTest reuses these helpers and constants.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lemonjamstudio.summation.vivo.R;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static final String REWARD = "Script.IncentivizeAdsSuccessCallBack";
    /**
     * The toast text shown when an ad closes unclicked while the ad state is on.
     */
    static final String CLICK_FOR_REWARD = "点击广告才能获得奖励哟！";

    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /** How often UnitySendMessage sent object.method so far. */
    static int sent(String objectAndMethod) {
        int count = 0;
        // Reads every line logged under the Unity tag, which UnityPlayer.UnitySendMessage writes
        // as UnitySendMessage object.method(arg); only sends with an empty argument match.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            count += item.msg.equals("UnitySendMessage " + objectAndMethod + "()") ? 1 : 0;
        }
        return count;
    }

    /** Presses the ad dialog's button (the click on the ad) or closes it without a click. */
    static void closeAd(boolean click) {
        // The newest AlertDialog is the interstitial that VivoInterstialAd.showAd opened, so call
        // this right after ShowAd or ShowInterstitialAds.
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        if (click) {
            // The positive button reports onAdClick, and AlertDialog then dismisses itself, so
            // onAdClosed follows as well.
            ad.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ad.dismiss();
        }
        // Runs what the close left queued on the main looper, so rewards and toasts are in place
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent sharedThrough(String chooserTitle) {
        // Each call consumes the next started activity, so two shares need two calls, in order.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(chooserTitle, chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        return send;
    }

    @Test
    public void startLaysTheAdOverlaysOverTheUnityPlayer() {
        // Child 0 of the window's content must be the Unity player and child 1 the overlay holding
        // ad_container, so the ads are drawn over the game.
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        View adContainer = activity.findViewById(R.id.ad_container);
        assertSame(content.getChildAt(1), adContainer.getParent());
        ViewGroup container = activity.findViewById(R.id.container);
        // Exactly one child means exactly one banner view was added to the container.
        assertEquals(1, container.getChildCount());
        // The first MobclickAgent line must be onResume for this activity, which shows that
        // resuming reached the analytics call.
        assertEquals("onResume " + MainActivity.class.getName(), ShadowLog.getLogsForTag("MobclickAgent").get(0).msg);
    }

    @Test
    public void closedAdRewardsAClickAlwaysAndNoClickOnlyWhileAdStateIsOff() {
        // While the ad state is off, a closed ad is rewarded whether or not it was clicked, for
        // both ShowAd and ShowInterstitialAds.
        activity.ShowAd();
        closeAd(true);
        assertEquals(1, sent(REWARD));
        activity.ShowInterstitialAds();
        closeAd(false);
        assertEquals(2, sent(REWARD));

        // Once setAdState turns the state on, only a click earns the reward: an unclicked close
        // leaves the count at 2 and shows the toast.
        activity.setAdState();
        activity.ShowAd();
        closeAd(false);
        assertEquals(2, sent(REWARD));
        assertEquals(CLICK_FOR_REWARD, ShadowToast.getTextOfLatestToast());
        activity.ShowAd();
        closeAd(true);
        assertEquals(3, sent(REWARD));
    }

    @Test
    public void bannerReadyRefreshAndCloseNeitherShowTheInterstitialNorReward() {
        // Advancing 30 s runs the banner's initial load and any refreshes due, and none of these
        // may open the interstitial.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ViewGroup banner = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
        // Child 1 of the banner view is its close button; clicking it removes the banner and
        // reports onAdClosed, which must not reward.
        banner.getChildAt(1).performClick();
        assertEquals(0, sent(REWARD));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void studioPageInChinaIsTheChinesePage() {
        // The zh-rCN qualifier sets the locale to Chinese in mainland China, which must open the
        // China page.
        activity.openTwitter(new JSONObject());
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://social-cn.example/studio", view.getDataString());
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void studioPageElsewhereIsTheInternationalPage() {
        // Chinese in Taiwan still gets the international page, so the choice rests on the region,
        // not on the language alone.
        activity.openTwitter(new JSONObject());
        assertEquals("https://social.example/studio", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareAppSendsTheLinkWithThePicturesContentUriOrNullWithoutAPicture() {
        // Inserts a picture row in Robolectric's MediaStore and reads back its file path; ShareApp
        // must map that path back to the same content Uri.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "score.png");
        Uri picture = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Cursor cursor = activity.getContentResolver().query(picture, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
        cursor.moveToFirst();
        activity.ShareApp("https://game.example/play", "Share with", cursor.getString(0));
        Intent send = sharedThrough("Share with");
        assertEquals("https://game.example/play", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Share Game", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(picture, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // A path with no MediaStore row still shares the link, just without a stream.
        activity.ShareApp("https://game.example/play", "Share with", "/no/such/picture.png");
        assertNull(sharedThrough("Share with").getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareWithTextSendsTheTextUnderTheGamesName() {
        // The chooser title is the game's name string, and the given text becomes the message.
        activity.shareWithText("I scored 42");
        assertEquals("I scored 42", sharedThrough("求和迷阵").getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backAsksBeforeLeavingAndCancelKeepsTheGame() {
        // Back must not finish the activity at once; it must open the exit dialog from
        // VivoUnionSDK.exit.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        // The negative button reports onExitCancel; after it the dialog is gone and the activity
        // keeps running.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
    }
}
