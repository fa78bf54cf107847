/*
 * Runs a screen that searches for a stranger to call. Turning the call toggle on checks camera and
 * audio permissions and connects a socket through SocketManager. After a random delay it emits a
 * defaultVideo request. When a defaultVideo event comes back while the toggle is still on, it
 * opens CallingActivity with the room id and the CallInfo fetched through ApiClient. The lifecycle
 * drives the connection: onResume fetches config or registers, onPause unregisters and clears the
 * toggle, and onDestroy releases. Results from the call and TimeOverActivity screens come back
 * through onActivityResult and restart the search.
 */
package com.zennenix.livevideocall.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import realtime.socket.client.SocketClient;

import com.zennenix.livevideocall.AdManager;
import com.zennenix.livevideocall.api.ApiClient;
import com.zennenix.livevideocall.api.ApiRequest;
import com.zennenix.livevideocall.databinding.CallBindingBase;
import com.zennenix.livevideocall.events.SocketListener;
import com.zennenix.livevideocall.events.SocketManager;
import com.zennenix.livevideocall.model.CallInfo;
import com.zennenix.livevideocall.util.AppPermissions;
import com.zennenix.livevideocall.util.PermissionKeys;
import com.zennenix.livevideocall.util.UiHelper;
import com.google.gson.Gson;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import strangercall.videoscreencall.livevideochat.chatgirls.girlsfriendvideocall.videolive.R;

/**
 * Plays three callback roles: click handling for the toggle, ApiClient responses that carry the
 * CallInfo config, and SocketListener events for socket readiness and incoming room events.
 */
@SuppressLint("RestrictedApi")
public class MainActivity extends AppCompatActivity implements
        View.OnClickListener,
        ApiClient.ResponseListener,
        SocketListener
{
    CallBindingBase binding;

    ApiClient apiClient;
    ProgressDialog progressDialog;
    /**
     * Set only by onSocketReady and null until the first connection; startCallFlow uses that null
     * to choose between registering and reusing the connection.
     */
    SocketClient socket;
    /**
     * The store named permissionStatus holds one asked-before flag keyed by the first requested
     * permission, and the gender value sent with each search.
     */
    private SharedPreferences prefs;

    /**
     * Parsed from the APPRTC response; while it or its config is null, onResume requests it again
     * instead of connecting.
     */
    CallInfo callInfo;
    /**
     * Runs defaultVideoTask after a random delay. The pending post is removed once a match
     * arrives, the search is stopped or the screen pauses.
     */
    Handler handler=new Handler();
    Random random=null;
    /**
     * Parity for centerImage taps: 0 means the next tap turns the call button on, 1 means it turns
     * it off; a match resets it to 0.
     */
    int clickCount=0;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        // Used only to pick the random delay before each search request in startCallFlow.
        random=new Random();
        apiClient = new ApiClient(this,null);

        setupViews();
        // The ad manager is a static shared on ActivityStart: on first use it is created and
        // initialized, otherwise the existing one is reloaded.
        if (ActivityStart.adManager == null) {
            ActivityStart.adManager = new AdManager(MainActivity.this);
            ActivityStart.adManager.init();
        }
        else {
            ActivityStart.adManager.reload();
        }
        ActivityStart.adManager.showNativeAd(MainActivity.this, binding.adView,400);
    }
    private void setupViews()
    {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Chat setup....");
        progressDialog.setCanceledOnTouchOutside(false);
        // The user cannot dismiss the dialog; in this code only onSocketReady closes it, so it
        // blocks the screen until a socket is ready.
        progressDialog.setCancelable(false);
        prefs = getSharedPreferences("permissionStatus", Context.MODE_PRIVATE);
        binding.callButton.setOnClickListener(this);
    }
    /**
     * Starts the call flow at once when every permission is already held, or below API 23.
     * Otherwise it shows one of three prompts: a rationale dialog that asks again; a dialog that
     * leads to app settings when the permission was asked before and no rationale is offered; or a
     * plain first request. Answers arrive in onRequestPermissionsResult under 103, or from
     * settings in onActivityResult under 102.
     */
    private void requestPermissions(final String[] permissions)
    {
        if (Build.VERSION.SDK_INT >= 23) {
            boolean allGranted = true;
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            if (allGranted == false) {
                boolean mustShowApiJustification = false;
                for (String permission : permissions) {
                    // A rationale is wanted if any one of the permissions asks for it; the loop
                    // does not stop early.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        mustShowApiJustification = true;
                    }
                }
                if (mustShowApiJustification) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle("Need Multiple Permissions");
                    builder.setMessage("This app needs  camera and voice permissions.");
                    builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            ActivityCompat.requestPermissions(MainActivity.this, permissions, 103);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

                    builder.show();
                } else if (prefs.getBoolean(permissions[0], false)) {
                    // Permission was asked before and denied permanently: send the user to the app settings
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle("Need Multiple Permissions");
                    builder.setMessage("This app needs  camera and voice permissions.");
                    builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            Intent intent = new Intent(    Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // Opens the details page for this package so the user can grant
                            // permissions by hand; the return arrives in onActivityResult under
                            // 102.
                            Uri uri = Uri.fromParts("package","strangercall.videoscreencall.livevideochat.chatgirls.girlsfriendvideocall.videolive", null);
                            intent.setData(uri);
                            startActivityForResult(intent,102);
                            Toast.makeText(MainActivity.this,"Go to Permissions to Grant Call",Toast.LENGTH_LONG).show();

                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

                    builder.show();
                } else {
                    ActivityCompat.requestPermissions(this,
                            permissions,
                            103);
                }
                // Marks the first permission as asked after any prompt, so a later call with no
                // rationale offered goes to the settings route. Only permissions[0] is recorded,
                // so the pair is tracked by its first entry.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(permissions[0], true);
                editor.apply();
            }
            else
            {
                startCallFlow();
            }
        } else {
            startCallFlow();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults)
    {
        // 103 is the code used by requestPermissions and by both Grant buttons; it is handled
        // apart from the activity request code 103 in onActivityResult.
        if (requestCode == 103)
        {

            boolean allGranted = grantResults.length > 0;
            boolean mustShowApiJustification = false;
            // Any single denial counts as not granted, and so does an empty result array, which
            // comes from a cancelled request.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            for (String permission : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    mustShowApiJustification = true;
                }
            }

            if (allGranted)
            {
                // Setting the toggle on matters because requestCallIfChecked and the defaultVideo
                // handler both act only while it is checked.
                binding.callButton.setChecked(true);
                startCallFlow();
            }
            else
            {
                if (mustShowApiJustification)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle("Need Multiple Permissions");
                    builder.setMessage("This app needs call permissions.");
                    builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            ActivityCompat.requestPermissions(MainActivity.this, permissions, 103);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

                    builder.show();

                } else
                {
                    UiHelper.showSnackbar(binding.callButton, "Unable to get Permission");
                }

            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three codes meet here: 102 returns from app settings, 103 from CallingActivity, and 104
        // from TimeOverActivity.
        switch (requestCode) {

            case 102: {
                // Both camera and audio must now be held; otherwise the screen closes instead of
                // asking again.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    startCallFlow();

                } else {

                    finish();

                }
            }
            break;
            case 103:
            {
                // Only a call that ends with RESULT_OK and an intent moves on to TimeOverActivity,
                // passing its EXTRA_RESULT string along. Any other outcome leaves the toggle off,
                // as onPause set it.
                if (resultCode == RESULT_OK && data != null)
                {
                    startActivityForResult(new Intent(MainActivity.this, TimeOverActivity.class)
                            .putExtra(PermissionKeys.EXTRA_RESULT, data.getStringExtra(PermissionKeys.EXTRA_RESULT)),  104);
                }
            }
            break;
            case 104:
            {
                // Runs for any result code, Back included. It turns the toggle back on because
                // onPause cleared it before the other screens opened.
                binding.callButton.setChecked(true);
                startCallFlow();
            }
            break;
            default:
                break;
        }

    }

    /**
     * Called from onResume, from onCallResponse and from startCallFlow while no socket exists, so
     * it can run several times in one session. show is skipped when the dialog is already up, and
     * onSocketReady later hides it.
     */
    void registerBus()
    {
        if(!progressDialog.isShowing())
            progressDialog.show();
        SocketManager.getInstance().init(this);
        SocketManager.getInstance().register(this);
        SocketManager.getInstance().connect(this);
    }
    /**
     * Only unregister is called here; release waits for onDestroy.
     */
    void unregisterBus() {
        SocketManager.getInstance().unregister(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        SocketManager.getInstance().release(this);
    }

    void resetUi() {
        binding.connectText.setText("");
        binding.callButton.setChecked(false);
        binding.callButton.setEnabled(true);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Clearing the toggle first makes any later defaultVideo event be ignored, and removing
        // the task stops a search request from being sent while the screen is away.
        resetUi();
        unregisterBus();
        handler.removeCallbacks(defaultVideoTask);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // After onPause the toggle is off, so coming back normally hides the connecting overlay.
        if(!binding.callButton.isChecked())
            binding.connectingLayout.setVisibility(View.GONE);
        // With no config yet, it is requested first and onCallResponse then registers; with config
        // already loaded, registration happens at once.
        if (callInfo == null || callInfo.getConfig() == null)
        {
            try
            {
                JSONObject extraHttpHeaders = new JSONObject();
                // The only header sent is ID, set to the current time in milliseconds.
                extraHttpHeaders.put("ID", System.currentTimeMillis());
                apiClient.sendRequest(getString(R.string.apprtc), extraHttpHeaders, null, ApiRequest.Type.APPRTC);
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        } else {
            registerBus();
        }
    }

    @Override
    public void onEventReceived(Object... params) {
        try
        {
            JSONObject jsonObject = (JSONObject) params[0];
            Log.d("Tag",jsonObject.toString());
            // Only defaultVideo events act, and only while the toggle is on; the event's room id
            // and callInfo go to CallingActivity, whose result comes back under 103.
            if (jsonObject.getString("eventName").equalsIgnoreCase("defaultVideo")) {
                if (binding.callButton.isChecked()) {
                    // Unregistering and cancelling the pending task first keeps a second match or
                    // search request from firing while the call screen opens.
                    unregisterBus();
                    clickCount=0;
                    handler.removeCallbacks(defaultVideoTask);
                    startActivityForResult(new Intent(MainActivity.this, CallingActivity.class)
                            .putExtra(PermissionKeys.ROOM_ID, jsonObject.getString(PermissionKeys.ROOM_ID))
                            .putExtra(PermissionKeys.CALL_INFO,callInfo),103);
                }
            }
        }

        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // The center image toggles the call button, then falls through to the call button handling
            case R.id.centerImage:
                // Trace: clickCount 0 becomes 1 and the toggle turns on; 1 becomes 0 and it turns
                // off.
                if(clickCount==0) {
                    clickCount++;
                    binding.callButton.setChecked(true);
                }
                else
                {clickCount--;
                    binding.callButton.setChecked(false); }
            case R.id.callbtn:
                    // On: the connecting overlay shows and the first two AppPermissions entries
                    // are checked before the flow starts.
                    if (binding.callButton.isChecked()) {
                        binding.connectingLayout.setVisibility(View.VISIBLE);
                        requestPermissions(new String[]{AppPermissions.PERMISSIONS[0],AppPermissions.PERMISSIONS[1]});
                    } else {
                        // Off: any pending search is cancelled and, if the socket is connected, a
                        // hangup event is emitted with isonline 0 and an empty OthersocketId.
                        handler.removeCallbacks(defaultVideoTask);
                        try {
                            binding.connectingLayout.setVisibility(View.GONE);
                            JSONObject roomInfo = new JSONObject();
                            roomInfo.put("socketId", socket.getSocketId());
                            roomInfo.put("OthersocketId", "");
                            roomInfo.put("deviceId", UiHelper.getPermissionStatus(MainActivity.this));
                            roomInfo.put("isonline", 0);
                            roomInfo.put("eventName", "hangup");
                            if(socket!=null&& socket.isConnected())
                            {
                                socket.connectToWebsocket();
                                socket.emitEvent("livevideocall", roomInfo);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        binding.connectText.setText("");

                    }


        }
    }
    /**
     * Emits the search request on the livevideocall channel with the stored gender, or 0 when none
     * is saved; only startCallFlow posts it, and only once socket is set.
     */
    Runnable defaultVideoTask = new Runnable()
    {
        @Override
        public void run()
        {
            try
            {
                JSONObject roomInfo = new JSONObject();
                roomInfo.put("eventName", "defaultVideo");
                roomInfo.put("gender",prefs.getInt(PermissionKeys.GENDER,0));
                socket.emitEvent("livevideocall",roomInfo);

            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    };
    /**
     * Handles three states. With no socket yet, it registers and waits for onSocketReady, which
     * comes back here through requestCallIfChecked. With a connected socket, it schedules
     * defaultVideoTask after 0 to 4999 ms. With a disconnected socket, it reconnects.
     * removeCallbacks clears every pending copy, so repeated posts are all cancelled together.
     */
    void startCallFlow()
    {
        if (socket == null)
        {
            registerBus();
        }
        else
        {
            if (socket.isConnected())
            {
                handler.postDelayed(defaultVideoTask,random.nextInt(5000));
            } else
            {
                socket.connectToWebsocket();
            }
        }
    }
    void requestCallIfChecked()
    {
        // The toggle read and the flow run through runOnUiThread, because they touch views and the
        // Handler created with the activity.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (binding.callButton.isChecked())
                {
                    startCallFlow();

                }
            }
        });
    }
    @Override
    public void onSocketReady(SocketClient socket)
    {
        if (progressDialog.isShowing())
        { progressDialog.dismiss();
            progressDialog.cancel();

        }
        // Once the socket is stored, later startCallFlow calls reuse it instead of registering
        // again.
        this.socket = socket;
        requestCallIfChecked();
    }

    @Override
    public void onCallResponse(String message, JSONObject jsonObject,Object obj, ApiRequest.Type type)
    {
        // Only APPRTC responses fill callInfo, but every response type still ends in registerBus.
        Gson gson = new Gson();
        switch (type)
        {
            case APPRTC:
                callInfo = gson.fromJson(jsonObject.toString(), CallInfo.class);
                break;
            default:
                break;
        }
        registerBus();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    public void onBackPressed() {


        // Back only finishes; the socket is handled by onPause and onDestroy.
        finish();
    }
}
