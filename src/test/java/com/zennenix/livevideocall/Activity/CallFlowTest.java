/*
 * Drives MainActivity through its calling flow against a local call server, which is started once
 * for the class on ports 8089 and 8090. Each test builds and sets up a fresh activity and waits
 * until it has a socket, and tearDown takes it through pause, stop and destroy. A plain Socket.IO
 * client from askForMatch plays the second caller, and matchedCall checks how the app then starts
 * CallingActivity. The tests cover the startup config fetch, a match, hanging up, denied
 * permissions with the settings route, and the return through the time-over screen.
 */
package com.zennenix.livevideocall.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennenix.livevideocall.util.PermissionKeys;

import strangercall.videoscreencall.livevideochat.chatgirls.girlsfriendvideocall.videolive.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import callserver.CallServer;
import io.socket.client.IO;
import io.socket.client.Socket;

/** MainActivity against the stand-in server of stubs/, on the ports of the app's settings. */
@RunWith(RobolectricTestRunner.class)
public class CallFlowTest {

    /**
     * Shared by every test: started before the first one and stopped after the last.
     */
    static CallServer server;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new CallServer(8089, 8090).start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        // Makes bindService for the advertising id service action return false, so any lookup of
        // that id during setup is refused instead of bound.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // setup runs create, start and resume. The socket is set later from a posted callback, so
        // the test polls until MainActivity has one.
        waitFor(() -> activity.socket != null);
    }

    @After
    public void tearDown() {
        // Runs the rest of the lifecycle so that each test leaves no live activity behind for the
        // next one.
        controller.pause().stop().destroy();
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms for at most 10 s. Each pass first fails if the deadline has passed,
        // then runs the tasks queued on the paused main looper, which is where SocketManager posts
        // its callbacks.
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A second caller: a plain Socket.IO client that asks for a match and keeps what it gets. */
    static BlockingQueue<JSONObject> askForMatch() {
        // Events arrive on the Socket.IO client's own threads, so a blocking queue hands them over
        // to the test thread.
        BlockingQueue<JSONObject> events = new LinkedBlockingQueue<>();
        Socket caller = IO.socket(java.net.URI.create("http://localhost:8090"));
        caller.on("livevideocall", args -> events.add((JSONObject) args[0]));
        // The request is the livevideocall event with eventName defaultVideo, the same event name
        // the app listens on, and it is sent only once the connect event has fired.
        caller.on(Socket.EVENT_CONNECT, args -> caller.emit("livevideocall", new JSONObject(java.util.Map.of("eventName", "defaultVideo"))));
        caller.connect();
        return events;
    }

    void grantPermissions() {
        // Grants the camera and microphone permissions to the application, so the app's permission
        // check passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** Checks the call button and runs the random delay, so the match request goes out. */
    void clickCall() {
        activity.binding.callButton.performClick();
        // Idling for 5 s of looper time runs every task due in that window, so the app's random
        // wait must stay under 5 s for the request to go out here.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
    }

    /** Pairs the app with a second caller; returns how the app opened the call screen. */
    ShadowActivity.IntentForResult matchedCall() throws Exception {
        // Takes the second caller's first event as the room it was matched into. poll returns null
        // after 10 s, which would make the getString below throw.
        JSONObject room = askForMatch().poll(10, TimeUnit.SECONDS);
        // The app starts the call screen from a socket callback posted to the main looper, so the
        // test keeps idling the looper until that start is recorded.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CallingActivity.class.getName(), started.intent.getComponent().getClassName());
        // Both sides must be in the same room: the id the second caller received has to equal the
        // ROOM_ID extra given to CallingActivity.
        assertEquals(room.getString("roomId"), started.intent.getStringExtra(PermissionKeys.ROOM_ID));
        assertNotNull(started.intent.getSerializableExtra(PermissionKeys.CALL_INFO));
        assertEquals(103, started.requestCode);
        return started;
    }

    @Test
    public void resumeFetchesConfigAndConnectsBehindTheSetupDialog() {
        // By the end of setup the config answer has been parsed into callInfo. The setup progress
        // dialog, the latest dialog shown, has already been hidden, and the socket reports
        // connected.
        assertNotNull(activity.callInfo.getConfig());
        assertSame(activity.progressDialog, ShadowDialog.getLatestDialog());
        assertEquals("Chat setup....", shadowOf(activity.progressDialog).getMessage());
        assertFalse(activity.progressDialog.isShowing());
        assertTrue(activity.socket.isConnected());
    }

    @Test
    public void checkedCallButtonIsMatchedWithASecondCaller() throws Exception {
        grantPermissions();
        clickCall();
        matchedCall();
    }

    @Test
    public void uncheckingSendsHangupAndTheServerNoLongerPairsTheApp() throws Exception {
        grantPermissions();
        clickCall();
        // Real-time sleeps give the server's socket threads time to handle the events, because
        // idling the looper does not wait for the network.
        Thread.sleep(300);
        // Unchecking hangs up and hides the connecting panel at once.
        activity.binding.callButton.performClick();
        assertEquals(View.GONE, activity.binding.connectingLayout.getVisibility());
        // Checked again and unchecked within the random delay: no match request may go out.
        activity.binding.callButton.performClick();
        activity.binding.callButton.performClick();
        // Idling past the random wait shows that the cancelled request never fires, since a stray
        // one would pair the app with the first caller below.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        Thread.sleep(300);
        BlockingQueue<JSONObject> first = askForMatch();
        Thread.sleep(300);
        JSONObject second = askForMatch().poll(10, TimeUnit.SECONDS);
        // With the app out of the queue, the two new callers can only be paired with each other,
        // so both receive the same room id.
        assertEquals(second.getString("roomId"), first.poll(10, TimeUnit.SECONDS).getString("roomId"));
        shadowOf(Looper.getMainLooper()).idle();
        // The app was never sent to a call screen.
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());
    }

    @Test
    public void deniedPermissionsShowSnackbarThenSettingsDialogLeadsToSearch() throws Exception {
        clickCall();
        // Without granted permissions the click leads to the runtime permission request, which
        // Robolectric records as a started activity for result. It uses the same code 103 that
        // later opens CallingActivity.
        assertEquals(103, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // The denial is delivered by hand, as a user's answer to the system dialog would be.
        activity.onRequestPermissionsResult(103, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        // The Snackbar is found by walking the decor view for a TextView with exactly that text.
        assertTrue(showsText(activity.getWindow().getDecorView(), "Unable to get Permission"));

        // The button is unchecked first so that clickCall checks it again. After the earlier
        // denial, this attempt shows a dialog whose positive button opens the app's details
        // settings under code 102.
        activity.binding.callButton.performClick();
        clickCall();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(102, settings.requestCode);

        grantPermissions();
        // Permissions are granted before the cancelled result returns, as if the user had switched
        // them on in settings. The app then keeps running, and its search goes out after the
        // random wait.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        matchedCall();
    }

    @Test
    public void endedCallOpensTimeOverWhoseContinueStartsANewSearch() throws Exception {
        grantPermissions();
        clickCall();
        ShadowActivity.IntentForResult call = matchedCall();
        // MainActivity is paused as it would be behind the call screen, and it is resumed only
        // after both results have come back.
        controller.pause();
        CallingActivity calling = Robolectric.buildActivity(CallingActivity.class, call.intent).setup().get();
        // 65 s of paused-looper time also advances Robolectric's elapsedRealtime, so endCall
        // measures 65 seconds and formats them as 01:05.
        shadowOf(Looper.getMainLooper()).idleFor(65, TimeUnit.SECONDS);
        calling.findViewById(R.id.end_call).performClick();
        assertTrue(calling.isFinishing());
        // Each activity is built on its own controller, so the test carries the finished screen's
        // result back to MainActivity itself.
        shadowOf(activity).receiveResult(call.intent, shadowOf(calling).getResultCode(), shadowOf(calling).getResultIntent());

        ShadowActivity.IntentForResult timeOverStart = shadowOf(activity).getNextStartedActivityForResult();
        // MainActivity answers the call result by starting the time-over screen under code 104,
        // passing the duration on.
        assertEquals(104, timeOverStart.requestCode);
        assertEquals("01:05", timeOverStart.intent.getStringExtra(PermissionKeys.EXTRA_RESULT));
        TimeOverActivity timeOver = Robolectric.buildActivity(TimeOverActivity.class, timeOverStart.intent).setup().get();
        // Tapping the center image finishes the time-over screen, and once its result is delivered
        // and MainActivity is resumed, a new search starts.
        timeOver.binding.centerImage.performClick();
        assertTrue(timeOver.isFinishing());
        shadowOf(activity).receiveResult(timeOverStart.intent, shadowOf(timeOver).getResultCode(), shadowOf(timeOver).getResultIntent());
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        matchedCall();
    }

    /**
     * Depth-first search that returns true on the first TextView whose text matches exactly; a
     * partial match does not count.
     */
    static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
