/*
 * Countdown that fails a WebPay when it runs out; ticks are ignored, and the finish goes through
 * reportError, which does nothing once an app was launched.
 */
package com.valdevel.sdk.pay.third;

import android.os.CountDownTimer;

class TimeoutTimer extends CountDownTimer {
  
    final WebPay owner;

    TimeoutTimer(WebPay owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        owner.reportError("打开微信App超时");
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
