// Stand-in for the FN host framework (the game host program that loads this channel adapter): the exit-dialog callback.
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNExitDialogListener {
    void onExit();

    void onCancel();
}
