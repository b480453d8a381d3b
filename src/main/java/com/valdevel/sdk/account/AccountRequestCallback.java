/*
 * Handles the HTTP result of a LoginRequest, which is kept as the callback's tag so the success
 * path can read its action, user and password. Failures are turned into a user message, shown, and
 * forwarded to the login callback when one is set. Successful bodies that look like HTML are
 * reported as network errors. Other bodies are unwrapped by ApiResponse and dispatched on the
 * result code: code 300 hands the result to LoginFlow, and the other codes show a message. Once
 * past the cancel check, every success path ends by hiding the login panel.
 */
package com.valdevel.sdk.account;

import android.text.TextUtils;
import android.widget.Toast;

import com.valdevel.sdk.login.LoginManager;
import com.valdevel.sdk.login.RegistrationManager;
import com.valdevel.sdk.login.data.AccountStore;
import com.valdevel.sdk.login.data.RequestCallback;
import com.valdevel.sdk.login.data.UserInfo;
import com.valdevel.sdk.utils.NetworkUtils;
import com.valdevel.sdk.utils.UiNotifier;
import com.valdevel.xutils.exception.HttpException;
import com.valdevel.xutils.http.ResponseInfo;

import org.json.JSONObject;

public class AccountRequestCallback extends RequestCallback {
	long startTime = System.currentTimeMillis();
	
	protected AccountRequestCallback(LoginRequest request) {
		// onSuccess casts getTag() back to LoginRequest, so the tag must stay the request object.
		setTag(request);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Reset here so the recorded start covers the request itself rather than the time since
		// construction.
		startTime = System.currentTimeMillis();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// Logging happens before the cancel check, so cancelled requests are still logged.
		logRequest("", error, msg);
		if (isCancelled()) return;
		
		LoginFlow.getInstance().hideLoginPanel();
		
		// A positive classification maps to a message from NetworkUtils; zero or a negative value
		// falls back to the fixed prefix plus the raw msg.
		int errorCode = NetworkUtils.classifyError(msg);
		String errorMessage = "";
		if (errorCode > 0) {
			errorMessage = NetworkUtils.errorMessage(LoginManager.getContext(), errorCode);
		} else {
			errorMessage = "操作取消！\n" + msg;
		}
		PhoneRegisterManager.getInstance().showMessage(errorMessage, Toast.LENGTH_LONG);
		LoginFlow.getInstance().hideLoginPanel();
		// Only notified when a callback is registered; it receives the same code and text the user
		// was shown.
		if (LoginManager.getInstance().loginCallback != null) {
			LoginManager.getInstance().loginCallback
					.onFailure(errorCode, errorMessage);
		}
	}
	
	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		logRequest("", responseInfo);
		if (isCancelled()) return;
		
		LoginRequest request = (LoginRequest) getTag();

		String result = (String) responseInfo.result;
		// An HTML body is never parsed as JSON; only the message is shown, then the panel is
		// hidden below.
		if (LoginFlow.isHtmlResponse(result)) {
			String htmlResultStr = "获取数据错误，请检查网络！\n" + result;
			UiNotifier.showMessage(LoginManager.getContext(), htmlResultStr);
		} else {
			ApiResponse response = new ApiResponse(result);
			int resultCode = response.code;
			String message = response.message;
			JSONObject resultObject = response.result;
			
			switch (resultCode) {
			case 3913:
			case 3914:
			case 3901:
			case 3902:
			case 3903:
			case 3904:
			case 3905:
			case 3906:
			case 3907:
			case 3909:
			case 3910:
				PhoneRegisterManager.getInstance().showToast(
						TextUtils.isEmpty(message) ? "操作失败！" : message);
				break;
			case 300: // 操作成功
				// The request's action is passed through unchanged; registration is reported only
				// when that action is 4.
				LoginFlow.getInstance().handleLoginResponse(request.action, resultObject, false);
				if (request.action == 4) {
					RegistrationManager.reportRegistration();
				}
				break;
			case 3015: // 用户名不对
				// 检查本机是否已快速注册
				if (QuickRegisterManager.quickRegDone
						&& QuickRegisterManager.account.equals(request.user)
						&& QuickRegisterManager.password.equals(request.password)) {
					// 已快速注册，提醒填入密码或找回密码
					PhoneRegisterManager.getInstance().showToast("本机已注册，请填入密码或通过忘记密码找回。");
					// Prefills the login form with the user name and an empty password so the user
					// must type the password.
					LoginManager.getInstance().loginPage.fillCredentials(request.user, "");
				} else {
					PhoneRegisterManager.getInstance().showToast(
							TextUtils.isEmpty(message) ? "用户名或密码错误" : message);
				}
				// Runs after either toast, so the rejected name is still stored.
				saveUsername(request.user);
				break;
			// Returns early after hiding the panel itself, so the shared hide at the end is
			// skipped; the toast appears only for action 4.
			case 3908:
				if (request.action == 4) {
					PhoneRegisterManager.getInstance().showToast(
							TextUtils.isEmpty(message) ? "用户名已被注册！" : message);
				}
				LoginFlow.getInstance().hideLoginPanel();
				return;
			default:
				PhoneRegisterManager.getInstance().showToast(
						TextUtils.isEmpty(message) ? "操作失败！" : message);
				break;
			}
		}
		// Reached by the HTML branch and every switch case except 3908.
		LoginFlow.getInstance().hideLoginPanel();
		
	}
	
	/**
	 * Does nothing for null or blank names or when there is no account store. If the primary
	 * stored user has the same name, compared case-insensitively, that primary entry is cleared
	 * before the name is saved.
	 */
	public void saveUsername(String username) {
		if (username != null && username.trim().length() != 0) {
			if (LoginManager.getInstance().accountStore != null) {
				UserInfo userInfo = LoginManager.getInstance().accountStore
						.getUser(AccountStore.PRIMARY_KEY);
				if (userInfo != null
						&& username.equalsIgnoreCase(userInfo.username)) {
					LoginManager.getInstance().accountStore.putUser(null,
							AccountStore.PRIMARY_KEY);
				}
				LoginManager.getInstance().accountStore.saveAccount(username);
			}
		}
	}

}
