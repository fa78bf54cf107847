/*
 * Shows five promoted apps in a three-column grid in random order, along with a skip button, and
 * turns Back into an exit dialog. onCreate stores the static instance and creates an
 * AppContextHolder before the list loads.
 */
package com.zennenix.livevideocall.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zennenix.livevideocall.ExitDialog;
import com.zennenix.livevideocall.adapter.AppItem;
import com.zennenix.livevideocall.adapter.MoreAppsAdapter;
import com.zennenix.livevideocall.appinfo.AppContextHolder;

import java.util.ArrayList;
import java.util.Collections;

import strangercall.videoscreencall.livevideochat.chatgirls.girlsfriendvideocall.videolive.R;

public class SkipActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in onCreate and never cleared in this class.
     */
    public static AppCompatActivity instance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip);
        instance=this;
        new AppContextHolder(SkipActivity.this);
        loadApps();

        FrameLayout adbanner = findViewById(R.id.adbanner);
        RelativeLayout adViewContainer = findViewById(R.id.adViewContainer);


    }

    private void loadApps(){

        // Each entry gives a label, a package name and a drawable for its image.
        ArrayList<AppItem> list = new ArrayList<>();
        list.add(new AppItem("Tv Remote", "com.example.tvremote", R.drawable.ead1));
        list.add(new AppItem("Blur Camera", "com.example.blurcamera", R.drawable.ead2));
        list.add(new AppItem("Fake Video call - Girlfriend video call live","com.example.fakevideocall", R.drawable.ead3));
        list.add(new AppItem("Live Voice Navigation - Near By Me", "com.example.livevoice", R.drawable.ead4));
        list.add(new AppItem("Screen Mirroring With TV : Wireless Mirroring App", "com.example.screenmirroring", R.drawable.ead5));

        RecyclerView recyclerView = findViewById(R.id.TrendingAllApps_recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(mLayoutManager);
        // The list is shuffled before setAdapter, so the order changes on each launch but stays
        // fixed while the screen lives.
        Collections.shuffle(list);
        recyclerView.setAdapter(new MoreAppsAdapter(list,this));

        Button btnSkip = findViewById(R.id.btn_skip);

        btnSkip.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.btn_skip:

                break;
        }

    }
    @Override
    public void onBackPressed()
    {

        try {
            // Back shows ExitDialog instead of closing; if showing it throws, the exception is
            // printed and the screen stays open.
            new ExitDialog(SkipActivity.this).show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
