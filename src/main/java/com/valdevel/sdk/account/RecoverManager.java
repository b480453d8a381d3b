/*
 * Runs the two-step password recovery flow as a single shared instance. Step one checks the phone
 * and user name, then sends a signed GET for a recovery SMS; SendSmsCallback opens the SMS view
 * when it succeeds. Step two validates the code and new password, encrypts the password and posts
 * a signed request, and SmsRequestListener handles the reply. Both views are built lazily and
 * reused, and every view, message and request here uses the static appContext set by
 * setAppContext.
 */
package com.valdevel.sdk.account;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.login.LoginManager;
import com.valdevel.sdk.login2.ForgetPasswordView;
import com.valdevel.sdk.login2.RetrievePasswordView;
import com.valdevel.sdk.login2.VerificationCodeView;
import com.valdevel.sdk.utils.CryptoUtils;
import com.valdevel.sdk.utils.HttpHelper;
import com.valdevel.sdk.utils.HttpUtils;
import com.valdevel.sdk.utils.SmsUtils;
import com.valdevel.sdk.utils.UiNotifier;
import com.valdevel.xutils.http.RequestParams;
import com.valdevel.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RecoverManager {
	private static RecoverManager instance;
	/**
	 * Static so the listener and callback classes in this package can read it directly; it stays
	 * null until setAppContext runs.
	 */
	static Context appContext;
	private RetrievePasswordView phoneDialog = null;
	/**
	 * Kept between requests so a running countdown can be resumed; requestSmsCode drops it when
	 * the phone number changes.
	 */
	private ForgetPasswordView smsDialog = null;

	private RetrievePasswordView.RetrieveListener phoneListener = new PhoneDialogListener(
			this);
	private ForgetPasswordView.ForgetListener smsListener = new SmsDialogListener(
			this);

	private RecoverManager() {

	}

	public static RecoverManager getInstance() {
		if (instance == null) {
			synchronized (RecoverManager.class) {
				// Checked again under the lock so that two threads which both saw null still
				// create only one instance.
				if (instance == null) {
					instance = new RecoverManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Returns true when an error was shown. Only the first failing check is reported, in the order
	 * empty phone, empty user name, phone format, and that field gets focus. With both fields
	 * empty, only the phone message appears.
	 */
	boolean showInputError(RetrievePasswordView dialog, String phone,
			String userName) {
		EditText focusInput = null;
		if (TextUtils.isEmpty(phone)) {
			UiNotifier.showMessage(appContext, "请输入手机号");
			focusInput = dialog.phoneField.inputField;
		} else if (TextUtils.isEmpty(userName)) {
			UiNotifier.showMessage(appContext, "");
			focusInput = dialog.usernameField.inputField;
		} else if (!SmsUtils.isPhoneNumber(phone)) {
			UiNotifier.showMessage(appContext, "手机号格式不对");
			focusInput = dialog.phoneField.inputField;
		}
		if (focusInput != null) {
			focusInput.requestFocus();
		}
		return focusInput != null;
	}

	/**
	 * 找回密码：提交找回密码请求
	 */
	final void submitRecover(ForgetPasswordView dialog, String phone,
			String userName, String password, String smsCode) {
		postRecoverRequest(dialog, phone, userName, password, smsCode);
	}

	/**
	 * 第一步：找回密码，发送短信请求验证
	 */
	final void requestSmsCode(final String phone, final String userName) {
		// While an earlier code is still counting down or sending for the same phone (compared
		// ignoring case), the existing view is shown again and no new request is sent. Any other
		// phone discards the view so that a new one is built.
		if (smsDialog != null
				&& (smsDialog.smsField.getState() == VerificationCodeView.stateCountdown || smsDialog.smsField
						.getState() == VerificationCodeView.stateSending)) {
			if (phone != null && phone.equalsIgnoreCase(smsDialog.getPhoneNumber())) {
				showSmsDialog(phone, userName, false);
				return;
			} else {
				smsDialog = null;
			}
		}
		PanelSwitcher.getInstance().showStatus("");

		// ---打包请求参数
		String url = SdkConstants.phoneCodePath;
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("phone", phone);
		params.addQueryStringParameter("user_name", userName);
		params.addQueryStringParameter("action", "recover");

		// One timestamp feeds both the signature and the time parameter. Only phone and user_name
		// are signed, in TreeMap key order.
		String time = System.currentTimeMillis() + "";
		Map<String, String> paramsMap = new TreeMap<String, String>();
		paramsMap.put("phone", phone);
		paramsMap.put("user_name", userName);
		String sign = CryptoUtils.signParams(paramsMap, time);

		params.addQueryStringParameter("time", time);
		params.addQueryStringParameter("sign", sign);

		new HttpHelper().request(
				appContext, url, HttpRequest.HttpMethod.GET, params,
				new SendSmsCallback(this, phone, userName));
	}

	/**
	 * Passing false for clearInput keeps digits already typed, as on the resend path. The panel
	 * switches only when this view is not already the current page.
	 */
	void showSmsDialog(String phone, String userName, boolean clearInput) {
		if (null == smsDialog) {
			smsDialog = new ForgetPasswordView(appContext, smsListener);
			smsDialog.backView
					.setOnClickListener(LoginController.getInstance().backClickListener);
			smsDialog.backView.setTag(6);
		}
		smsDialog.setPhoneNumber(phone);
		smsDialog.setUserName(userName);
		smsDialog.updateSmsState(2);
		smsDialog.setHintText("已向您手机发送短信验证码，请查收");
		if (clearInput) {
			smsDialog.smsField.inputField.setText("");
		}
		if (LoginManager.getInstance().currentPage != smsDialog) {
			PanelSwitcher.getInstance().switchTo(smsDialog);
		}
	}

	/**
	 * Only the length is checked, which must be exactly 6. validateSubmit tests for empty first,
	 * so null never reaches here.
	 */
	private boolean isSmsCodeValid(String smsCode) {
		return smsCode.length() == 6;
	}

	private void postRecoverRequest(ForgetPasswordView dialog, String phone,
			String userName, String password, String smsCode) {
		String url = SdkConstants.apiHttpsUrl + SdkConstants.phoneRecoverPath;

		List<NameValuePair> pairList = new ArrayList<NameValuePair>();
		pairList.add(new BasicNameValuePair("phone", phone));
		pairList.add(new BasicNameValuePair("code", smsCode));
		pairList.add(new BasicNameValuePair("user_name", userName));

		// The password is sent only as RSA cipher text under the app key. The signature covers
		// phone, user_name and the cipher; code and encrypted are sent unsigned.
		String cipher = CryptoUtils.rsaEncrypt(password, CryptoUtils.appKey);
		pairList.add(new BasicNameValuePair("", cipher));
		pairList.add(new BasicNameValuePair("encrypted", "1"));

		// sign
		String time = System.currentTimeMillis() + "";
		Map<String, String> params = new TreeMap<String, String>();
		params.put("phone", phone);
		params.put("", cipher);
		params.put("user_name", userName);
		String sign = CryptoUtils.signParams(params, time);

		pairList.add(new BasicNameValuePair("time", time));
		pairList.add(new BasicNameValuePair("sign", sign));

		HttpUtils.request(appContext, url, pairList, new SmsRequestListener(this));
	}

	private boolean isPasswordValid(String password) {
		return password.length() >= 6 && password.length() <= 20;
	}

	/**
	 * 第二步：提交之前，验证参数
	 */
	final boolean validateSubmit(ForgetPasswordView dialog, String phone,
			String userName, String password, String smsCode) {
		// The first failing check shows a message and returns false. The order is phone, phone
		// format, code, password, user name, and a code or password failure also focuses that
		// field.
		if (TextUtils.isEmpty(phone)) {
			UiNotifier.showMessage(appContext, "");
			return false;
		}
		if (!SmsUtils.isPhoneNumber(phone)) {
			UiNotifier.showMessage(appContext,
					"\u624b\u673a\u53f7\u683c\u5f0f\u4e0d\u5bf9");
			return false;
		}

		if (TextUtils.isEmpty(smsCode)) {
			UiNotifier.showMessage(appContext, "");
			dialog.smsField.inputField.requestFocus();
			return false;
		} else if (!isSmsCodeValid(smsCode)) {
			UiNotifier.showMessage(appContext,
					"\u77ed\u4fe1\u9a8c\u8bc1\u7801\u683c\u5f0f\u4e0d\u5bf9");
			dialog.smsField.inputField.requestFocus();
			return false;
		}

		if (TextUtils.isEmpty(password)) {
			UiNotifier.showMessage(appContext, "");
			dialog.passwordField.inputField.requestFocus();
			return false;
		} else if (!isPasswordValid(password)) {
			UiNotifier.showMessage(appContext, "密码格式不对");
			dialog.passwordField.inputField.requestFocus();
			return false;
		}

		if (TextUtils.isEmpty(userName)) {
			UiNotifier.showMessage(appContext, "");
			return false;
		}
		return true;
	}

	public void setAppContext(Context context) {
		appContext = context;
	}

	/**
	 * The phone field is reset on every show, whether the view is new or reused.
	 */
	public void showPhoneDialog() {
		if (phoneDialog == null) {
			phoneDialog = new RetrievePasswordView(appContext, phoneListener);
			phoneDialog.backView
					.setOnClickListener(LoginController.getInstance().backClickListener);
			LoginManager.getInstance();
			phoneDialog.backView.setTag(11);
		}
		phoneDialog.resetPhoneField();
		PanelSwitcher.getInstance().switchTo(phoneDialog);
	}

}
