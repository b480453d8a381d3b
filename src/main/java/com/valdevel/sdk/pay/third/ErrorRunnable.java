/*
 * Delivers a failure to a WebPay's callback as code 201 with the given message, then detaches that
 * WebPay.
 */
package com.valdevel.sdk.pay.third;

class ErrorRunnable implements Runnable {
    final WebPay owner;
    final String msg;

    ErrorRunnable(WebPay owner, String msg) {
        this.owner = owner;
        this.msg = msg;
    }

    @Override
    public void run() {
        // The callback is null after finishAndDetach, so a post that runs after detaching delivers
        // nothing.
        if (owner.callback != null) {
            owner.callback.onPayResult(201, msg);
        }
        owner.finishAndDetach();
    }
}
