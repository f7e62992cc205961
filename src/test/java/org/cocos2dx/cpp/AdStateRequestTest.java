/*
 * Checks MainActivity.requestAdState end to end against a local CrossServer. Each request gets a
 * fresh server on a free port, with a reply set for that call, and the cross.url system property
 * is pointed at it. The test joins the request's background thread before it asserts. Results are
 * read from the bodies the server logged, from the Unity messages and toasts the activity
 * produced, and from how a later ShowAd reacts when the ad is closed.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.MainActivityTest.CLICK_FOR_REWARD;
import static org.cocos2dx.cpp.MainActivityTest.REWARD;
import static org.cocos2dx.cpp.MainActivityTest.closeAd;
import static org.cocos2dx.cpp.MainActivityTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;

import crossserver.CrossServer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** MainActivity's ad state is static and nothing clears it: surefire gives this class its own JVM. */
@RunWith(RobolectricTestRunner.class)
public class AdStateRequestTest {

    /**
     * The message counted to tell whether a request ended; in the test below, only a complete
     * reply with resultCode 0 produces it.
     */
    private static final String END = "AndroidJniMessage.endAdStateCallback";

    /**
     * Rebuilt for each test method, because JUnit creates a fresh test instance per method.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private CrossServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Has the cross server give this reply to requestAdState, and waits for the request's thread. */
    private void requestAdState(String... reply) throws Exception {
        // Each call replaces the server, so server.bodies only holds bodies sent since the latest
        // call.
        if (server != null) {
            server.stop();
        }
        // Port 0 lets the system pick a free port, and url() reads back the port actually bound.
        server = new CrossServer(0, reply);
        System.setProperty("cross.url", server.url());
        requestAdStateAndWait(activity);
    }

    /** Calls requestAdState as the game's scripts do, and waits for the thread it starts. */
    static void requestAdStateAndWait(MainActivity activity) throws InterruptedException {
        // Threads alive before the call are excluded, so only the thread that requestAdState
        // starts is joined; a thread that has already finished is simply not found.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        activity.requestAdState(new JSONObject());
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Unnamed Java threads get default names of the form Thread-N, which tells the request
            // thread apart from Robolectric's own; each join waits at most 10 s.
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.join(10000);
            }
        }
    }

    @Test
    public void withoutNetworkNoRequestIsSent() throws Exception {
        // With no active network, the request must be skipped before any connection is made, so
        // the server logs nothing.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        requestAdState("0", "ON", "OFF");
        assertTrue(server.bodies.isEmpty());
    }

    @Test
    public void onlyACompleteSuccessfulReplyTurnsAdStateOnAndEndsTheRequest() throws Exception {
        // A resultCode other than 0, and then a reply lacking key1, must both leave the state off
        // and send no end message.
        requestAdState("1", "ON", "OFF");
        requestAdState("0", "ON");
        assertEquals(0, sent(END));
        // With the state still off, closing the ad without a click is still rewarded.
        activity.ShowAd();
        closeAd(false);
        assertEquals(1, sent(REWARD));

        // Only this complete reply is accepted, and its logged body shows exactly what the
        // activity posts.
        requestAdState("0", "ON", "OFF");
        assertEquals(Arrays.asList("{\"appName\":\"dragonjump\",\"channel\":\"oppo\",\"platform\":\"android\",\"language\":\"chinese\"}"),
                server.bodies);
        assertEquals(1, sent(END));
        // Now the state is on: an unclicked close earns nothing, leaving the count at 1, and shows
        // the click-for-reward toast instead.
        activity.ShowAd();
        closeAd(false);
        assertEquals(1, sent(REWARD));
        assertEquals(CLICK_FOR_REWARD, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aConnectTimeOutPostsTheToast() throws Exception {
        // Connects to a port whose accept queue is full are dropped by the kernel, so they time out.
        List<Socket> queued = new ArrayList<>();
        // A backlog of 1 on loopback lets the queue fill after a connect or two; connects go on,
        // each with a 1 s timeout, until one times out.
        try (ServerSocket unanswered = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            try {
                for (int i = 0; i < 10; i++) {
                    Socket socket = new Socket();
                    queued.add(socket);
                    socket.connect(unanswered.getLocalSocketAddress(), 1000);
                }
            } catch (SocketTimeoutException queueFull) {
                // The request is pointed at this port only once the queue is full, so its connect
                // gets no answer either.
                System.setProperty("cross.url", "http://127.0.0.1:" + unanswered.getLocalPort() + "/service/cross");
                requestAdStateAndWait(activity);
                // Lets pending main-looper work, such as a toast posted from the request thread,
                // run before the check.
                shadowOf(Looper.getMainLooper()).idle();
            }
            // If no connect ever timed out, the request was never made and this check fails.
            assertEquals("连接超时", ShadowToast.getTextOfLatestToast());
        } finally {
            // The sockets are closed only after the check, so the queue stays full while the
            // request runs.
            for (Socket socket : queued) {
                socket.close();
            }
        }
    }
}
