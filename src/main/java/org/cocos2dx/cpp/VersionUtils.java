/*
 * Sends a fixed JSON description of the app (name, channel, platform, language) to a remote
 * endpoint on a background thread and applies the reply's switches to MainActivity. `config` must
 * run first to store the activity, and `init` builds the payload and the Handler before starting
 * the thread that runs `submit`. A reply with resultCode "0" calls `setAdState` when adState is
 * "ON" and `setEndAdState` when key1 is "OFF". A connection timeout is reported by a toast posted
 * through the Handler.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionUtils {

    /**
     * Built in `init` and read by `submit` on the worker thread.
     */
    private static JSONObject object;
    private static String adState;
    private static String decryptStr;

    private static SharedPreferences pref;
    private static SharedPreferences.Editor editor;
    private static  String afterencrypt;

    private static Context context;
    private static MainActivity activity;

    private static RelativeLayout layout;

    private static Handler handler;

    private static ImageView another;
    public static void config(Context context) {

        VersionUtils.context = context;
        activity = (MainActivity) VersionUtils.context;
    }

    public static void init() {

        // `new Handler()` binds to the calling thread's Looper, so `init` needs to run on a thread
        // that has one (such as the main thread) for the timeout toast to be posted.
        handler=new Handler();

        pref = PreferenceManager.getDefaultSharedPreferences(activity);

        try {
            object = new JSONObject();
            object.put("appName", "dragonjump");
            object.put("channel", "oppo");
            object.put("platform", "android");
            object.put("language", "chinese");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With no connection, no request is made and no flags are changed.
        if (NetworkUtils.isNetworkConnected(activity)) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    submit();
                }
            }.start();
        }
    }

    public static void submit() {
        try {
            // The system property `cross.url` overrides the default endpoint when it is set.
            URL url = new URL(System.getProperty("cross.url", "http://203.0.113.29:8080/service/cross"));

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("ser-Agent", "Fiddler");
            connection.setRequestProperty("Content-Type", "application/json");
            // Only the connect phase is limited, to 5000 ms; no read timeout is set here.
            connection.setConnectTimeout(5000);
            connection.setDoOutput(true);

            OutputStream os = connection.getOutputStream();
            try {
                // If the write fails, the connection is dropped and no reply is read.
                os.write(object.toString().getBytes("UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
                connection.disconnect();
                return;
            }
            os.close();

            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                BufferedReader br = new BufferedReader(new InputStreamReader((connection.getInputStream()), "utf-8"));
                try {
                    // Only the first line of the body is read, so the JSON reply must fit on one
                    // line or parsing throws JSONException.
                    String line = br.readLine();

                    Log.v("steve",String.valueOf(line));

                    if (line != null && !line.isEmpty()) {
                        //解析原返回内容
                        JSONObject obj = new JSONObject(line);

                        Log.d("steve",obj.toString());

                        // `getString` throws JSONException when a key is missing, skipping every
                        // later check. For example,
                        // `{"resultCode":"0","adState":"ON","key1":"OFF"}` triggers both calls
                        // below.
                        String resultCode = obj.getString("resultCode");
                        Log.v("steve",resultCode);
                        if (resultCode.equals("0")) {
                            adState = obj.getString("adState");
                            String key1 = obj.getString("key1");
                            if ("ON".equals(adState)) {
                                // This callback runs on the worker thread, not the UI thread.
                                activity.setAdState();
                            }
                            if ("OFF".equals(key1)) {
                                activity.setEndAdState(key1);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                br.close();
            }
            connection.disconnect();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (SocketTimeoutException e) {
            // This clause precedes the general IOException one because SocketTimeoutException is a
            // subclass of it; the toast is posted to the Handler's thread because it must be shown
            // from a thread with a Looper.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context,"连接超时",Toast.LENGTH_SHORT).show();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
