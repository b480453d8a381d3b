package com.valdevel.sdk.suspendbox;

import java.util.ArrayList;

/**
 * Posted once the content image is laid out: shows the list handed in, first item selected.
 * setAnnouncements clears its target first, so it gets a copy.
 */
class ShowFirstAnnouncementRunnable implements Runnable {
    final AnnouncementView owner;

    ShowFirstAnnouncementRunnable(AnnouncementView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.setAnnouncements(new ArrayList(owner.announcements));
    }
}
