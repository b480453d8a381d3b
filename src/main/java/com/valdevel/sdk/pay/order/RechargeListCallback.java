/*
 * Turns the server's reply to PayServiceImpl.queryRechargeList into one OrderCallback call. A
 * failure becomes an error with a classified message, and an empty body becomes an error. Any
 * other body is passed to onOrderSuccess unparsed, with no HTML check.
 */
package com.valdevel.sdk.pay.order;

import android.content.Context;
import android.text.TextUtils;

import com.valdevel.sdk.utils.NetworkUtils;
import com.valdevel.xutils.exception.HttpException;
import com.valdevel.xutils.http.ResponseInfo;

class RechargeListCallback extends PayServiceImpl.BaseOrderRequest {
    final Context context;
	final PayServiceImpl service;
	final OrderCallback listener;
	
	RechargeListCallback(PayServiceImpl service, OrderCallback listener,Context context){
		this.service = service;
		this.listener = listener;
		this.context = context;
	}

	@Override
	public void onFailure(HttpException e, String msg) {
		if(listener == null){
			return;
		}
		// A positive classifyError code replaces this prefixed text with
		// NetworkUtils.errorMessage.
		String message = "订单信息为空\n" + msg;
        int code = NetworkUtils.classifyError(msg);
        if (code > 0) {
            message = NetworkUtils.errorMessage(context, code);
        }
		listener.onOrderError(0, message);
	}

	@Override
	public void onSuccess(ResponseInfo info) {
        super.onSuccess(info);
		if(listener == null){
			return;
		}
		String result = (String)info.result;
		
		if(TextUtils.isEmpty(result)){
			listener.onOrderError(0, "充值列表为空");
		}else{
			listener.onOrderSuccess(result);
		}
	}

}
