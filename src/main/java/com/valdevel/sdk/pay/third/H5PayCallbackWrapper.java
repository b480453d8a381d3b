/*
 * Clears H5Pay.instance before passing each pay result on to the delegate. A null delegate is
 * allowed and the result is then dropped.
 */
package com.valdevel.sdk.pay.third;

import com.valdevel.sdk.pay.BasePayListener;

final class H5PayCallbackWrapper implements BasePayListener {
    final BasePayListener delegate;

    H5PayCallbackWrapper(BasePayListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onPayResult(int resultCode, CharSequence msg) {
        if(H5Pay.instance != null) {
            H5Pay.instance = null;
        }

        if(this.delegate != null) {
            this.delegate.onPayResult(resultCode, msg);
        }

    }
}
