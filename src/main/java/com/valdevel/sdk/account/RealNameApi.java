/*
 * Static entry points for real-name checks on the logged-in user. showRealNameDialog opens a form
 * whose listener checks the input through validateRealNameInput and then calls submitIdCard.
 * requestRealNameStatus asks whether the current user has bound an ID card. requestVerifyCode
 * sends a signed check, but only when preferences do not already mark the user as verified. Each
 * request reads the user from LoginManager's current user or from preferences, so a user must be
 * logged in first, and each response goes to its own callback class.
 */
package com.valdevel.sdk.account;

import android.content.Context;
import android.text.TextUtils;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.login.LoginManager;
import com.valdevel.sdk.login2.RealNameDialog;
import com.valdevel.sdk.utils.CryptoUtils;
import com.valdevel.sdk.utils.HttpUtils;
import com.valdevel.sdk.utils.MessageUtils;
import com.valdevel.sdk.utils.PrefsUtils;
import com.valdevel.sdk.utils.InputUtils;
import com.valdevel.xutils.http.RequestParams;
import com.valdevel.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RealNameApi {

    public static void showRealNameDialog(Context context) {
        RealNameDialog dialog = new RealNameDialog(context);
        dialog.setListener(new RealNameDialogListener(context, dialog));
        dialog.show();
    }

    /**
     * Sends the ID number with the current user's suid and user name as query parameters on a
     * POST; RealNameAuthCallback handles the result.
     */
    public static void submitIdCard(final Context context, String idcard) {
        String userName = LoginManager.getInstance().currentUser.username;
        String suid = LoginManager.getInstance().currentUser.suid;
        String url = SdkConstants.apiHttpsUrl + SdkConstants.bindIdcardPath;
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("suid", suid);
        params.addQueryStringParameter("user_name", userName);
        params.addQueryStringParameter("idcard", idcard);
        com.valdevel.xutils.HttpUtils httpUtils = new com.valdevel.xutils.HttpUtils();
        httpUtils.send(HttpMethod.POST, url, params, new RealNameAuthCallback());
    }


    /**
     * showResult is handed to RealNameStatusCallback, which uses it to decide whether an unbound
     * result during payment sends a UI message.
     */
    public static void requestRealNameStatus(Context context, boolean showResult) {
        String userName = LoginManager.getInstance().currentUser.username;
        String suid = LoginManager.getInstance().currentUser.suid;
        String url = SdkConstants.apiHttpsUrl + SdkConstants.isBindIdcardPath;
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("suid", suid);
        params.addQueryStringParameter("user_name", userName);
        com.valdevel.xutils.HttpUtils httpUtils = new com.valdevel.xutils.HttpUtils();
        httpUtils.send(HttpMethod.POST, url, params, new RealNameStatusCallback(showResult));
    }

    public static void requestVerifyCode(final Context context, final boolean showByFloatingBox) {
        // When preferences already record the user as verified, nothing is sent and no listener is
        // called.
        if (!PrefsUtils.isRealName(context)) {
            final String userName = PrefsUtils.getAccountName();   // 当前使用的账号
            // 用户实名认证检测接口
            String url = SdkConstants.apiHttpsUrl + SdkConstants.userVerifyPath;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("user_name", userName));
            params.add(new BasicNameValuePair("is_verify", "1"));
            // The same millisecond timestamp is sent as time and fed to signParams. Only user_name
            // is in the signed map; action and is_verify are not signed.
            String time = System.currentTimeMillis() + "";
            // TreeMap keeps its keys sorted, so signParams sees them in a fixed order.
            Map<String, String> signMap = new TreeMap<String, String>();
            signMap.put("user_name", userName);
            String sign = CryptoUtils.signParams(signMap, time);  // 对user_name进行签名
            params.add(new BasicNameValuePair("time", time));
            params.add(new BasicNameValuePair("sign", sign));
            params.add(new BasicNameValuePair("action", "get_verify"));
            HttpUtils.request(context, url, params, new RealNameCheckListener(showByFloatingBox, context));
        }
    }


    /**
     * Every check runs without stopping at the first failure, so one submit can show several
     * toasts. For example, an empty ID card shows the empty-field toast and still goes through
     * isIdCard.
     */
    static boolean validateRealNameInput(Context context, RealNameDialog dialog, String idcard, String realname) {
        boolean validated = true;

        if (TextUtils.isEmpty(idcard)) {
            MessageUtils.sendToastMessage("身份证信息不能为空");
            validated = false;
        }
        if (TextUtils.isEmpty(realname)) {
            MessageUtils.sendToastMessage("姓名信息不能为空");
            validated = false;
        }
        if (!InputUtils.isIdCard(idcard)) {
            MessageUtils.sendToastMessage("请正确填写身份证信息");
            validated = false;
        }
        if (!InputUtils.isName(realname)) {
            MessageUtils.sendToastMessage("请正确填写姓名");
            validated = false;
        }
        return validated;
    }

}
