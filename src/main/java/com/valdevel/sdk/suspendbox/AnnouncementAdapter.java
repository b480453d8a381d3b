/*
 * Builds the rows of the announcement list, choosing the row widgets by the current screen
 * orientation. In landscape a row shows the item's title, background and text color. In portrait
 * it shows only the background image. The background and color come from values that
 * FetchResponseCallback set on each item.
 */
package com.valdevel.sdk.suspendbox;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.ui.ResourceUtil;

import java.util.List;

public class AnnouncementAdapter extends ArrayAdapter {
    private int layoutRes;
    public AnnouncementAdapter(Context context, int textViewResourceId,
                        List objects) {
        super(context, textViewResourceId, objects);
        // The layout passed here must contain both the landscape title id and the portrait image
        // id, because getView looks one of them up on every call.
        layoutRes=textViewResourceId;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        AnnouncementItem item = (AnnouncementItem) getItem(position);
        // convertView is not reused, so each call inflates a fresh row.
        View view = LayoutInflater.from(getContext()).inflate(layoutRes, parent,false);
        // Orientation is read from the SDK's activity on every call, so a row built after rotation
        // uses the other widget branch.
        int orientation = ValdeVelSDK.getInstance().getActivity().getResources().getConfiguration().orientation;
        if(orientation== Configuration.ORIENTATION_LANDSCAPE){
            TextView title = (TextView) view.findViewById(ResourceUtil.getId("landscape_announcement_item_title"));
            // backgroundRes holds a drawable resource name, and ResourceUtil resolves it to an id
            // at display time.
            title.setBackgroundResource(ResourceUtil.getDrawableId(item.getBackgroundRes()));
            // Color.parseColor throws IllegalArgumentException if textColor is null or is not a
            // valid color string such as "#FFFFFF".
            title.setTextColor(Color.parseColor(item.getTextColor()));
            title.setText(item.getTitle());
        }
        else{
            ImageView title = (ImageView) view.findViewById(ResourceUtil.getId("portrait_list_item"));
            title.setBackgroundResource(ResourceUtil.getDrawableId(item.getBackgroundRes()));
        }
        return view;
    }
}
