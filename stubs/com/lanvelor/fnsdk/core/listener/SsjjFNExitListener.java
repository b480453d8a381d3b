// Stand-in for the FN host framework (the game host program that loads this channel adapter): the exit callback.
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNExitListener {
    void onCompleted();
}
