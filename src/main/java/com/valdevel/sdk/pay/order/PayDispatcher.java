/*
 * Operations for running a payment: opening the pay screen or an H5 page, handing an order
 * response to a pay type, checking whether a pay type can be used, and releasing pay state
 * afterwards.
 */
package com.valdevel.sdk.pay.order;

import android.content.Context;
import android.content.Intent;

public interface PayDispatcher {
	void resetPayState();
	void openPayActivity(Intent intent);
	void startPayment(String url, String title, boolean isOrientationPortrait, PayListener listener);
	boolean isPayTypeInstalled(Context context, int payType);
	boolean isPayTypeAvailable(int payType);
	void openPay(int type, String orderResponse, PayListener listener);
	void openAppPay(int type, String orderResponse, PayListener listener);
	void releasePayResources();
}
