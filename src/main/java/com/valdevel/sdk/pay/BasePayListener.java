package com.valdevel.sdk.pay;

/**
 * Result of one pay channel: 200 paid (msg = order id), 201 failed, 202 cancelled, 203 being
 * confirmed, 204 wallet plugin absent, 0 a response that is no pay response.
 */
public interface BasePayListener {
    void onPayResult(int code, CharSequence msg);
}
