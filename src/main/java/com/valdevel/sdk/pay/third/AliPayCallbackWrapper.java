package com.valdevel.sdk.pay.third;

import com.valdevel.sdk.pay.BasePayListener;

final class AliPayCallbackWrapper implements BasePayListener {
    final BasePayListener delegate;

    AliPayCallbackWrapper(BasePayListener delegate) {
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
