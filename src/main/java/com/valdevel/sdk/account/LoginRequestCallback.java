/*
 * Interprets the result of a login GET for both automatic and manual logins. Transport failures
 * and HTML bodies become a failure with no retry. JSON bodies are unwrapped when they carry code,
 * message and result. Codes 400 to 406 set a failure message and a retry flag, and a 406 with a
 * wait value schedules a retry instead. Any other code passes the result to
 * LoginFlow.handleLoginResponse. For automatic logins, the LoginFlow.loggingIn flag decides
 * whether the result is dropped or whether beginLogin is called before LoginFlow is informed.
 */
package com.valdevel.sdk.account;

import android.text.TextUtils;

import com.valdevel.sdk.login.data.RequestCallback;
import com.valdevel.sdk.login.data.UserInfo;
import com.valdevel.sdk.log.Logger;
import com.valdevel.sdk.utils.SdkLog;
import com.valdevel.sdk.utils.NetworkUtils;
import com.valdevel.xutils.exception.HttpException;
import com.valdevel.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录结果请求回调
 */
class LoginRequestCallback extends RequestCallback {

	/**
	 * The request url, as LoginManager passes it.
	 */
	final LoginManager manager;
	/**
	 * Chooses between LoginFlow.beginLogin, for automatic logins, and hideLoginPanel, for manual
	 * ones, on every outcome.
	 */
	final boolean autoLogin;
	final UserInfo loginInfo;
	final String url;

	LoginRequestCallback(LoginManager manager, boolean autoLogin, UserInfo loginInfo, String url) {
		this.manager = manager;
		this.autoLogin = autoLogin;
		this.loginInfo = loginInfo;
		this.url = url;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
		logRequest("auto", error, msg);
		if (isCancelled()) return;
		
		int errorCode = NetworkUtils.classifyError(msg);
		String errorMessage = "";
		if (errorCode > 0) {
			errorMessage = NetworkUtils.errorMessage(LoginManager.context, errorCode);
		}
		// Passes the url, raw message and classified code to DNS resolution after a transport
		// failure.
		NetworkUtils.resolveDns(LoginManager.context, url, msg, errorCode);
		
		if (autoLogin) {
			// An automatic result arriving while a login is already running is dropped without
			// reporting anything.
			if (LoginFlow.getInstance().loggingIn) {
				return;
			}
			LoginFlow.getInstance().beginLogin();
		} else {
			LoginFlow.getInstance().hideLoginPanel();
			Logger.logInfo(errorMessage + "\n" + msg, true);
		}
		LoginFlow.getInstance().handleLoginFailure(loginInfo, autoLogin, false, errorMessage);
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		super.onSuccess(responseInfo);
		logRequest("auto", responseInfo);
		if (isCancelled()) return;
		
		String response = (String) responseInfo.result;
		// For an HTML body, auto-login reports a network failure unless a login is already
		// running; manual login hides the panel and reports it.
		if (LoginFlow.isHtmlResponse(response)) {
			if (autoLogin) {
				if (LoginFlow.getInstance().loggingIn) {
					return;
				}
				LoginFlow.getInstance().beginLogin();
			} else {
				LoginFlow.getInstance().hideLoginPanel();
			}
			LoginFlow.getInstance().handleLoginFailure(loginInfo, autoLogin, false, "登录失败，请检查网络\n" + response);
			return;
		}
		JSONObject result = null;
		int resultCode = 0;
		String resultMsg = "";
		boolean retry = true;
		try {
			// 字符串修复
			response = response.replace("[]", "{}");
			result = new JSONObject(response);
			// Without all three keys, resultCode stays 0 and the whole object is used as the
			// result, which leads to the default case.
			if (result.has("code") && result.has("message") && result.has("result")) {
				ApiResponse respObject = new ApiResponse(response);
				resultCode = respObject.code;
				resultMsg = respObject.message;
				result = respObject.result;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		SdkLog.logInfo("", resultCode + ", " + resultMsg);
		String failMsg = null;
		// Retry stays true only for 401, 404 and 405. The default case sets no failure message, so
		// those codes fall through to the success handling below.
		switch (resultCode) {
		case 400:
			failMsg = "错误请求，请重新登录 " + resultCode;
			retry = false;
			break;

		case 401:
			failMsg = "登录信息已过期，请重新登录";
			break;

		case 403:
			failMsg = "访问失败，请重新登录 " + resultCode;
			retry = false;
			break;

		case 404:
			failMsg = "登录信息已过期，请重新登录 " + resultCode;
			break;
			
		case 405:
			failMsg = "您已修改密码，请重新登录";
			break;

		case 406:
			if (!TextUtils.isEmpty(resultMsg)) {
				// The wait value is read between the first "(" and the first ")"; for example,
				// "busy (30)" yields 30, which schedules a retry and returns. A "(" at index 0, a
				// missing bracket, a non-number or a value of 0 or less falls through to the busy
				// message.
				int start = resultMsg.indexOf("(");
				int end = resultMsg.indexOf(")");
				if (start > 0 && end > 0) {
					start++;
					try {
						int waitTime = Integer.valueOf(resultMsg.substring(start, end));
						if (waitTime > 0) {
							LoginFlow.getInstance().retryLoginAfter(loginInfo, autoLogin, waitTime, getRoute());
							return;
						}
					} catch (Exception e) {
					}
				}
			}
			retry = false;
			failMsg = "登录繁忙，请您稍后再尝试登录";
			break;

		default:
			retry = false;
			break;
		}
		// Reached with a message only for codes 400 to 406; any non-blank message ends the flow as
		// a failure.
		if (failMsg != null && failMsg.trim().length() > 0) {
			if (autoLogin) {
				LoginFlow.getInstance().beginLogin();
			} else {
				LoginFlow.getInstance().hideLoginPanel();
			}
			LoginFlow.getInstance().handleLoginFailure(loginInfo, autoLogin, retry, failMsg);
			return;
		}
		
		if (autoLogin) {
			if (LoginFlow.getInstance().loggingIn) {
				// 登录已开始
				return;
			}
			if (LoginFlow.getInstance().loggingIn) {
				return;
			}
			LoginFlow.getInstance().beginLogin();
			// Action 3 is passed with the saved flag of the login info; a true return means
			// LoginFlow accepted the result.
			if (LoginFlow.getInstance().handleLoginResponse(3, result, loginInfo.isSaved())) {
				return;
			}
		} else {
			LoginFlow.getInstance().hideLoginPanel();
			if (LoginFlow.getInstance().handleLoginResponse(3, result, loginInfo.isSaved())) {
				return;
			}
		}
		// Reached when handleLoginResponse returns false; reported as a failure with an empty
		// message and no retry.
		LoginFlow.getInstance().handleLoginFailure(loginInfo, autoLogin, false, "");
	}

}
