package com.valdevel.sdk.pay.order;

import android.content.Context;
import android.content.Intent;

/**
 * Starts payment flows by pay type. The type numbers are the pay_type values that PayTypeParser
 * reads.
 */
public interface PayDispatcher {
	void resetPayState();
	void openPayActivity(Intent aty);
	void startPayment(String orderId, String callbackInfo, boolean isOrientationPortrait, PayListener listener);
	boolean isPayTypeInstalled(Context context, int payType);
	boolean isPayTypeAvailable(int payType);
	void openPay(int type, String orderId, PayListener listener);
	void openAppPay(int type, String orderId, PayListener listener);
	void releasePayResources();
}
