/*
 * Creates a row for each MoreItem in the "more" list, showing its icon, title and value.
 */
package com.valdevel.sdk.suspendbox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdevel.sdk.ui.ResourceUtil;

import java.util.List;

public class FunctionItemAdapter extends ArrayAdapter {
    private int layoutRes;
    public FunctionItemAdapter(Context context, int textViewResourceId,
                               List objects) {
        super(context, textViewResourceId, objects);
        // The row layout must contain views with the ids "photo", "name" and "value", or the
        // lookups below return null.
        layoutRes = textViewResourceId;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        MoreItem item = (MoreItem) getItem(position);
        // convertView is not reused, so each call inflates a new row.
        View view = LayoutInflater.from(getContext()).inflate(layoutRes, parent,false);
        ImageView imgView = (ImageView) view.findViewById(ResourceUtil.getId("photo"));
        TextView name = (TextView) view.findViewById(ResourceUtil.getId("name"));
        TextView value = (TextView) view.findViewById(ResourceUtil.getId("value"));
        // getIconRes returns a drawable id, which MoreBoxManager fills from
        // ResourceUtil.getDrawableId("box_list_term").
        imgView.setImageResource(item.getIconRes());
        name.setText(item.getTitle());
        value.setText(item.getValue());
        return view;
    }
}
