/*
 * Listener wrapper that clears the in-progress WebPay on every result, then forwards the result to
 * the wrapped listener if there is one.
 */
package com.valdevel.sdk.pay.third;

import com.valdevel.sdk.pay.BasePayListener;

final class WebPayCallbackWrapper implements BasePayListener {
    final BasePayListener delegate;
    
    WebPayCallbackWrapper(BasePayListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onPayResult(int code, CharSequence data) {
        if (WebPay.current != null) {
            WebPay.current = null;
        }
        if (this.delegate != null) {
            this.delegate.onPayResult(code, data);
        }
    }
    
}
