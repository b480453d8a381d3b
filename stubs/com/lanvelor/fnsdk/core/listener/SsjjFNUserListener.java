// Stand-in for the FN host framework (the game host program that loads this channel adapter): the game's user callback.
package com.lanvelor.fnsdk.core.listener;

import com.lanvelor.fnsdk.core.entity.SsjjFNUser;

public interface SsjjFNUserListener {
    void onLoginSucceed(SsjjFNUser user);

    void onLoginFailed(String msg);

    void onLoginCancel();

    void onLogout();

    void onLogoutException(String msg);

    void onSwitchUser(SsjjFNUser user);
}
