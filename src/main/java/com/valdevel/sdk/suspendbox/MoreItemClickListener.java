/*
 * Passes a tapped row of the "more" list to MoreBoxManager. The position indexes the static items
 * list, which is the same list the adapter shows.
 */
package com.valdevel.sdk.suspendbox;

import android.view.View;
import android.widget.AdapterView;

class MoreItemClickListener implements AdapterView.OnItemClickListener {
    final MoreBoxManager owner;
    MoreItemClickListener(MoreBoxManager owner){
        this.owner=owner;
    }
    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        MoreItem item = (MoreItem) MoreBoxManager.items.get(position);
        // The list is redrawn before the action runs.
        MoreBoxManager.listAdapter.notifyDataSetChanged();
        owner.handleItemClick(item);
    }
}
