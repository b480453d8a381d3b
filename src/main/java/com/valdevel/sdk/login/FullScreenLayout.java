/*
 * Each time its window gains focus, this frame layout forces the owning LoginManager's dialog
 * window to match-parent width and height. It does nothing on focus loss or while the dialog is
 * null.
 */
package com.valdevel.sdk.login;

import android.content.Context;
import android.view.WindowManager;
import android.widget.FrameLayout;

class FullScreenLayout extends FrameLayout {
    final LoginManager owner;

    FullScreenLayout(LoginManager owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && owner.dialog != null) {
            WindowManager.LayoutParams params = owner.dialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            // The new size takes effect only when the attributes are passed back to the window;
            // editing the params object alone does not apply it.
            owner.dialog.getWindow().setAttributes(params);
        }
    }
}
