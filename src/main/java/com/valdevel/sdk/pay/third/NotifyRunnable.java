/*
 * Runs on the main thread to report the H5Pay order with code 200, then clears that order's state.
 */
package com.valdevel.sdk.pay.third;

class NotifyRunnable implements Runnable {
    final H5Pay owner;

    NotifyRunnable(H5Pay owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if(this.owner.callback != null) {
            this.owner.callback.onPayResult(200, this.owner.order);
        }

        this.owner.reset();
    }
}
