/*
 * Drives the login panels: it builds and shows the login page, checks what a user submits and
 * sends login or register requests. Panel listeners call validateAndSubmit after a network time
 * check. That method checks input in a fixed order, then either logs in a stored account directly
 * or builds a LoginRequest for performLogin, which posts it with AccountRequestCallback. Shared
 * state lives on the LoginManager singleton: current page, login page, account list and top line.
 * The static context must be set through setContext before views are built, and back navigation
 * walks the parent chain that PanelSwitcher.switchTo records.
 */
package com.valdevel.sdk.account;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.SdkState;
import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.login.LoginManager;
import com.valdevel.sdk.login.RegistrationManager;
import com.valdevel.sdk.login.data.AccountStore;
import com.valdevel.sdk.login.data.UserInfo;
import com.valdevel.sdk.login2.BaseRow;
import com.valdevel.sdk.login2.LoginView;
import com.valdevel.sdk.ui.TopLineView;
import com.valdevel.sdk.ui.UiUtils;
import com.valdevel.sdk.utils.CryptoUtils;
import com.valdevel.sdk.utils.HttpHelper;
import com.valdevel.sdk.log.Logger;
import com.valdevel.sdk.utils.NetworkUtils;
import com.valdevel.sdk.utils.SdkLog;
import com.valdevel.sdk.utils.UiNotifier;
import com.valdevel.xutils.HttpUtils;
import com.valdevel.xutils.http.RequestParams;
import com.valdevel.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.regex.Pattern;

/*******************************************************************
 * LoginController
 * --------------------------------------------
 * 控制每个登录面板该如何处理事件
 *******************************************************************/

public class LoginController {

    /**
     * Static, so LoginResultCallback can read it for its toasts; it is used to build views, the
     * account store and HTTP requests.
     */
    static Context context;

    /**
     * Created with the instance, so every panel, including AgreementManager's page, gets the same
     * back listener.
     */
    protected View.OnClickListener backClickListener = new BackClickListener(this);

    protected LoginView.LoginPanelCallback panelListener = new LoginPanelListener(this);

    private static LoginController instance;

    /******************************************************************
     * 顶部线条显示时内容区域的圆角背景
     ******************************************************************/
    private GradientDrawable topLineDrawable;

    private LoginController() {
    }

    public static LoginController getInstance() {
        if (instance == null) {
            synchronized (LoginController.class) {
                if (instance == null) {
                    instance = new LoginController();
                }
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        LoginController.context = context;
    }


    /**
     * Order of setup: the progress dialog, if one exists and is hidden, then the top line above
     * the content area, then the login page slid into view.
     */
    public void initViews() {
        showProgressDialog();
        showTopLine();
        showLoginPanel();
    }

    public void showTopLine() {
        // Without a content layout the top line is neither created nor shown.
        if (LoginManager.getInstance().getContentLayout() == null) {
            return;
        }
        // First call only: creates a white rounded background and a hidden TopLineView pinned to
        // the top of the content layout, both using a 5 dp radius converted to pixels.
        if (LoginManager.getInstance().topLine == null) {
            int radius = UiUtils.dpToPx(5.0F);

            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.WHITE, Color.WHITE});
            float radiusF = radius;
            drawable.setCornerRadius(radiusF);
            topLineDrawable = drawable;
            TopLineView lineView = new TopLineView(context);
            lineView.setRadius(radius);
            lineView.setLineColor(-34816);
            // The height is overridden next.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // dpToPx is applied again to a value already passed through dpToPx, then divided by 3
            // with integer rounding down.
            params.height = UiUtils.dpToPx(radiusF) / 3;
            params.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
            lineView.setLayoutParams(params);
            LoginManager.getInstance().getContentLayout().addView(lineView);
            LoginManager.getInstance().topLine = lineView;
            LoginManager.getInstance().topLine.setVisibility(View.GONE);
        }

        // The background swap and the show happen only while the line is hidden, so repeated calls
        // leave a line that is already shown untouched.
        if (LoginManager.getInstance().topLine.getVisibility() != View.VISIBLE) {
            LoginManager.getInstance().getContentLayout().setBackgroundDrawable(topLineDrawable);
            LoginManager.getInstance().topLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * UiUtils is initialised with the context before any view is built. The login page is created
     * once and kept on LoginManager; its back button gets tag 1, where AgreementManager's page
     * uses 4.
     */
    public void showLoginPanel() {
        UiUtils.init(context);
        if (LoginManager.getInstance().loginPage == null) {
            LoginManager.getInstance().loginPage = new LoginView(context);
            LoginManager.getInstance().loginPage.backView.setOnClickListener(backClickListener);
            LoginManager.getInstance().loginPage.backView.setTag(1);
            LoginManager.getInstance().loginPage.setCallback(panelListener);
        }
        // Runs on every call, including when the page is reused, so the account list state is
        // refreshed before the page slides in.
        LoginManager.getInstance().loginPage.updateAccountListState();
        LoginManager.getInstance().loginPage.loadFirstAccountIfShown(true);
        PanelSwitcher.getInstance().switchTo(LoginManager.getInstance().loginPage);
    }


    /**
     * Animated back navigation; returns true when a panel remains or the move was skipped, and
     * false once the parent chain runs out.
     */
    protected boolean goBack() {
        return navigateBack(true);
    }

    protected void showProgressDialog() {
        // Shows the dialog only if LoginManager has one and it is not already showing.
        if (LoginManager.getInstance().getDialog() != null && !LoginManager.getInstance().getDialog().isShowing()) {
            LoginManager.getInstance().getDialog().show();
        }
    }

    /**
     * Checks input in a fixed order and stops at the first failure, showing a message and focusing
     * the field concerned: empty username, username format, empty password, then password length.
     * Called from LoginResultCallback once the network time check passes.
     */
    final void validateAndSubmit(LoginView view, int mode, String username, String password) {
        String suffix = "";
        String message;
        if (TextUtils.isEmpty(username)) {
            UiNotifier.showMessage(context, "请输入用户名");
            view.usernameView.inputField.requestFocus();
        } else {
            boolean valid = isValidUsername(username, mode);
            if (!valid) {
                UiNotifier.showMessage(context, "用户名格式不对\n请输入3-20位字母或数字");
                view.usernameView.inputField.requestFocus();
            } else {
                if (TextUtils.isEmpty(password)) {
                    UiNotifier.showMessage(context, "请输入密码");
                    view.passwordView.inputField.requestFocus();
                } else {
                    valid = isValidPassword(password);
                    if (!valid) {
                        UiNotifier.showMessage(context, "密码格式不对\n请输入6-20位字符");
                        view.passwordView.inputField.requestFocus();
                    } else {
                        // The default mode sends nothing here: the typed name must match an
                        // account in the cached pendingItems list, which autoLogin then logs in.
                        // With no match, both fields are cleared. Either way the method returns at
                        // this point.
                        if (mode == LoginView.MODE_DEFAULT) {
                            UserInfo user = AccountStore.findByName(LoginManager.getInstance().pendingItems, username);
                            if (user == null) {
                                UiNotifier.showMessage(context, "请重新登录");
                                view.usernameView.inputField.setText("");
                                view.passwordView.inputField.setText("");
                            } else {
                                LoginFlow.getInstance().autoLogin(user, false);
                            }
                            return;
                        } else if (mode == LoginView.MODE_REGISTER) {
                            // Registering needs the agreement switch turned on; without it nothing
                            // is sent and the keyboard stays up.
                            if (!view.switchView.isChecked()) {
                                UiNotifier.showMessage(context, "请您确认是否同意《用户协议守则》");
                                return;
                            }
                        }

                        LoginManager.getInstance().hideKeyboard(view.passwordView.inputField);
                        LoginRequest request = new LoginRequest();
                        request.user = username;
                        request.password = password;
                        // action 4 marks a registration and 1 a login, including any mode other
                        // than register; performLogin picks the path and transport from this
                        // value.
                        if (mode == LoginView.MODE_REGISTER) {
                            request.action = 4;
                            message = "注册中...";
                        } else {
                            request.action = 1;
                            message = "登录中...";
                        }

                        PanelSwitcher.getInstance().showStatus(message);
                        // Registration limit. With a device id, it is blocked when requestTimeout
                        // (device_number) is non-zero and no more than sessionState. Without one,
                        // connectTimeout (ip_number) and sessionToken are used instead. A blocked
                        // registration hides the busy cover; the register page stays open.
                        if (mode == LoginView.MODE_REGISTER) {
                            boolean allowed = true;
                            String deviceId = RegistrationManager.getDeviceId();
                            if (deviceId != null && !"".equals(deviceId)) {
                                // Example: requestTimeout 3 with sessionState 3 or 5 blocks the
                                // registration, while requestTimeout 0 never blocks on this path,
                                // whatever sessionState is.
                                if (SdkState.requestTimeout != 0 && SdkState.requestTimeout <= SdkState.sessionState) {
                                    if (deviceId != null && !deviceId.equals("")) {
                                        message = suffix + "\n" + deviceId;
                                    } else {
                                        message = suffix;
                                    }

                                    Toast.makeText(ValdeVelSDK.getInstance().getActivity(), "该设备的用户名注册数量已达到上限，请使用手机号注册" + message, Toast.LENGTH_LONG).show();
                                    allowed = false;
                                }
                            } else if (SdkState.connectTimeout != 0 && SdkState.connectTimeout <= SdkState.sessionState) {
                                message = suffix;
                                if (SdkState.sessionToken != null) {
                                    if (SdkState.sessionToken.equals("")) {
                                        message = suffix;
                                    } else {
                                        message = suffix + "\n" + SdkState.sessionToken;
                                    }
                                }

                                Toast.makeText(ValdeVelSDK.getInstance().getActivity(), "该设备的用户名注册数量已达到上限，请使用手机号注册" + message, Toast.LENGTH_LONG).show();
                                allowed = false;
                            }

                            if (!allowed) {
                                LoginFlow.getInstance().hideLoginPanel();
                                return;
                            }
                        }

                        this.performLogin(request);
                    }
                }
            }
        }

    }

    /**
     * Hook that can block navigating back to the given panel; it never blocks
     *
     * @param evtPanel event panel
     * @return True if navigating back is blocked
     */
    private boolean hasPreviousPanel(BaseRow evtPanel) {
        return false;
    }

    /**
     * Validate a new password string
     *
     * @param evtPassword A password string
     * @return True if it's valid
     */
    private boolean isValidPassword(String evtPassword) {
        // Counts UTF-16 chars and applies no character rules, so 6 to 20 inclusive passes: "12345"
        // fails, a 20-char password passes and a 21-char one fails.
        int length = evtPassword.length();
        boolean valid;
        if (length >= 6 && length <= 20) {
            valid = true;
        } else {
            valid = false;
        }

        return valid;
    }

    /**
     * Validate a new username string
     *
     * @param evtUsername A username string
     * @return True if it's valid
     */
    private boolean isValidUsername(String evtUsername, int evtMode) {
        boolean valid = true;
        String pattern;
        // Modes other than MODE_LOGIN and MODE_DEFAULT, such as registration, need 3 to 20 ASCII
        // letters or digits. Pattern.matches must match the whole string, so "abc123" passes while
        // "ab_c" or a 21-char name fails.
        if (evtMode != LoginView.MODE_LOGIN && evtMode != LoginView.MODE_DEFAULT) {
            pattern = "^[0-9a-zA-Z]{3,20}";
            return Pattern.matches(pattern, evtUsername);
        }
        // Login and default modes only require at least 3 characters, with no upper limit or
        // character rule, so "ab" fails and "a b" passes.
        if (TextUtils.isEmpty(evtUsername)) {
            valid = false;
        } else if (evtUsername.length() < 3) {
            valid = false;
        }
        return valid;
    }

    /**
     * Navigate back to the previous panel
     *
     * @param evtUpdatePageState whether the transition is animated
     * @return True if there is a panel to show
     */
    private boolean navigateBack(boolean evtUpdatePageState) {
        // The page is refreshed even when the move is then skipped because a slide is running; in
        // that case true is returned and currentPage is unchanged.
        LoginManager.getInstance().refreshPage();
        if (PanelSwitcher.getInstance().isAnimating()) {
            return true;
        }
        BaseRow none = null;
        BaseRow previous;
        if (LoginManager.getInstance().currentPage == null) {
            previous = none;
        } else {
            // The parent is whichever page was current when switchTo showed this one, so going
            // back walks that chain.
            previous = LoginManager.getInstance().currentPage.getParent();
        }
        BaseRow current = LoginManager.getInstance().currentPage;
        if (hasPreviousPanel(previous)) {
            return true;
        } else {
            // reverse is true, so panels slide the opposite way to switchTo. With no parent,
            // animateSlide only re-shows and refocuses the current root, while currentPage becomes
            // null and false is returned.
            PanelSwitcher.getInstance().animateSlide(current == null ? null : current.getRoot(), previous != null ? previous.getRoot() : null, true, evtUpdatePageState);
            LoginManager.getInstance().currentPage = previous;
            onPanelChanged(LoginManager.getInstance().currentPage);
            boolean result;
            if (previous != null) {
                result = true;
            } else {
                result = false;
            }

            return result;
        }
    }

    /**
     * Called when the current panel changes
     */
    private void onPanelChanged(BaseRow evtPanel) {
        BaseRow current = LoginManager.getInstance().currentPage;
    }

    protected ArrayList getAccountList() {
        // needRefresh acts as a loaded flag. While it is false, accounts are read from the store
        // and the flag is set to true; after that the cached pendingItems is returned as is. The
        // store is created lazily and only when there is a context. Without one the list stays as
        // it was, and the next call tries again.
        if (!LoginManager.getInstance().needRefresh) {
            AccountStore store;
            if (LoginManager.getInstance().accountStore == null && context != null) {
                LoginManager.getInstance().accountStore = new AccountStore(context);
            }

            store = LoginManager.getInstance().accountStore;
            if (store != null) {
                LoginManager.getInstance().pendingItems = store.loadAll();
                LoginManager.getInstance().needRefresh = true;
            }
        }

        return LoginManager.getInstance().pendingItems;
    }

    /**
     * Submit login/register request to the server
     *
     * @param evtRequest login request
     */
    private void performLogin(LoginRequest evtRequest) {
        // action 4 uses registerPath; any other value uses loginPath.
        SdkLog.logInfo("login", "tag action: " + evtRequest.action);
        String path = SdkConstants.loginPath;
        RequestParams params = new RequestParams();
        if (evtRequest.action == 4) {
            path = SdkConstants.registerPath;
        }
        String origin;
        String encryptPsw = null;
        // Encryption is tried only in release mode and only for actions 1 and 4. If rsaEncrypt
        // returns an empty result, the plain password is sent with encrypted=0 instead.
        boolean useEncrypt = SdkState.isReleaseMode;
        if ((evtRequest.action == 1 || evtRequest.action == 4) && useEncrypt) {
            origin = evtRequest.password;
            encryptPsw = CryptoUtils.rsaEncrypt(origin, CryptoUtils.appKey);
            SdkLog.logInfo("login", "useEncrypt");
            if (TextUtils.isEmpty(encryptPsw)) {
                useEncrypt = false;
            }
        }

        // A login goes through HttpHelper with the relative path; any other action is sent below
        // through a new HttpUtils to the full HTTPS URL, with 30000 set as both timeouts.
        if (evtRequest.action == 1) {
            params.addBodyParameter("user", evtRequest.user);
            if (useEncrypt) {
                params.addBodyParameter("pwd", NetworkUtils.urlEncode(encryptPsw));
                params.addBodyParameter("encrypted", "1");
            } else {
                params.addBodyParameter("pwd", NetworkUtils.urlEncode(evtRequest.password));
                params.addBodyParameter("encrypted", "0");
            }
            params.addQueryStringParameter("redirect_uri", SdkConstants.apiBackupUrl);
            // The callback gets a copy that carries action, user and password, but not hint or
            // remark.
            LoginRequest data = new LoginRequest(evtRequest);
            LoginManager.appConfig.addCommonParams(params);
            HttpHelper helper = new HttpHelper();
            helper.request(context, path,
                    HttpRequest.HttpMethod.POST,
                    params,
                    new AccountRequestCallback(data));
            return;
        }
        params.addBodyParameter("user", evtRequest.user);
        if (useEncrypt) {
            params.addBodyParameter("pwd", NetworkUtils.urlEncode(encryptPsw));
            params.addBodyParameter("encrypted", "1");
        } else {
            params.addBodyParameter("pwd", NetworkUtils.urlEncode(evtRequest.password));
            params.addBodyParameter("encrypted", "0");
        }
        params.addQueryStringParameter("redirect_uri", SdkConstants.apiBackupUrl);
        LoginManager.appConfig.addCommonParams(params);

        LoginRequest data = new LoginRequest(evtRequest);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configTimeout(30000);
        httpUtils.configSoTimeout(30000);
        httpUtils.configCurrentHttpCacheExpiry(100L);
        String url = SdkConstants.apiHttpsUrl + path;
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new AccountRequestCallback(data));
    }

}
