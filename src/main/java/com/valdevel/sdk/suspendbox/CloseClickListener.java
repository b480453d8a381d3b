/*
 * Closes the announcement screen by finishing its owner's activity when the view is tapped.
 */
package com.valdevel.sdk.suspendbox;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final AnnouncementView owner;

    CloseClickListener(AnnouncementView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.getActivity().finish();
    }
}
