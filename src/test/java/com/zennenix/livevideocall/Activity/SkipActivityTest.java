/*
 * Checks SkipActivity's grid of promoted apps and its confirmation on back. setUp blocks the Play
 * services identifier bind and builds a new activity for each test, so the dialogs and started
 * intents of one test do not carry into the next.
 */
package com.zennenix.livevideocall.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import strangercall.videoscreencall.livevideochat.chatgirls.girlsfriendvideocall.videolive.R;

@RunWith(RobolectricTestRunner.class)
public class SkipActivityTest {

    SkipActivity activity;

    @Before
    public void setUp() {
        // An ad load that an earlier test left running may still bind the Play services id service.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        activity = Robolectric.setupActivity(SkipActivity.class);
    }

    @Test
    public void gridShowsFiveAppsAndATapOpensTheStorePage() {
        RecyclerView grid = activity.findViewById(R.id.TrendingAllApps_recycler_view);
        // Three spans, and five child views attached. getChildCount counts only the views laid
        // out, so every item must be bound on screen at once.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(5, grid.getChildCount());

        View item = grid.getChildAt(0);
        String name = ((TextView) item.findViewById(R.id.app_name)).getText().toString();
        item.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The expected package is derived from the tapped item's displayed name, so the test holds
        // whichever app comes first. A name matching none of the first four prefixes maps to
        // screenmirroring.
        String expected = name.startsWith("Tv") ? "tvremote" : name.startsWith("Blur") ? "blurcamera"
                : name.startsWith("Fake") ? "fakevideocall" : name.startsWith("Live") ? "livevoice" : "screenmirroring";
        assertEquals("market://details?id=com.example." + expected, store.getDataString());
    }

    @Test
    public void backAsksBeforeLeaving() {
        activity.onBackPressed();
        // The dialog is the support-library AlertDialog, unlike the platform one in the call
        // screen test, so the cast uses the android.support.v7 class.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // idle() lets the dismissal that the negative button posts run before the dialog and the
        // activity are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // A second back press opens a new dialog, so getLatestDialog is read again. Its positive
        // button must finish the activity.
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
