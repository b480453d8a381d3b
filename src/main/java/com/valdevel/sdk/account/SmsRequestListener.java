/*
 * Handles the reply to the password recovery post. A failure maps the server error code to a type
 * and then the type to a toast text, while a success shows a toast and sends message 6 through
 * MessageUtils.
 */
package com.valdevel.sdk.account;

import org.json.JSONObject;

import com.valdevel.sdk.log.Logger;
import com.valdevel.sdk.utils.HttpUtils;
import com.valdevel.sdk.utils.MessageUtils;

class SmsRequestListener implements HttpUtils.HttpResultListener {

	final RecoverManager owner;

	SmsRequestListener(RecoverManager owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(String errCode, String errMsg) {
		String errStr = errCode + "  ,msg=" + errMsg;
		Logger.logError(errStr, true);
		// Codes not listed keep type -1 and fall to the default text. For example, "4007" becomes
		// type 4, which gives the password length message.
		int type = -1;
		switch (errCode) {
			case "-1":
				type = 8;
				break;
			case "3997":
				type = 0;
				break;
			case "4002":
				type = 1;
				break;
			case "4009":
				type = 5;
				break;
			case "4010":
				type = 6;
				break;
			case "4003":
				type = 2;
				break;
			case "4012":
				type = 7;
				break;
			case "4006":
				type = 3;
				break;
			case "4007":
				type = 4;
				break;
		}
		String msg;
		switch (type) {
			case 0:
				msg = "";
				break;
			case 1:
				msg = "请输入手机号";
				break;
			case 2:
				msg = "";
				break;
			case 3:
				msg = "用户名长度应在3-20字符之间";
				break;
			case 4:
				msg = "密码长度应在6-20字符之间";
				break;
			case 5:
				msg = "请输入用户名";
				break;
			case 6:
				msg = "";
				break;
			case 7:
				msg = "";
				break;
			case 8:
				msg = "";
				break;
			default:
				msg = "出现错误了。请稍后再试，或转人工申诉。";
		}
		MessageUtils.sendToastMessage(msg);
	}

	@Override
	public void onSuccess(JSONObject result) {
		MessageUtils.sendToastMessage("");
		MessageUtils.sendMessage(6, 0, 0, null);
	}

}
