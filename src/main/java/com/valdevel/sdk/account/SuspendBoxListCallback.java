/*
 * Last step of the post-login announcement chain. A non-empty list is opened with LoginFlow's
 * static context, while a null or empty list is ignored.
 */
package com.valdevel.sdk.account;

import com.valdevel.sdk.suspendbox.AnnouncementLauncher;
import com.valdevel.sdk.suspendbox.SimpleBoxListener;

import java.util.List;

class SuspendBoxListCallback extends SimpleBoxListener {

    final SuspendBoxInitCallback parent;

    SuspendBoxListCallback(SuspendBoxInitCallback switchCallback) {
        parent = switchCallback;
    }

    @Override
    public void onDataLoaded(List data) {
        super.onDataLoaded(data);

        if (data == null || data.size() <= 0) {
            return;
        }

        AnnouncementLauncher.open(LoginFlow.context, data);
    }

}
