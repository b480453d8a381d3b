/*
 * Forwards each order result unchanged to the wrapped callback and drops it when that callback is
 * null. The PayManager is only stored.
 */
package com.valdevel.sdk.pay.order;

//包装回调，原回调为空时忽略消息
class OrderCallbackWrapper implements OrderCallback{
	final PayManager payManager;
	final OrderCallback callback;
	OrderCallbackWrapper(PayManager payManager, OrderCallback callback){
		this.payManager = payManager;
		this.callback = callback;
	}
	
	@Override
	public void onOrderError(int err, String msg) {
		// This null check lets requestOrder accept a null listener.
		if(callback != null){
			callback.onOrderError(err, msg);
		}
	}

	@Override
	public void onOrderSuccess(String data) {
		// Success is guarded in the same way as errors.
		if(callback != null){
			callback.onOrderSuccess(data);
		}
	}
}
