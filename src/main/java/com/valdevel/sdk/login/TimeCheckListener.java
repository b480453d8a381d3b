/*
 * Receives NetworkTimeCallback's verdict: 1 for a clock within 300 seconds of the server, 2
 * otherwise.
 */
package com.valdevel.sdk.login;

public interface TimeCheckListener {
    void onTimeResult(int result);
}
