/*
 * Opens the announcement view, passing the list of announcements as a Serializable Intent extra.
 */
package com.valdevel.sdk.suspendbox;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.List;

public class AnnouncementLauncher {
    public static String annListDataKey="ann_list_data_key";
    public static void open(Context context,List actList){
        Intent intent = new Intent();
        // The cast succeeds for an ArrayList, but a List that isn't Serializable throws
        // ClassCastException here.
        intent.putExtra(annListDataKey, (Serializable) actList);
        AnnouncementView.launch(context, intent, "openAnnouncement");
    }
}
