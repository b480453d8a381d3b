/*
 * Reports the outcome of a real-name verification request by showing a toast, setting
 * SdkState.isRealNameVerified and notifying the floating service. Every path sends the same
 * "Success" message to the floating service.
 */
package com.valdevel.sdk.account;

import com.valdevel.sdk.SdkState;
import com.valdevel.sdk.login.data.RequestCallback;
import com.valdevel.sdk.suspendbox.FloatingService;
import com.valdevel.sdk.utils.MessageUtils;
import com.valdevel.xutils.exception.HttpException;
import com.valdevel.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class RealNameAuthCallback extends RequestCallback {
	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
		MessageUtils.sendToastMessage("实名认证失败");
		SdkState.isRealNameVerified = false;
		FloatingService.sendMessage(2, "Success");
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		super.onSuccess(responseInfo);

		String result = (String) responseInfo.result;
		try {
			JSONObject resultJson = new JSONObject(result);
			String code = "";
			if (resultJson.has("code"))
				code = resultJson.getString("code");
			// Only the string "100" counts as verified; a missing code stays empty and is treated
			// as a failure.
			if (code.equals("100")) {
				MessageUtils.sendToastMessage("实名认证成功");
				SdkState.isRealNameVerified = true;
			} else {
				MessageUtils.sendToastMessage("实名认证失败");
				SdkState.isRealNameVerified = false;
			}
		} catch (JSONException e) {
			// On unparsable JSON, no toast is shown and the verified flag keeps its previous
			// value.
			e.printStackTrace();
		}
		FloatingService.sendMessage(2, "Success");
	}

}
