package com.yarolegovich.lovelydialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

/**
 * Stand-in for the choice dialog of the lovely-dialog library, which no registry serves: only
 * the members that the app calls.
 */
public class LovelyChoiceDialog {

    /** Hears which item was picked. */
    public interface OnItemSelectedListener<T> {
        void onItemSelected(int position, T item);
    }

    private final Context context;
    private int topColor;
    private int title;
    private int icon;
    private String[] items;
    private OnItemSelectedListener<String> listener;

    public LovelyChoiceDialog(Context context) {
        this.context = context;
    }

    public LovelyChoiceDialog setTopColorRes(int colorRes) {
        topColor = colorRes;
        return this;
    }

    public LovelyChoiceDialog setTitle(int titleRes) {
        title = titleRes;
        return this;
    }

    public LovelyChoiceDialog setIcon(int iconRes) {
        icon = iconRes;
        return this;
    }

    public LovelyChoiceDialog setItems(String[] items, OnItemSelectedListener<String> listener) {
        this.items = items;
        this.listener = listener;
        return this;
    }

    public Dialog show() {
        // The header here is a plain TextView with white text, a left icon and fixed 24 pixel
        // padding, set as the AlertDialog's custom title, not the library's own inflated dialog
        // layout with its separate icon and title views.
        TextView top = new TextView(context);
        top.setText(title);
        top.setBackgroundColor(context.getResources().getColor(topColor));
        top.setTextColor(0xFFFFFFFF);
        top.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        top.setPadding(24, 24, 24, 24);
        return new AlertDialog.Builder(context).setCustomTitle(top)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onItemSelected(which, items[which]);
                    }
                }).show();
    }
}
