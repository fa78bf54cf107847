/*
 * Shows the in-call control buttons and passes each tap to the host activity through CallListener,
 * which onAttach gets by casting the activity. onCreateView inflates the bound layout and hides
 * the report button behind a loading view, then swaps the two after 3800 ms. onViewCreated sets
 * this fragment as the click listener for every button and loads the report reasons. onClick maps
 * view ids to listener calls, and the report id opens a choice dialog over those reasons.
 */
package com.zennenix.livevideocall.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.yarolegovich.lovelydialog.LovelyChoiceDialog;
import com.zennenix.livevideocall.databinding.ControlsBindingBase;

import strangercall.videoscreencall.livevideochat.chatgirls.girlsfriendvideocall.videolive.R;

public class CallFragment extends Fragment implements View.OnClickListener {




    /**
     * Generated bindings for fragment_call, set in onCreateView and read later by the delayed
     * runnable and by onClick.
     */
    ControlsBindingBase binding;
    private Activity activity;
    public interface CallListener {
        void setVoiceEnabled(boolean voiceEnabled);
        void setMicMuted(boolean micMuted);
        void endCall();
        void switchCamera();
    }



    /**
     * Set in onAttach, so every click case depends on onAttach having run before a tap.
     */
    CallListener listener;


    Dialog dialog;
    String[] reportReasons;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_call, container, false);

        binding.reportButton.setVisibility(View.GONE);

        binding.loadingView.showProgressBar();

        // Show the report button once the loading animation has run
        new Handler().postDelayed(new Runnable() {
                                      @Override
                                      public void run() {
                                          // Runs 3800 ms later on the thread that created the
                                          // Handler, and any exception thrown here is printed
                                          // rather than rethrown.
                                          try {
                                              binding.loadingView.setVisibility(View.GONE);
                                              binding.reportButton.setVisibility(View.VISIBLE);
                                          } catch (Exception exc) {
                                              exc.printStackTrace();


                                          }
                                      }
                                  }
                , 3800
        );

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.reportButton.setOnClickListener(this);
        binding.voiceButton.setOnClickListener(this);
        binding.cameraButton.setOnClickListener(this);
        binding.muteButton.setOnClickListener(this);
        binding.endCallButton.setOnClickListener(this);

        // The report dialog reads this array, so it is loaded once the view exists and before any
        // tap can reach onClick.
        reportReasons=getResources().getStringArray(R.array.report);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.end_call:
                listener.endCall();
                break;
            case R.id.mute_btn:
                // Sends the button's checked state as it reads when the click is handled.
                listener.setMicMuted(binding.muteButton.isChecked());
                break;
            case R.id.camera_btn:
                listener.switchCamera();
                break;
            case R.id.voice_btn:
                listener.setVoiceEnabled(binding.voiceButton.isChecked());
                break;

            // A new dialog is built and stored in this field on every tap of this id.
            case R.id.newbtn:
                dialog= new LovelyChoiceDialog(getActivity())
                        .setTopColorRes( R.color.colorGreen)
                        .setTitle(R.string.report_user)
                        .setIcon(R.drawable.user)
                        .setItems(reportReasons, new LovelyChoiceDialog.OnItemSelectedListener<String>() {
                            @Override
                            public void onItemSelected(int index, String item) {

                                // The index follows the order of the report array, so picking the
                                // second entry gives index 1 and its toast; an index of 3 or more
                                // shows nothing.
                                if (index == 0) {
                                    Toast.makeText(getActivity(), "Fake Gender", Toast.LENGTH_SHORT).show();
                                } else if (index == 1) {
                                    Toast.makeText(getActivity(), "Pornography", Toast.LENGTH_SHORT).show();
                                } else if (index == 2) {
                                    Toast.makeText(getActivity(), "Others", Toast.LENGTH_SHORT).show();
                                }


                            }
                        })

                        .show();

                break;
        }
    }







    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // Throws ClassCastException if the host activity does not implement CallListener.
        listener=(CallListener) this.activity;


    }
}
