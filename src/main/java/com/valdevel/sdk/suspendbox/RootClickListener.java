package com.valdevel.sdk.suspendbox;

import android.view.View;

/**
 * A tap on the dim area around the announcement panel closes the screen.
 */
class RootClickListener implements View.OnClickListener {
    final AnnouncementView owner;

    RootClickListener(AnnouncementView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.getActivity().finish();
    }
}
