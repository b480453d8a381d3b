package com.valdevel.sdk.suspendbox;

/**
 * A tap on the dim area around the announcement panel closes the screen, as the close button does.
 */
class RootClickListener extends CloseClickListener {

    RootClickListener(AnnouncementView owner) {
        super(owner);
    }
}
