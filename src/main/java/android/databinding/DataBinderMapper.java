package android.databinding;

import android.view.View;

import com.zennenix.livevideocall.databinding.CallBindingBase;
import com.zennenix.livevideocall.databinding.ControlsBindingBase;
import com.zennenix.livevideocall.databinding.RippleCallBindingBase;

import strangercall.videoscreencall.livevideochat.chatgirls.girlsfriendvideocall.videolive.R;

/**
 * Written by hand in place of the data binding compiler's output: maps each bound layout to its
 * binding class.
 */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 16;

    ViewDataBinding getDataBinder(DataBindingComponent component, View root, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_main:
                return new CallBindingBase(component, root);
            case R.layout.time_over:
                return new RippleCallBindingBase(component, root);
            case R.layout.fragment_call:
                return new ControlsBindingBase(component, root);
            default:
                return null;
        }
    }
}
