/*
 * Looks up the six controls of the fragment_call layout once, in the constructor, and keeps them
 * as final fields: the report, camera and end-call buttons, the voice and mute toggles, and the
 * loading bar.
 */
package com.zennenix.livevideocall.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

import ir.alirezabdn.wp7progress.WP7ProgressBar;

import strangercall.videoscreencall.livevideochat.chatgirls.girlsfriendvideocall.videolive.R;

/**
 * Binding of fragment_call.
 */
public class ControlsBindingBase extends ViewBinding {
    public final Button reportButton;
    public final ToggleButton voiceButton;
    public final ToggleButton muteButton;
    public final Button cameraButton;
    public final Button endCallButton;
    public final WP7ProgressBar loadingView;

    public ControlsBindingBase(DataBindingComponent component, View root) {
        super(component, root);
        // Field names differ from the ids here, as reportButton maps to newbtn. An id missing from
        // the layout leaves its field null, and a view of another type makes the cast throw.
        reportButton = (Button) root.findViewById(R.id.newbtn);
        voiceButton = (ToggleButton) root.findViewById(R.id.voice_btn);
        muteButton = (ToggleButton) root.findViewById(R.id.mute_btn);
        cameraButton = (Button) root.findViewById(R.id.camera_btn);
        endCallButton = (Button) root.findViewById(R.id.end_call);
        loadingView = (WP7ProgressBar) root.findViewById(R.id.loading_view);
    }
}
