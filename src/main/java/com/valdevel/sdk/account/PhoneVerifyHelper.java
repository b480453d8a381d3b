/*
 * Opens the phone dialog with its listener and submits the confirmed phone, user and code as a
 * signed request whose outcome goes to UnbindPhoneListener.
 */
package com.valdevel.sdk.account;

import android.content.Context;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.login2.UnbindPhoneDialog;
import com.valdevel.sdk.utils.CryptoUtils;
import com.valdevel.sdk.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.message.BasicNameValuePair;

public class PhoneVerifyHelper {
	public static void showPhoneBindDialog(final Context context) {
		// The verify-code manager gets the context before the dialog can trigger a code send.
		VerifyCodeManager.getInstance().setAppContext(context);
		final UnbindPhoneDialog dialog = new UnbindPhoneDialog(context);
		dialog.setListener(new PhoneBindDialogListener(context, dialog));
		dialog.show();
	}

	static void submitPhoneBind(Context context, UnbindPhoneDialog dialog, String phone, String user, String code) {
		String url = SdkConstants.apiHttpsUrl + SdkConstants.unbindPhonePath;

		List params = new ArrayList<>();
		params.add(new BasicNameValuePair("user_name", user));
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("code", code));
		String time = System.currentTimeMillis() + "";
		// TreeMap keeps the signed keys in sorted order, phone then user_name, whatever the
		// insertion order.
		Map<String,String> map = new TreeMap<String, String>();
		map.put("phone", phone);
		map.put("user_name", user);

		// Only phone and user_name are signed together with the timestamp; the code is sent
		// unsigned.
		String sign = CryptoUtils.signParams(map, time);
		params.add(new BasicNameValuePair("sign", sign));
		// The same timestamp string used for signing is sent, so the server can recompute the
		// signature.
		params.add(new BasicNameValuePair("time", time));

		HttpUtils.request(context, url, params, new UnbindPhoneListener(context, phone, dialog));
	}
}
