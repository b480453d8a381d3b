/*
 * Handles the HTTP reply of an announcement request: failures go straight to RequestCallback, and
 * a successful JSON body is checked for code "100" together with an eject field. Only eject "1"
 * triggers onSwitch(true) on the FetchRunnable's callback; any other eject value just logs the
 * message.
 */
package com.valdevel.sdk.suspendbox;

import android.util.Log;

import com.valdevel.sdk.login.data.RequestCallback;
import com.valdevel.xutils.exception.HttpException;
import com.valdevel.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

class AnnouncementCallback extends RequestCallback{
		
		AnnouncementCallback(FetchRunnable fetchRunnable) {
			this.fetchRunnable = fetchRunnable;
		}

		final FetchRunnable fetchRunnable;

		@Override
		public void onFailure(HttpException error, String msg) {
			super.onFailure(error, msg);
		}

		@Override
		public void onSuccess(ResponseInfo responseInfo) {
			super.onSuccess(responseInfo);
			String resultInfo = (String) responseInfo.result;
			Log.d("=announcement===success", resultInfo);
			try {
				JSONObject json = new JSONObject(resultInfo);
				// A missing code becomes the empty string, so such a reply is ignored; a body that
				// is not JSON only prints the stack trace.
				String code = json.has("code") ? json.getString("code") : "";

				if (code.equals("100") && json.has("eject")) {

					String eject = json.getString("eject");

					if ("1".equals(eject)) {
						fetchRunnable.callback.onSwitch(true);
					} else {
						String msg = json.has("msg") ? json
								.getString("msg") : "获取msg信息失败";
						
						Log.d("登录完成获取公告显示弹框", msg);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}
