/*
 * Runnable that, when run, has its WebPay release the WebView, timer and context while keeping its
 * callback.
 */
package com.valdevel.sdk.pay.third;

/**
 * 数据清理
 */
class CleanupRunnable implements Runnable  {

    final WebPay owner;

    CleanupRunnable(WebPay webPay) {
        this.owner = webPay;
    }

    @Override
    public void run() {
        owner.releaseResources();
    }
    
}
