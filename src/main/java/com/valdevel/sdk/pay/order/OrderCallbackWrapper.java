package com.valdevel.sdk.pay.order;

//包装回调，原回调为空时忽略消息
class OrderCallbackWrapper implements OrderCallback{
	final PayManager payModel;
	final OrderCallback iBillListener;
	OrderCallbackWrapper(PayManager payModel, OrderCallback iBillListener){
		this.payModel = payModel;
		this.iBillListener = iBillListener;
	}
	
	@Override
	public void onOrderError(int err, String msg) {
		// This null check lets requestOrder accept a null listener.
		if(iBillListener != null){
			iBillListener.onOrderError(err, msg);
		}
	}

	@Override
	public void onOrderSuccess(String data) {
		if(iBillListener != null){
			iBillListener.onOrderSuccess(data);
		}
	}
}
