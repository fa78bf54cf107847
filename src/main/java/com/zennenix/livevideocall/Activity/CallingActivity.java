/*
 * Runs the call screen. It opens the camera facing the current way, shows its preview on the local
 * SurfaceView once that surface exists, and adds CallFragment's controls the first time it is
 * created. The fragment drives it through the CallListener methods: they toggle the speakerphone
 * and the microphone mute, swap cameras by closing one and reopening the other, or end the call.
 * Ending releases the camera, turns the time elapsed since creation into mm:ss, hands that back as
 * the result and finishes.
 */
package com.zennenix.livevideocall.Activity;

import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zennenix.livevideocall.fragment.CallFragment;
import com.zennenix.livevideocall.util.PermissionKeys;

import java.io.IOException;

import strangercall.videoscreencall.livevideochat.chatgirls.girlsfriendvideocall.videolive.R;

/**
 * The call screen: the local camera preview under CallFragment's controls. Ending the call
 * returns its duration as mm:ss in EXTRA_RESULT.
 */
public class CallingActivity extends AppCompatActivity implements CallFragment.CallListener, SurfaceHolder.Callback {

    AudioManager audioManager;
    SurfaceHolder previewHolder;
    Camera camera;
    /**
     * Starts as the front camera, and switchCamera flips it between front and back.
     */
    int facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calling);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        previewHolder = ((SurfaceView) findViewById(R.id.local_preview)).getHolder();
        previewHolder.addCallback(this);
        // The surface is usually not valid yet at this point, so startPreview returns early and
        // surfaceCreated starts the preview later. If no camera faces this way, camera stays null
        // and the preview never starts.
        openCamera();
        // The clock starts at creation, not when the preview starts, and elapsedRealtime keeps
        // counting through device sleep.
        startTime = SystemClock.elapsedRealtime();
        // Adds the fragment only on a fresh start, because after a recreation the fragment manager
        // restores the earlier CallFragment and adding another would stack two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.call_container, new CallFragment()).commit();
        }
    }

    /** Opens the camera that faces the current way, if the device has one. */
    void openCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                camera = Camera.open(id);
                startPreview();
                return;
            }
        }
    }

    void startPreview() {
        // Either order of camera opening and surface creation ends up here, and whichever comes
        // second finds both ready.
        if (camera == null || previewHolder.getSurface() == null || !previewHolder.getSurface().isValid()) {
            return;
        }
        try {
            camera.setPreviewDisplay(previewHolder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void setVoiceEnabled(boolean voiceEnabled) {
        audioManager.setSpeakerphoneOn(voiceEnabled);
    }

    @Override
    public void setMicMuted(boolean micMuted) {
        audioManager.setMicrophoneMute(micMuted);
    }

    @Override
    public void switchCamera() {
        releaseCamera();
        // The flip happens after the release so that openCamera searches for the other facing. On
        // a device without that camera, none is opened and camera stays null.
        facing = facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        openCamera();
    }

    @Override
    public void endCall() {
        releaseCamera();
        // Whole seconds, truncated: 65 999 ms gives 65, formatted as 01:05 (65 / 60 = 1, 65 % 60 =
        // 5). Past 99 minutes the field just widens, so 6000 s gives 100:00.
        long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
        setResult(RESULT_OK, new Intent().putExtra(PermissionKeys.EXTRA_RESULT,
                String.format("%02d:%02d", seconds / 60, seconds % 60)));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // releaseCamera checks for null, so this does nothing when endCall or a failed switch has
        // already released the camera.
        releaseCamera();
    }
}
