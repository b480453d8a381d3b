/*
 * Closes the "more" panel when its title bar is tapped. It dismisses the menu, hides the panel and
 * the main layout, and shows the floating box image again.
 */
package com.valdevel.sdk.suspendbox;

import android.view.View;

 class MoreTitleClickListener implements View.OnClickListener {
    final MoreBoxManager owner;
    MoreTitleClickListener(MoreBoxManager owner){
        this.owner=owner;
    }

    @Override
    public void onClick(View view) {
        FloatingBoxState.getInstance().dismissMenu();
        MoreBoxManager.moreLayout.setVisibility(View.GONE);
        FloatingService.boxImage.setVisibility(View.VISIBLE);
        FloatingManager.mainLayout.setVisibility(View.GONE);
    }
}
