/*
 * Forwards the final pay outcome to the SdkListener held in PayHelper, then clears it so later
 * reports reach nobody; if no listener is stored, nothing happens.
 */
package com.valdevel.sdk.pay.order;

import com.valdevel.sdk.SdkListener;
import com.valdevel.sdk.pay.PayHelper;

public class SdkPayCallback implements PayCallback{

	@Override
	public void onPayCancel() {
		SdkListener ls = PayHelper.getSdkListener();
		if(ls != null){
			ls.onCancel();
			PayHelper.clearSdkListener();
		}
	}

	@Override
	public void onPaySuccess() {
		SdkListener ls = PayHelper.getSdkListener();
		if(ls != null){
			ls.onSuccess(null);
			PayHelper.clearSdkListener();
		}
	}

}
