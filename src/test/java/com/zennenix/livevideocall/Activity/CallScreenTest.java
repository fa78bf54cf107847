/*
 * Drives the calling screen under Robolectric with two cameras registered and checks each control
 * through shadows of the audio service, the camera, the main looper, dialogs and toasts. setUp
 * builds a fresh activity for every test. The first test expects the mute and speaker buttons to
 * switch the audio state and the camera button to flip between the two cameras. The second expects
 * the report button to stay hidden until the looper's clock moves on, and a picked reason to come
 * back as a toast.
 */
package com.zennenix.livevideocall.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import strangercall.videoscreencall.livevideochat.chatgirls.girlsfriendvideocall.videolive.R;

@RunWith(RobolectricTestRunner.class)
public class CallScreenTest {

    CallingActivity activity;

    @Before
    public void setUp() {
        // An ad load that an earlier test left running may still bind the Play services id service.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // Both cameras must be registered before setupActivity, which is where the activity opens
        // one. Each info is keyed by its own facing constant, so a camera id equals its facing
        // (back 0, front 1). That is what lets the later asserts compare getLastOpenedCameraId
        // with facing constants.
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        activity = Robolectric.setupActivity(CallingActivity.class);
    }

    @Test
    public void controlsReachTheAudioManagerAndTheCamera() {
        // The activity's own AudioManager is backed by Robolectric's shadow, which keeps the mute
        // and speaker state that the clicks set.
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        activity.findViewById(R.id.mute_btn).performClick();
        assertTrue(audio.isMicrophoneMute());
        activity.findViewById(R.id.voice_btn).performClick();
        assertTrue(audio.isSpeakerphoneOn());

        // Setup already opened the front camera. The two clicks that follow expect front, then
        // back, then front again, so the button must switch in both directions.
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
        activity.findViewById(R.id.camera_btn).performClick();
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, ShadowCamera.getLastOpenedCameraId());
        activity.findViewById(R.id.camera_btn).performClick();
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void reportShowsAfterLoadingAndAPickedReasonShowsItsToast() {
        View report = activity.findViewById(R.id.newbtn);
        assertEquals(View.GONE, report.getVisibility());
        // The main looper's clock only moves through idleFor. The report view must be GONE at
        // creation and VISIBLE once 3.8 s of virtual time have passed.
        shadowOf(Looper.getMainLooper()).idleFor(3800, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, report.getVisibility());

        report.performClick();
        ListView reasons = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The labels are read back from the dialog's list adapter. assertArrayEquals also checks
        // their order.
        String[] listed = new String[reasons.getCount()];
        for (int i = 0; i < listed.length; i++) {
            listed[i] = (String) reasons.getItemAtPosition(i);
        }
        assertArrayEquals(new String[]{"Fake Gender", "Pornography", "Others"}, listed);
        // Position 1 is "Pornography" in the list checked above. idle() runs the posted click
        // handling before the toast is read.
        shadowOf(reasons).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Pornography", ShadowToast.getTextOfLatestToast());
    }
}
