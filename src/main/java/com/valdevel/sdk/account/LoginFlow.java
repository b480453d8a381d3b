/*
 * Singleton for the second stage of login. autoLogin sends the saved autoStr, and its callback
 * leads to handleLoginResponse, handleLoginFailure or retryLoginAfter. handleLoginResponse stores
 * and reports the user, then posts to the red-activity endpoint through reportLogin. That
 * request's callback calls finishLogin, which hands a Bundle to the game's callbacks and fetches
 * announcements. Every request and toast uses the static context set by setContext, which the
 * package's callbacks also read. reportRoleInfo and reportRoleLevel post role data for currentUser
 * and so need a completed login.
 */
package com.valdevel.sdk.account;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.SdkState;
import com.valdevel.sdk.device.DeviceInfo;
import com.valdevel.sdk.login.data.AccountStore;
import com.valdevel.sdk.login.data.UserInfo;
import com.valdevel.sdk.login2.DelayedToast;
import com.valdevel.sdk.report.EventReporter;
import com.valdevel.sdk.report.ReportTimer;
import com.valdevel.sdk.log.Logger;
import com.valdevel.sdk.suspendbox.AnnouncementFetcher;
import com.valdevel.sdk.ui.UiUtils;
import com.valdevel.sdk.utils.HttpHelper;
import com.valdevel.sdk.utils.MessageUtils;
import com.valdevel.sdk.utils.NetworkUtils;
import com.valdevel.sdk.utils.UiNotifier;
import com.valdevel.xutils.http.RequestParams;
import com.valdevel.xutils.http.client.HttpRequest;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that runs the second stage of login. It parses the server reply, stores the user,
 * reports events and updates the login UI. Most shared state lives on
 * com.valdevel.sdk.login.LoginManager, and this class reads and writes it directly.
 */
public class LoginFlow {
    /**
     * Set by beginLogin and cleared by showLoginTip. The callbacks check it so that a reply
     * arriving during a login in progress does not restart the flow. It is volatile so writes are
     * seen across threads.
     */
    public volatile boolean loggingIn = false;
    private static LoginFlow instance;
    /**
     * Starts as "false" and is overwritten by the game_is_verify value of each login reply that
     * carries one. Other replies leave the last value.
     */
    public static String gameIsVerify = "false";
    /**
     * Static and package-visible so the callback classes can read it as LoginFlow.context. It is
     * null until setContext runs.
     */
    static Context context;
    private LoginFlow() {
    }

    /**
     * Creates the instance on first use, with a second null check inside the class lock so two
     * racing threads do not both construct it.
     */
    public static LoginFlow getInstance() {
        if (instance == null) {
            synchronized (LoginFlow.class) {
                if (instance == null) {
                    instance = new LoginFlow();
                }
            }
        }
        return instance;
    }

    private void notifyLoginSuccess(int requestType, Bundle result) {
        // if the switching success, notify that switching success
        boolean switching = (requestType == 4
                || requestType == 6);
        // Only types 4 and 6 count as a switch. Every other type returns without calling
        // switchCallback.
        if (!switching)
            return;
        if (com.valdevel.sdk.login.LoginManager.getInstance().switchCallback != null)
            com.valdevel.sdk.login.LoginManager.getInstance().switchCallback.onSuccess(result);
    }

    /**
     * finishLogin is reached through this request's reply, because RedActivityCallback calls it
     * from both onFailure and onSuccess.
     */
    private void reportLogin(final int requestType, final UserInfo userInfo) {

        String urlPath = SdkConstants.redActivityPath;
        RequestParams params = new RequestParams();
        params.addBodyParameter("client_id", DeviceInfo.getInstance(context).clientId);
        params.addBodyParameter("suid", userInfo.suid);
        params.addBodyParameter("user_name", userInfo.username);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(context, urlPath, HttpRequest.HttpMethod.POST, params, new RedActivityCallback(this, requestType, userInfo));

    }

    /**
     * Clears the primary slot if it holds this user, comparing suids while ignoring case. The user
     * name is then kept by saveAccount, without its credential, whether or not it matched. Nothing happens when the store is null.
     */
    private void clearCachedUser(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }

        if (com.valdevel.sdk.login.LoginManager.getInstance().accountStore != null) {
            UserInfo primaryUser = com.valdevel.sdk.login.LoginManager.getInstance().accountStore.getUser(AccountStore.PRIMARY_KEY);

            if (primaryUser != null) {
                String suid1 = userInfo.suid;
                String suid2 = primaryUser.suid;
                if (suid1 != null && suid1.equalsIgnoreCase(suid2)) {
                    com.valdevel.sdk.login.LoginManager.getInstance().accountStore.putUser(null, AccountStore.PRIMARY_KEY);
                }
            }
            com.valdevel.sdk.login.LoginManager.getInstance().accountStore.saveAccount(userInfo.username);
        }
    }

    /**
     * Case-insensitive. For example, "<HTML><body>" or a body ending in "</html>" counts, while
     * null or "" returns false.
     */
    public static boolean isHtmlResponse(String response) {
        return !TextUtils.isEmpty(response)
                && (response.toLowerCase().contains("<html") || response
                .toLowerCase()
                .contains("html>"));
    }

    private void showLoggingInTip(String tip) {
        if (SdkState.isTestMode)
            return;

        // An empty tip becomes a generic wait text. In portrait, a tip over 10 characters is cut:
        // a 14-character name becomes its first 10 plus "...", giving 13 characters.
        if (TextUtils.isEmpty(tip))
            tip = "请稍候";
        if (!UiUtils.isLandscape() && tip.length() > 10)
            tip = tip.substring(0, 10) + "...";
        String text = tip + "，正在登录";

        SpannableString spanStr = new SpannableString(text);
        // The span covers indices 0 to tip.length(), so only the tip is coloured and the fixed
        // suffix keeps the default colour.
        spanStr.setSpan(new ForegroundColorSpan(0xFFFF7800), 0, tip.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // Cancelling the previous toast first keeps only one logging-in tip on screen.
        if (com.valdevel.sdk.login.LoginManager.popupView != null) {
            com.valdevel.sdk.login.LoginManager.popupView.cancel();
        }
        UiUtils.dismissToasts(context);
        com.valdevel.sdk.login.LoginManager.popupView = new DelayedToast(com.valdevel.sdk.login.LoginManager.getInstance().getAppContext(), spanStr);
        com.valdevel.sdk.login.LoginManager.popupView.show();
    }

    /**
     * Null or empty tips are ignored.
     */
    private void showToast(String tip) {
        if (!TextUtils.isEmpty(tip)) {
            UiNotifier.showMessage(context, tip);
        }
    }

    private void dismissProgress() {
        // The field is cleared even when nothing was showing, so later null checks see no toast.
        if (com.valdevel.sdk.login.LoginManager.popupView != null) {
            com.valdevel.sdk.login.LoginManager.popupView.cancel();
        }
        com.valdevel.sdk.login.LoginManager.popupView = null;

    }

    public void finishLogin(int requestType, UserInfo userInfo) {
        com.valdevel.sdk.login.LoginManager.getInstance().close();

        Bundle result = toBundle(userInfo);
        notifyLoginSuccess(requestType, result);

        // Without a loginCallback, only the switch callback is told. The report status, welcome
        // panel and announcement fetch are skipped too.
        if (com.valdevel.sdk.login.LoginManager.getInstance().loginCallback != null) {
            com.valdevel.sdk.login.LoginManager.getInstance().loginCallback.onSuccess(result);
            ReportTimer.setStatus(context, 1);
            // The welcome name comes from currentUser, which handleLoginResponse set to the same
            // user that reportLogin passed on.
            PanelSwitcher.getInstance()
                    .showWelcome(
                            com.valdevel.sdk.login.LoginManager
                                    .getInstance().currentUser.username);
            AnnouncementFetcher suspendBox = new AnnouncementFetcher();
            suspendBox
                    .fetchAnnouncementsAsync(new SuspendBoxInitCallback(this,
                            suspendBox));
        }
    }

    public void setContext(Context cxt) {
        context = cxt;
    }

    // 发送角色信息
    public void reportRoleInfo(Bundle roleInfo) {
        if (roleInfo == null) {
            return;
        }
        // Each value must be present and a String, or the cast fails. A missing key ends the call
        // without a request.
        String roleId = roleInfo.keySet().contains("roleId") ? (String) roleInfo
                .get("roleId") : null;
        String roleName = roleInfo.keySet().contains("roleName") ? (String) roleInfo
                .get("roleName") : null;
        String roleServerId = roleInfo.keySet().contains("serverId") ? (String) roleInfo
                .get("serverId") : null;

        if (roleId == null || roleName == null || roleServerId == null) {
            return;
        }

        String urlPath = SdkConstants.joinRedActivityPath;
        RequestParams params = new RequestParams();
        params.addBodyParameter("client_id", DeviceInfo.getInstance(context).clientId);
        // currentUser must already be set by handleLoginResponse, since its suid and name are read
        // here.
        params.addBodyParameter("suid", com.valdevel.sdk.login.LoginManager.getInstance().currentUser.suid);
        params.addBodyParameter("user_name",
                com.valdevel.sdk.login.LoginManager.getInstance().currentUser.username);
        params.addBodyParameter("role_id", roleId);
        params.addBodyParameter("role_name", roleName);

        params.addBodyParameter("game_server_id", roleServerId);

        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(context, urlPath, HttpRequest.HttpMethod.POST, params, new BindPhoneCallback(this, roleId));
    }

    public void autoLogin(UserInfo userInfo, boolean isAutoLogin) {
        // Auto mode hides the top bar and shows the logging-in tip, which also clears loggingIn so
        // the callback may begin the flow. Manual mode shows a status line instead.
        if (isAutoLogin) {
            hideLoginView();
            showLoginTip(userInfo.username);
        } else {
            PanelSwitcher.getInstance().showStatus("登录中...");
        }

        String urlPath = SdkConstants.autoLoginPath;
        // The full URL is built only for the callback's DNS resolution. The request itself is
        // given urlPath.
        String url = SdkConstants.apiHttpsUrl + urlPath;
        String autoStr = userInfo.autoStr;

        RequestParams params = new RequestParams();
        params.addQueryStringParameter("autoStr", autoStr);
        params.addQueryStringParameter("returnType", "1");
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(context, urlPath, HttpRequest.HttpMethod.GET, params, new AutoLoginCallback(this, isAutoLogin, userInfo, url));
    }

    protected void handleLoginFailure(final UserInfo userInfo,
                                      final boolean isAutoLogin, final boolean removeCache,
                                      String errorTip) {
        // A null, empty or blank tip becomes the default failure message.
        if (TextUtils.isEmpty(errorTip) || errorTip.trim().length() <= 0) {
            errorTip = "登录取消！您的网络不给力哦，请重新打开网络或更换其他网络试试！";
        }

        boolean networkAvailable = NetworkUtils.isNetworkAvailable(context);
        // Cache removal needs both removeCache and a working network. Offline, the saved account
        // is kept even when removeCache is true.
        if (networkAvailable && removeCache) {// cached user verification failure
            clearCachedUser(userInfo);
        }
        UiNotifier.showToast(context, errorTip, Toast.LENGTH_LONG);
        if (isAutoLogin) {
            LoginController.getInstance().initViews();
        }
        // With the cache cleared, the form is reset: the password is emptied, the username
        // unfocused and the account list reloaded. 360 ms later, FocusRequestThread moves focus to
        // the password field.
        if (networkAvailable
                && removeCache
                && com.valdevel.sdk.login.LoginManager.getInstance().loginPage != null) {
            com.valdevel.sdk.login.LoginManager.getInstance().loginPage.passwordView.inputField.setText("");
            com.valdevel.sdk.login.LoginManager.getInstance().loginPage.usernameView.inputField.clearFocus();
            com.valdevel.sdk.login.LoginManager.getInstance().loginPage.refreshAccounts();
            com.valdevel.sdk.login.LoginManager.getInstance().loginPage.passwordView.inputField.postDelayed(
                    new FocusRequestThread(this), 360);
        }
    }

    /**
     * Replaces any showing countdown dialog with a new LoginDialog that waits delayTime. loginSource
     * becomes the dialog's login source, and that source decides which login path is retried.
     */
    protected void retryLoginAfter(final UserInfo userInfo,
                                   final boolean isAutoLogin, int delayTime, String loginSource) {
        // Auto mode marks the flow as logging in, and manual mode closes the panel before the
        // countdown dialog appears.
        if (isAutoLogin) {
            beginLogin();
            beginLogin();
        } else {
            hideLoginPanel();
        }
        // A showing dialog has its countdown stopped and is dismissed before being replaced, so
        // its countdown does not keep running behind the new one.
        if (com.valdevel.sdk.login.LoginManager.getInstance().popupDialog != null
                && com.valdevel.sdk.login.LoginManager.getInstance().popupDialog.isDialogShowing()) {
            com.valdevel.sdk.login.LoginManager.getInstance().popupDialog.stopCountdown();
            com.valdevel.sdk.login.LoginManager.getInstance().popupDialog.dismissDialog();
            com.valdevel.sdk.login.LoginManager.getInstance().popupDialog = null;
        }
        com.valdevel.sdk.login.LoginManager.getInstance().popupDialog = new LoginDialog(this, context, delayTime,
                loginSource, userInfo, isAutoLogin);
        com.valdevel.sdk.login.LoginManager.getInstance().popupDialog.showDialog();
    }

    /**
     * Clearing loggingIn re-arms the callbacks' guard, which otherwise drops a reply while a login
     * is under way.
     */
    protected void showLoginTip(String tip) {
        showLoggingInTip(tip);
        UiUtils.dismissToasts(context);
        loggingIn = false;
    }

    /**
     * Returns true when the user was handled or the flow was cancelled, and false only when the
     * reply yields no user. AutoLoginCallback treats false as a failure.
     */
    public boolean handleLoginResponse(int requestType, JSONObject dataJson,
                                       boolean saved) {
        Log.d("270----", "login response received");
        Logger.logInfo("do login", false);

        // has cancel the operation
        if (com.valdevel.sdk.login.LoginManager.getInstance().cancelled) {
            // A cancelled flow returns true so the caller neither stores a user nor shows a
            // failure.
            Logger.logInfo("do login has cancel", true);

            return true;
        }

        // parse user data
        UserInfo newUser = UserInfo.fromJson(dataJson);
        if (newUser == null) {
            UiNotifier.showMessage(context, "登录失败，请重新登录！");

            return false;
        }
        com.valdevel.sdk.login.LoginManager.getInstance().needRefresh = false;
        // Type 2 stores the user under the secondary key and clears the primary one; other types
        // do the reverse.
        if (requestType == 2) {
            com.valdevel.sdk.login.LoginManager.getInstance().accountStore.putUser(null,
                    AccountStore.PRIMARY_KEY);
            com.valdevel.sdk.login.LoginManager.getInstance().accountStore.putUser(newUser,
                    AccountStore.KEY_AUTO_LOGIN);
        } else {
            com.valdevel.sdk.login.LoginManager.getInstance().accountStore.putUser(null,
                    AccountStore.KEY_AUTO_LOGIN);
            com.valdevel.sdk.login.LoginManager.getInstance().accountStore.putUser(newUser,
                    AccountStore.PRIMARY_KEY);
        }
        com.valdevel.sdk.login.LoginManager.getInstance().accountStore.updateUser(newUser);

        // A type-6 login also discards the cached web and account pages.
        if (requestType == 6) {
            com.valdevel.sdk.login.LoginManager.getInstance().webPage = null;
            com.valdevel.sdk.login.LoginManager.getInstance().accountPage = null;
        }

        // reset current user
        com.valdevel.sdk.login.LoginManager.getInstance().currentUser = newUser;

        com.valdevel.sdk.login.LoginManager.getInstance().saveString(context, newUser.suid);
        com.valdevel.sdk.login.LoginManager.getInstance().reset();

        reportLogin(requestType, newUser);
        try {
            Logger.logInfo("json received", false);
            // Of these fields, only game_is_verify is kept, in the static gameIsVerify. A
            // JSONException here is printed and does not change the result.
            if (dataJson.has("bindPhone")) {
                String bindPhone = dataJson.getString("bindPhone");
            }

            if (dataJson.has("is_verify")) {
                String is_verify = dataJson.getString("is_verify");
            }

            if (dataJson.has("game_is_verify")) {
                String game_is_verify = dataJson.getString("game_is_verify");
                gameIsVerify = game_is_verify;
            }


            if (dataJson.has("is_fwd")) {
                String is_fwd = dataJson.getString("is_fwd");
            }
            if (dataJson.has("is_fwd")) {
                String is_fwd = dataJson.getString("is_fwd");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Types 4, 2 and 6 report a registration, and types 1 and 3 a login. Any other type
        // reports neither.
        if (requestType == 4
                || requestType == 2
                || requestType == 6) {
            if (newUser != null) {
                EventReporter.reportRegister(context,
                        newUser.suid,
                        newUser.username);
            }
        } else if (requestType == 1
                || requestType == 3) {
            if (newUser != null) {
                EventReporter.reportLogin(context,
                        newUser.suid,
                        newUser.username,
                        newUser.extraInfo);
            }
        }


        // The raw reply object is sent with message code 1 whatever the request type.
        MessageUtils.sendMessage(1, 0, 0, dataJson);

        return true;
    }

    /**
     * Builds nine string keys, all read from userInfo fields. The game receives this Bundle
     * through loginCallback and, for switches, switchCallback.
     */
    public static Bundle toBundle(UserInfo userInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("access_token", userInfo.accessToken);
        bundle.putString("expires_in", userInfo.expiresIn);
        bundle.putString("suid", userInfo.suid);
        bundle.putString("username", userInfo.username);
        bundle.putString("timestamp", userInfo.timestamp);
        bundle.putString("signStr", userInfo.signStr);
        bundle.putString("targetServerId", userInfo.targetServerId);
        bundle.putString("comeFrom", userInfo.comeFrom);
        bundle.putString("verifyToken", userInfo.verifyToken);
        return bundle;
    }

    protected void hideLoginView() {

        // Acts only while topLine exists and is not already GONE, then clears the content
        // background as it hides the line.
        if (com.valdevel.sdk.login.LoginManager.getInstance().topLine != null
                && com.valdevel.sdk.login.LoginManager.getInstance().topLine.getVisibility() != View.GONE) {
            com.valdevel.sdk.login.LoginManager.getInstance().getContentLayout().setBackgroundDrawable(
                    null);
            com.valdevel.sdk.login.LoginManager.getInstance().topLine.setVisibility(View.GONE);
        }
    }

    // 发送角色等级
    public void reportRoleLevel(Bundle roleInfo) {
        if (roleInfo == null) {
            return;
        }
        String roleId = roleInfo.keySet().contains("roleId") ? (String) roleInfo.get("roleId") : null;
        String level = roleInfo.keySet().contains("level") ? (String) roleInfo.get("level") : null;
        // A request goes out only for a positive multiple of 5: "10" posts, while "12" and "0" do
        // not. A missing roleId stops the call after that check.
        if (TextUtils.isEmpty(level)) {
            showToast("角色等级为空");
        } else {
            if (isNumeric(level)) {
                int levelValue = 0;
                if (level != null) {
                    // A digit string beyond int range, such as "3000000000", passes isNumeric but
                    // makes Integer.valueOf throw NumberFormatException, which this method does
                    // not catch.
                    levelValue = Integer.valueOf(level);
                }
                if (levelValue > 0 && levelValue % 5 == 0) {
                    if (roleId == null || level == null) {
                        return;
                    }

                    String urlPath = SdkConstants.redUpGradePath;

                    RequestParams params = new RequestParams();
                    params.addBodyParameter("client_id", DeviceInfo.getInstance(context).clientId);
                    params.addBodyParameter("suid", com.valdevel.sdk.login.LoginManager.getInstance().currentUser.suid);
                    params.addBodyParameter("user_name", com.valdevel.sdk.login.LoginManager.getInstance().currentUser.username);
                    params.addBodyParameter("role_id", roleId);
                    params.addBodyParameter("grade", level);
                    HttpHelper httpHelper = new HttpHelper();
                    httpHelper.request(context, urlPath, HttpRequest.HttpMethod.POST, params, new StatusCallback(this));
                }
            } else {
                showToast("角色等级不是数字");
            }
        }
    }


    public void beginLogin() {
        // Cancels the logging-in tip and sets the guard that makes the callbacks ignore further
        // replies until showLoginTip clears it.
        dismissProgress();
        loggingIn = true;
        if (com.valdevel.sdk.login.LoginManager.getInstance().redPacketPage != null) {
            com.valdevel.sdk.login.LoginManager.getInstance().redPacketPage.hide();
        }
        if (com.valdevel.sdk.login.LoginManager.getInstance().getBlankLayout() != null) {
            com.valdevel.sdk.login.LoginManager.getInstance().getBlankLayout().removeAllViews();
        }
    }

    public boolean isNumeric(String str) {
        // matches() requires the whole string to be digits. "" returns true, and null throws
        // inside matcher.
        Pattern pattern = Pattern.compile("[0-9]*");
        if (!pattern.matcher(str).matches()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Used by the manual path in place of beginLogin. It hides the floating layout and closes the
     * root page when each exists.
     */
    protected void hideLoginPanel() {
        if (com.valdevel.sdk.login.LoginManager.getInstance().getFloatLayout() != null) {
            com.valdevel.sdk.login.LoginManager.getInstance().getFloatLayout().setVisibility(View.GONE);
        }
        if (com.valdevel.sdk.login.LoginManager.getInstance().rootPage != null) {
            com.valdevel.sdk.login.LoginManager.getInstance().rootPage.close();
        }
    }
}
