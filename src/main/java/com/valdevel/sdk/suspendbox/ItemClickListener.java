/*
 * Restyles every announcement row, with landscape or portrait background names chosen by
 * owner.orientation. It redraws the list, shows the tapped announcement, and then either downloads
 * its picture or clears the content image.
 */
package com.valdevel.sdk.suspendbox;

import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;

/**
 * Selects the tapped announcement row: row styles as FetchResponseCallback sets them, then the
 * announcement and its picture are shown.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final AnnouncementView owner;

    ItemClickListener(AnnouncementView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        boolean landscape = owner.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Every row is restyled, not only the tapped one, so the previous selection loses its
        // selected look.
        for (int i = 0; i < owner.announcements.size(); i++) {
            AnnouncementItem each = (AnnouncementItem) owner.announcements.get(i);
            if (i == position) {
                each.setBackgroundRes(landscape ? "float_announce_landscape_item_selected"
                        : "float_announcement_portrait_item_selected");
                each.setTextColor("#492c2e");
            } else {
                each.setBackgroundRes(landscape ? "float_announce_landscape_item_unselected"
                        : "float_announcement_portrait_item_unselected");
                each.setTextColor("#FFFFFF");
            }
        }
        ((AnnouncementAdapter) owner.listView.getAdapter()).notifyDataSetChanged();
        AnnouncementItem item = (AnnouncementItem) owner.announcements.get(position);
        owner.showAnnouncement(item);
        // getPicture must not be null, because equals is called on it. An empty picture clears the
        // image with loadContentImage("") instead of starting a download.
        if (item.getPicture().equals("")) {
            owner.loadContentImage("");
        } else {
            owner.downloadImage(item.getPicture());
        }
    }
}
