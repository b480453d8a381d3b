/*
 * Sends clicks on the login dialog's root view to LoginManager.refreshPage, which hides an open
 * account list.
 */
package com.valdevel.sdk.login;

import android.view.View;

class LoginViewClickListener
        implements View.OnClickListener
{

    final LoginManager loginManager;

    LoginViewClickListener(LoginManager loginManager)
    {
        this.loginManager = loginManager;
    }

    @Override
    public void onClick(View view)
    {
        this.loginManager.refreshPage();
    }
}
