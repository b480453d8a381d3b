/*
 * Handles back presses on the login dialog and ignores them while the loading mask is visible.
 * Otherwise the first press records its time, and a second press within 600 ms cancels login
 * through LoginManager.onCancel.
 */
package com.valdevel.sdk.login;

import com.valdevel.sdk.ui.dialog.PopupDialogFactory;

class BackPressListener
        implements PopupDialogFactory.PopupListener
{

    final LoginManager loginManager;

    BackPressListener(LoginManager loginManager)
    {
        this.loginManager = loginManager;
    }

    @Override
    public void onBackPressed()
    {
        if (this.loginManager.isLoginVisible())
        {
            return;
        } else
        {
            long l = System.currentTimeMillis() - this.loginManager.lastBackClickTime;
            // a second back press within 600 ms cancels the login
            if (l < 600L)
            {
                this.loginManager.onCancel();
            }
            else {
                // A slow press only restarts the window. The timestamp lives on LoginManager, and
                // resetViews resets it to 0 on each new dialog.
                this.loginManager.lastBackClickTime = System.currentTimeMillis();
            }
            return;
        }
    }
}
