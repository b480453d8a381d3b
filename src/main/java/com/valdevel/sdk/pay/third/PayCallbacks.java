/*
 * Declares a listener interface for completion, a coded result, and errors.
 */
package com.valdevel.sdk.pay.third;

public class PayCallbacks {

    public interface Callback {
        void onComplete();
        void onResult(int code, String message);
        void onError();
    }

}
