package com.valdevel.sdk.suspendbox;

import android.view.View;
import android.widget.AdapterView;

class MoreItemClickListener implements AdapterView.OnItemClickListener {
    final MoreBoxManager owner;
    MoreItemClickListener(MoreBoxManager owner){
        this.owner=owner;
    }
    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        MoreItem item = (MoreItem) MoreBoxManager.items.get(i);
        MoreBoxManager.listAdapter.notifyDataSetChanged();
        owner.handleItemClick(item);
    }
}
