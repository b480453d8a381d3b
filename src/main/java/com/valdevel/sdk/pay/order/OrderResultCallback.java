/*
 * Turns the server's answer to PayServiceImpl.queryOrder into a single OrderCallback call.
 * Failures, empty bodies, HTML pages and unparsable JSON become errors with code 0. A JSON body
 * whose "code" is 10000 is reported as success with a null result. Any other code is reported as
 * an error carrying that code, with the queried order id in place of a message.
 */
package com.valdevel.sdk.pay.order;

import android.content.Context;
import android.text.TextUtils;

import com.valdevel.sdk.utils.NetworkUtils;
import com.valdevel.xutils.exception.HttpException;
import com.valdevel.xutils.http.ResponseInfo;

import org.json.JSONObject;

class OrderResultCallback extends PayServiceImpl.BaseOrderRequest {
	
	final PayServiceImpl service;
	final OrderCallback listener;
	final String orderId;
    final Context context;
	
	OrderResultCallback(PayServiceImpl service, OrderCallback listener, String orderId,Context context){
		this.service = service;
		this.listener = listener;
		this.orderId = orderId;
        this.context = context;
	}

	@Override
	public void onFailure(HttpException e, String msg) {
		if(listener == null){
			return;
		}
        String message = "订单结果为空\n" + msg;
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
			listener.onOrderError(0, "订单结果为空");
		}else{
			String msg = PayServiceImpl.extractErrorMessage(result);
			
			if(TextUtils.isEmpty(msg)){
				try{
					JSONObject js = new JSONObject(result);
					// getInt throws when "code" is missing or is not a number, and the catch below
					// turns that into the generic result error, the same as malformed JSON.
					int code = js.getInt("code");
					if(code != 10000){
						listener.onOrderError(code, orderId);
					}else{
						listener.onOrderSuccess(null);
					}
				}catch(Exception e){
					listener.onOrderError(0,"订单结果错误");
				}
			}else{
				listener.onOrderError(0,"订单结果错误");
			}
		}
	}

}
