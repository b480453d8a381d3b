// Stand-in for the FN host framework (the game host program that loads this channel adapter): the order-id callback.
package com.lanvelor.fnsdk.core.listener;

import android.os.Bundle;

import com.lanvelor.fnsdk.core.SsjjFNException;

public interface SsjjFNOrderListener {
    void onException(SsjjFNException e);

    void onCompleted(Bundle bundle);
}
