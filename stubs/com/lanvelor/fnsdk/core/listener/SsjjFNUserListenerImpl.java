// Stand-in for the FN host framework (the game host program that loads this channel adapter): the user listener in place before the game sets its own: forwards to a delegate, or records each callback when there is none.
package com.lanvelor.fnsdk.core.listener;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;

public class SsjjFNUserListenerImpl implements SsjjFNUserListener {
    private final SsjjFNUserListener delegate;

    public SsjjFNUserListenerImpl(SsjjFNUserListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onLoginSucceed(SsjjFNUser user) {
        if (delegate != null) delegate.onLoginSucceed(user);
        else LogUtil.i("onLoginSucceed uid=" + (user == null ? null : user.uid));
    }

    @Override
    public void onLoginFailed(String msg) {
        if (delegate != null) delegate.onLoginFailed(msg);
        else LogUtil.i("onLoginFailed " + msg);
    }

    @Override
    public void onLoginCancel() {
        if (delegate != null) delegate.onLoginCancel();
        else LogUtil.i("onLoginCancel");
    }

    @Override
    public void onLogout() {
        if (delegate != null) delegate.onLogout();
        else LogUtil.i("onLogout");
    }

    @Override
    public void onLogoutException(String msg) {
        if (delegate != null) delegate.onLogoutException(msg);
        else LogUtil.i("onLogoutException " + msg);
    }

    @Override
    public void onSwitchUser(SsjjFNUser user) {
        if (delegate != null) delegate.onSwitchUser(user);
        else LogUtil.i("onSwitchUser uid=" + (user == null ? null : user.uid));
    }
}
