package com.c.a;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

/**
 * Stand-in for the choice dialog of the lovely-dialog library, which no registry serves: only
 * the members that the app calls. d() colours its top, a(int) titles it, b(int) gives it an icon,
 * a(String[], b_3) lists the items, and b() shows it.
 */
public class b_2 {

    /** Hears which item was picked. */
    public interface b_3<T> {
        void a(int index, T item);
    }

    private final Context context;
    private int topColor;
    private int title;
    private int icon;
    private String[] items;
    private b_3<String> listener;

    public b_2(Context context) {
        this.context = context;
    }

    public b_2 d(int colorRes) {
        topColor = colorRes;
        return this;
    }

    public b_2 a(int titleRes) {
        title = titleRes;
        return this;
    }

    public b_2 b(int iconRes) {
        icon = iconRes;
        return this;
    }

    public b_2 a(String[] items, b_3<String> listener) {
        this.items = items;
        this.listener = listener;
        return this;
    }

    public Dialog b() {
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
                        listener.a(which, items[which]);
                    }
                }).show();
    }
}
