/*
 * Receives the announcement switch state from the fetch that finishLogin starts. When the switch
 * is on, it asks the same fetcher for the list and hands it to SuspendBoxListCallback; when it is
 * off, nothing more happens.
 */
package com.valdevel.sdk.account;

import com.valdevel.sdk.suspendbox.AnnouncementFetcher;
import com.valdevel.sdk.suspendbox.SimpleBoxListener;

class SuspendBoxInitCallback extends SimpleBoxListener {

    final LoginFlow outer;
    final AnnouncementFetcher suspendBox;

    SuspendBoxInitCallback(LoginFlow outer, AnnouncementFetcher suspendBox) {
        this.outer = outer;
        this.suspendBox = suspendBox;
    }

    @Override
    public void onSwitch(boolean boxOn) {
        super.onSwitch(boxOn);
        if (!boxOn) {
            return;
        }

        suspendBox.fetchAnnouncements(new SuspendBoxListCallback(this));
    }

}
