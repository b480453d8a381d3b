/*
 * Clears H5PayLauncher.instance before passing every pay result on unchanged to the delegate. A
 * null delegate is allowed and the result is then dropped.
 */
package com.valdevel.sdk.pay.third;

import com.valdevel.sdk.pay.BasePayListener;

final class H5PayLauncherCallbackWrapper implements BasePayListener {
    final BasePayListener delegate;

    H5PayLauncherCallbackWrapper(BasePayListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onPayResult(int resultCode, CharSequence msg) {
        if(H5PayLauncher.instance != null) {
            H5PayLauncher.instance = null;
        }

        if(this.delegate != null) {
            this.delegate.onPayResult(resultCode, msg);
        }

    }
}
