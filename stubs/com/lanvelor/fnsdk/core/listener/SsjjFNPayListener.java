// Stand-in for the FN host framework (the game host program that loads this channel adapter): the game's pay callback.
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNPayListener {
    void onSucceed();

    void onFailed(String msg);

    void onCancel();
}
