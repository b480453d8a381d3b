/*
 * Receives one order request's outcome: an error code and message, or the success text.
 */
package com.valdevel.sdk.pay.order;

public interface OrderCallback {
    void onOrderError(int error, String message);
    void onOrderSuccess(String result);
}
