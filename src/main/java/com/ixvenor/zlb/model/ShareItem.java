package com.ixvenor.zlb.model;

/**
 * One item of the share dialog: its icon and its name.
 */
public class ShareItem {
    private int icon;
    private String name;

    public ShareItem(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
