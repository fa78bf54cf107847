package com.zennenix.livevideocall.adapter;

/**
 * An app of the more apps grid: its name, its package and its icon.
 */
public class AppItem {
    public final String name;
    public final String packageName;
    public final int icon;

    public AppItem(String name, String packageName, int icon) {
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
    }
}
