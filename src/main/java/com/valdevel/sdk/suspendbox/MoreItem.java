package com.valdevel.sdk.suspendbox;

/**
 * One row of the More panel: a title, its shown value and the row icon.
 */
public class MoreItem {
    private String title;
    private String value;
    private int iconRes;

    public MoreItem(String title, String value, int iconRes) {
        this.title = title;
        this.value = value;
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public int getIconRes() {
        return iconRes;
    }
}
