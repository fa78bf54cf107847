/*
 * Looks up the four views of the time_over layout once, in the constructor: the duration text, the
 * continue button, the center image and the ad container, each kept as a final field.
 */
package com.zennenix.livevideocall.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import strangercall.videoscreencall.livevideochat.chatgirls.girlsfriendvideocall.videolive.R;

/**
 * Binding of time_over.
 */
public class RippleCallBindingBase extends ViewBinding {
    public final TextView callDurationText;
    public final Button connituneButton;
    public final ImageView centerImage;
    public final LinearLayout adView;

    public RippleCallBindingBase(DataBindingComponent component, View root) {
        super(component, root);
        // Each cast throws ClassCastException if the layout's view under that id has another type,
        // and a missing id leaves its field null.
        callDurationText = (TextView) root.findViewById(R.id.call_duration_text);
        connituneButton = (Button) root.findViewById(R.id.connitune_button);
        centerImage = (ImageView) root.findViewById(R.id.centerImage);
        adView = (LinearLayout) root.findViewById(R.id.ad_view);
    }
}
