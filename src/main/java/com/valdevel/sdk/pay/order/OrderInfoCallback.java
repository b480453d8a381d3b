/*
 * Turns the server's answer to PayServiceImpl.requestOrder into a single OrderCallback call. A
 * network failure becomes an error with a classified message. An empty body or an HTML page also
 * becomes an error. Any other body is passed on whole as the order data, and a null listener means
 * nothing is reported.
 */
package com.valdevel.sdk.pay.order;

import android.content.Context;
import android.text.TextUtils;

import com.valdevel.sdk.log.Logger;
import com.valdevel.sdk.utils.NetworkUtils;
import com.valdevel.xutils.exception.HttpException;
import com.valdevel.xutils.http.ResponseInfo;

class OrderInfoCallback extends PayServiceImpl.BaseOrderRequest {
    final Context context;
	final PayServiceImpl service;
	final OrderCallback listener;
	
	OrderInfoCallback(PayServiceImpl service, OrderCallback listener,Context context){
		this.service = service;
		this.listener = listener;
        this.context = context;
	}

	@Override
	public void onFailure(HttpException e, String msg) {
        Logger.logDebug("e="+e.toString() + "         ,msg="+msg, true);
		if(listener == null){
			return;
		}
		// The default text is the fixed prefix plus the raw failure message; a positive code from
		// NetworkUtils.classifyError replaces it with NetworkUtils.errorMessage for that code.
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
        Logger.logDebug("ret="+result, true);
		if(TextUtils.isEmpty(result)){
			listener.onOrderError(0, "订单信息为空");
		}else{
			// A non-null result means the body was an HTML page; the text extracted from it is not
			// forwarded, only the fixed error is.
			String msg = PayServiceImpl.extractErrorMessage(result);
			if(TextUtils.isEmpty(msg)){
				listener.onOrderSuccess(result);
			}else{
				listener.onOrderError(0,"订单信息错误");
			}
		}
	}

}
