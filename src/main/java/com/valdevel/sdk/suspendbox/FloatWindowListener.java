package com.valdevel.sdk.suspendbox;

/**
 * The host's hook for the floating box's switch-account action.
 */
public interface FloatWindowListener {
    void onSwitchUser();
}
