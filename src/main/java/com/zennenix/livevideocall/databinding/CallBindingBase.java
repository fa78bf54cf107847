/*
 * Finds the four views of the activity_main layout once, in the constructor, and keeps them as
 * final fields. The screen can then reach the ad container, the call toggle, the connect text and
 * the connecting panel without further lookups. An id missing from the layout leaves its field
 * null.
 */
package com.zennenix.livevideocall.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import strangercall.videoscreencall.livevideochat.chatgirls.girlsfriendvideocall.videolive.R;

/**
 * Binding of activity_main.
 */
public class CallBindingBase extends ViewBinding {
    public final LinearLayout adView;
    public final ToggleButton callButton;
    public final TextView connectText;
    public final LinearLayout connectingLayout;

    public CallBindingBase(DataBindingComponent component, View root) {
        super(component, root);
        adView = (LinearLayout) root.findViewById(R.id.ad_view);
        callButton = (ToggleButton) root.findViewById(R.id.callbtn);
        connectText = (TextView) root.findViewById(R.id.connect_text);
        connectingLayout = (LinearLayout) root.findViewById(R.id.connecting_layout);
    }
}
