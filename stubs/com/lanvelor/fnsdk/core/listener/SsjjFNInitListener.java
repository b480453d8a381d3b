// Stand-in for the FN host framework (the game host program that loads this channel adapter): the init callback.
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNInitListener {
    void onSucceed();

    void onFailed(String msg);
}
