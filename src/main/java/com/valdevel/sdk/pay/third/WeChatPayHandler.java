/*
 * Receives WeChat SDK intents through one shared handler, turns a pay response into a message, and
 * reports a mapped result code and text to the listener. onCreate must run first because it
 * creates the API object that onNewIntent and dispatchIntent use. Both pass the intent to the SDK,
 * which calls onResp. onResp posts to handler, which calls reportResult.
 */
package com.valdevel.sdk.pay.third;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valdevel.sdk.pay.BasePayListener;
import com.valdevel.sdk.utils.SdkLog;

/**
 * 微信充值回调
 */
public class WeChatPayHandler implements IWXAPIEventHandler {

	private IWXAPI wxApi;
	
	private BasePayListener callback = null;
	private String orderId = "";
	
	private static WeChatPayHandler inst;
	
	/**
	 * Lazy and unsynchronized; the first caller's thread also supplies the Looper for handler,
	 * since that Handler is built without one.
	 */
	public static WeChatPayHandler getInstance(){
		if(inst == null){
			inst = new WeChatPayHandler();
		}
		return inst;
	}
	
	/**
	 * 汇报结果
	 * @param code 微信返回的错误码
	 */
	private void reportResult(int code){
		if(callback == null){
			return;
		}
		
		String data = "";
		// Maps WeChat codes onto the listener's codes: ERR_OK becomes 200 with the order id,
		// ERR_USER_CANCEL becomes 202, and the listed failures become 201. Anything else,
		// including the -999 that onResp posts for non-pay responses, becomes 0 with empty data.
		switch (code) {
		case BaseResp.ErrCode.ERR_OK:
			code = 200;
			data = "订单号：" + orderId;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			code = 202;
			data = "充值取消";
			break;
		case BaseResp.ErrCode.ERR_SENT_FAILED:
			data = "发送失败" + "\n订单号: " + orderId;
			code = 201;
			break;
		case BaseResp.ErrCode.ERR_COMM:
			data = "充值失败(ERR_COMM)" + "\n订单号: " + orderId;
			code = 201;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			data = "微信验证失败";
			code = 201;
			break;
		case BaseResp.ErrCode.ERR_UNSUPPORT:
			data = "您的微信版本不支持充值，请升级微信";
			code = 201;
			break;
		default:
			code = 0;
			break;
		}
		callback.onPayResult(code, data);
	}

	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				int errCode = msg.arg1;
				reportResult(errCode);
				break;
			}
			return false;
		}
	});

	private boolean returnValue = true;

	private boolean handled = false;
	public void setOrderId(String orderId){
		this.orderId = orderId;
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		SdkLog.logInfo("", "wx pay callback, onActivityResult");
		return false;
	}

	public boolean onCreate(Context activity, Intent intent, Bundle bundle) {

		wxApi = WXAPIFactory.createWXAPI(activity, "");
		handled = dispatchIntent(intent);

		SdkLog.logInfo("", "wx pay callback, onCreate");
		return returnValue;
	}

	public boolean onNewIntent(Intent intent) {
		handled = dispatchIntent(intent);
		
		SdkLog.logInfo("", "wx pay callback, onNewIntent");
		return returnValue;
	}

	private boolean dispatchIntent(Intent intent) {
		
		// Intents that carry neither WeChat extra are refused before they reach the SDK, so
		// unrelated intents return false.
		if(intent.getIntExtra("_mmessage_sdkVersion", -1) == -1 && intent.getStringExtra("_mmessage_content") == null) {
			return false;
		}
		return wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// 5: pay response type
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			if (resp != null) {
				Message msg = new Message();
				msg.what = 1;
				msg.arg1 = resp.errCode;
				handler.sendMessage(msg);
				return;
			}
		}
		
		// A non-pay response is still reported, with -999, which reportResult turns into code 0.
		Message msg = new Message();
		msg.what = 1;
		msg.arg1 = -999;
		handler.sendMessage(msg);
	}
	
}
