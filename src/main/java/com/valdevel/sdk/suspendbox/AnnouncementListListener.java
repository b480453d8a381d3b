/*
 * Receives the result of an announcement fetch and hands a successful list to its
 * AnnouncementView. A failure is only logged.
 */
package com.valdevel.sdk.suspendbox;

import android.util.Log;

import com.valdevel.xutils.exception.HttpException;

import java.util.List;

class AnnouncementListListener extends SimpleBoxListener {
    final AnnouncementView parent;
    AnnouncementListListener(AnnouncementView p){
        this.parent=p;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
        // e can be null, because FetchResponseCallback reports parse errors and server errors
        // without an exception, and the log then prints "null".
        Log.d("===announcement===error", e + s);
    }

    @Override
    public void onDataLoaded(List list) {
        super.onDataLoaded(list);
        parent.setAnnouncements(list);
    }
}
