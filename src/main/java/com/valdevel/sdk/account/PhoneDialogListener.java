/*
 * Handles the phone-entry view of password recovery: an appeal opens the reset page in a web view,
 * and a submit asks RecoverManager to check the input and then request an SMS code.
 */
package com.valdevel.sdk.account;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.device.DeviceInfo;
import com.valdevel.sdk.login2.RetrievePasswordView;
import com.valdevel.sdk.utils.SdkLog;
import com.valdevel.sdk.utils.webview.WebViewDialogHelper;

/**
 * 找回密码，电话输入界面监听器
 */
class PhoneDialogListener implements RetrievePasswordView.RetrieveListener {

	final RecoverManager owner;

	PhoneDialogListener(RecoverManager owner) {
		this.owner = owner;
	}

	@Override
	public void onAppeal(RetrievePasswordView dialog) {
		String url = SdkConstants.pwdResetUrl;
		// A URL that already has a query gets "&", otherwise "?", so the device parameters join
		// the existing query instead of starting a second one.
		String joint = url.indexOf("?") >= 0 ? "&" : "?";
		String deviceParams = DeviceInfo.getInstance(RecoverManager.appContext).getQueryParams();
		url += joint + deviceParams;
		SdkLog.logInfo(url + "");
		WebViewDialogHelper.showUrl(RecoverManager.appContext, url, null);
	}

	@Override
	public void onSubmit(RetrievePasswordView dialog, String phone, String userName) {
		if (!owner.showInputError(dialog, phone, userName)) {
			owner.requestSmsCode(phone, userName);
		}
	}
}
