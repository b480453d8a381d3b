/*
 * Handles the reply to the recovery SMS request sent by RecoverManager.requestSmsCode. A code of 0
 * opens the SMS view with a cleared input. Any other code, a parse failure or a transport failure
 * hides the login panel and shows a toast.
 */
package com.valdevel.sdk.account;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.valdevel.sdk.login.data.RequestCallback;
import com.valdevel.sdk.utils.SdkLog;
import com.valdevel.xutils.exception.HttpException;
import com.valdevel.xutils.http.ResponseInfo;

class SendSmsCallback extends RequestCallback {
	final RecoverManager owner;
	final String phone;
	final String userName;

	SendSmsCallback(RecoverManager owner, String phone, String userName) {
		this.owner = owner;
		this.phone = phone;
		this.userName = userName;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
		SdkLog.logInfo("sendPhoneSms2GetAuthCode onFailure" + msg);
		LoginFlow.getInstance().hideLoginPanel();
		PhoneRegisterManager.getInstance().showToast(msg);
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		super.onSuccess(responseInfo);
		SdkLog.logInfo("sendPhoneSms2GetAuthCode onSuccess" + responseInfo);
		String msg = "";
		if (responseInfo != null) {
			JSONObject result;
			try {
				// The result is cast to String. A body that is not JSON or has no code throws
				// JSONException, which leaves msg empty for the toast below.
				result = new JSONObject((String) responseInfo.result);
				int code = result.getInt("code");// 错误码
				String message = result.optString("message", null);// 错误信息
				switch (code) {
					case 0:
						owner.showSmsDialog(phone, userName, true);
						LoginFlow.getInstance().hideLoginPanel();
						// Returning here on success skips the error toast at the end.
						return;
					case -1:
						msg = "手机号格式错误";
						break;
					case -2:
						msg = "";
						break;
					case -3:
						msg = "等待时间过期";
						break;
					case -4:
						msg = "短信发送失败";
						break;
					case -5:
						msg = "该手机号已被注册";
						break;
					case -6:
						msg = "该手机号未被注册";
						break;
					default:
						msg = "";
						break;
				}
				// A non-empty server message replaces the local text for the code, except the
				// literal "{}". optString with a null fallback yields null when message is absent,
				// so the local text stays.
				if (!TextUtils.isEmpty(message) && !message.equalsIgnoreCase("{}")) {
					msg = message;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		LoginFlow.getInstance().hideLoginPanel();
		PhoneRegisterManager.getInstance().showToast(msg);
	}
}
