/*
 * Checks whether the current account is real-name verified and stores the answer. A "4017" failure
 * is logged as already verified, and other failures are logged as errors.
 */
package com.valdevel.sdk.account;

import android.content.Context;

import com.valdevel.sdk.log.Logger;
import com.valdevel.sdk.utils.HttpUtils;
import com.valdevel.sdk.utils.MessageUtils;
import com.valdevel.sdk.utils.PrefsUtils;

import org.json.JSONObject;

final class RealNameCheckListener implements HttpUtils.HttpResultListener {
	final boolean showToast;
	final Context context;

	RealNameCheckListener(boolean showToast, Context context) {
		this.showToast = showToast;
		this.context = context;
	}

	@Override
	public void onFailure(String errorCode, String errorMsg) {
		int c = -1;
		switch (errorCode) {
		case "4017":
			c = 0;
			break;
		}
		switch (c) {
		case 0:
			Logger.logInfo("当前账号已实名认证", true);
			break;
		default:
			Logger.logError("实名认证错误，code=" + errorCode + "     ,msg=" + errorMsg, true);
			break;
		}
	}

	@Override
	public void onSuccess(JSONObject param) {
		JSONObject result = param.optJSONObject("result");
		// Only the value "0" counts as unverified; a missing field reads as empty and counts as
		// verified.
		boolean isVerified = result.optString("is_verify").equals("0") ? false : true;
		if (!isVerified) {
			if (showToast) {
				// When the toast flag is set, a message is posted and the function returns, so the
				// unverified state is not saved.
				MessageUtils.sendMessage(5, 0, 0, null);
				return;
			}
			PrefsUtils.saveRealNameState(context, false);
		} else {
			PrefsUtils.saveRealNameState(context, true);
		}
	}
}
