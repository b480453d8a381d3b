/*
 * Delivers success to a WebPay's callback as code 200 with its order id as data, then detaches
 * that WebPay.
 */
package com.valdevel.sdk.pay.third;

class SuccessRunnable implements Runnable {
    final WebPay owner;

    SuccessRunnable(WebPay owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            owner.callback.onPayResult(200, owner.orderId);
        }
        owner.finishAndDetach();
    }
}
