/*
 * Drives the SDK's login dialog as a process-wide singleton. login and switchAccount throttle
 * repeated calls, then startLogin settles the device ID. openLoginDialog tears down any earlier
 * dialog, clears view state, builds a new dialog and layout tree, and then either auto-logs-in the
 * last saved account or shows the login views. The static appContext set in initViews is read by
 * most helpers here and by other classes in this package. The static red-packet fields (isOpen,
 * roleId, phone, userData, data) are filled by parseUserData and cleared by reset, while
 * currentUser and cancelled decide canLogin, which gates logout.
 */
package com.valdevel.sdk.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.SdkListener;
import com.valdevel.sdk.log.Logger;
import com.valdevel.sdk.device.DeviceInfo;
import com.valdevel.sdk.account.AccountManager;
import com.valdevel.sdk.account.AgreementManager;
import com.valdevel.sdk.account.LoginController;
import com.valdevel.sdk.account.LoginFlow;
import com.valdevel.sdk.account.PanelSwitcher;
import com.valdevel.sdk.account.PhoneBindManager;
import com.valdevel.sdk.account.PhoneRegisterManager;
import com.valdevel.sdk.account.QuickRegisterManager;
import com.valdevel.sdk.account.RealNameApi;
import com.valdevel.sdk.account.RecoverManager;
import com.valdevel.sdk.login.data.AccountStore;
import com.valdevel.sdk.login.data.DataHelper;
import com.valdevel.sdk.login.data.RequestCallback;
import com.valdevel.sdk.login.data.UserInfo;
import com.valdevel.sdk.login2.AnimatedRow;
import com.valdevel.sdk.login2.BaseLoginView;
import com.valdevel.sdk.login2.BaseRow;
import com.valdevel.sdk.login2.DelayedToast;
import com.valdevel.sdk.login2.LoadingPage;
import com.valdevel.sdk.login2.LoginView;
import com.valdevel.sdk.login2.PhoneRegisterView;
import com.valdevel.sdk.login2.RegisterView;
import com.valdevel.sdk.suspendbox.FloatingManager;
import com.valdevel.sdk.suspendbox.FloatingService;
import com.valdevel.sdk.ui.TopLineView;
import com.valdevel.sdk.ui.UiUtils;
import com.valdevel.sdk.ui.dialog.BaseDialog;
import com.valdevel.sdk.ui.dialog.PopupDialogFactory;
import com.valdevel.sdk.utils.NetworkUtils;
import com.valdevel.sdk.utils.SdkLog;
import com.valdevel.sdk.utils.UiNotifier;
import com.valdevel.sdk.utils.webview.WebViewDialogHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginManager
{
    private static LoginManager instance = null;
    /**
     * Time of the last accepted login call, used for the 1500 ms throttle; 0 lets the first call
     * through.
     */
    private long lastLoginClickTime = 0;
    /**
     * Same throttle as lastLoginClickTime, but kept separately for switchAccount so the two calls
     * do not block each other.
     */
    private long lastSwitchClickTime = 0;
    public Handler handler = new Handler(new MessageHandler(this));
    public static DeviceInfo appConfig;
    private ViewGroup rootView = null;
    private FrameLayout dialogContent = null;
    private FrameLayout maskLayout = null;
    private FrameLayout blankLayout = null;
    Dialog dialog = null;
    /**
     * Read and written by BackPressListener for its 600 ms double-press check.
     */
    long lastBackClickTime = 0;
    public static DelayedToast popupView;
    public UserInfo currentUser = null;
    public SdkListener loginCallback = null;
    public SdkListener switchCallback = null;
    private SdkListener loginListener;
    public BaseRow currentPage = null;
    public LoginView loginPage = null;
    public LoginView switchPage = null;
    public RegisterView accountPage = null;
    public PhoneRegisterView webPage = null;
    public LoadingPage rootPage = null;
    public AnimatedRow redPacketPage = null;
    public TopLineView topLine = null;
    /**
     * Static, so every instance method and same-package class sees the context last passed to
     * initViews, which is the Activity given to login or switchAccount.
     */
    static Context appContext;
    public BaseDialog popupDialog = null;
    public AccountStore accountStore = null;
    /**
     * Application context derived from appContext in initViews; returned by getAppContext.
     */
    Context context;
    /**
     * True only after switchAccount. It is passed to autoLoginOrShowLogin as reLogin, so a switch
     * always shows the login views instead of auto-logging-in.
     */
    private boolean isSwitchMode = false;
    /**
     * Set by onCancel and cleared by resetViews; while true, canLogin returns false and logout
     * does nothing.
     */
    public boolean cancelled = false;
    public ArrayList pendingItems = null;
    public boolean needRefresh = false;
    /**
     * Toggled by onPause and onResume.
     */
    public volatile boolean visible = true;

    public static boolean loginEnabled;
    public static  boolean serviceEnabled = true; //是否开启客服
    /**
     * Stays -1 until parseUserData reads "is_open". The red-packet checks here act only when it
     * equals 1.
     */
    public static int isOpen = -1;
    public static JSONObject userData;
    public static String roleId;
    public static String phone;
    public static JSONObject data;
    public static boolean autoShowEnabled = true;

    private LoginManager()
    {
    }

    /**
     * Double-checked creation: the second null test inside the lock stops two threads from each
     * building an instance.
     */
    public static LoginManager getInstance()
    {
        if (instance == null) {
            synchronized(LoginManager.class) {
                if (instance == null)
                    instance = new LoginManager();
            }
        }
        return instance;
    }

    /**
     * Parsing s as JSON only checks that it is valid, since the object is discarded. Invalid input
     * or a null client ID throws, the error is logged, and serviceEnabled keeps its value.
     */
    private void checkBackstageControl(Object s) {
        try {
            new JSONObject(String.valueOf(s));
            String appId = DeviceInfo.getInstance(LoginManager.appContext).clientId;
            // A client ID equal to any of these three values turns customer service off.
            if (appId.equals("APP_ID_PLACEHOLDER_1") ||
                    appId.equals("APP_ID_PLACEHOLDER_2") ||
                    appId.equals("APP_ID_PLACEHOLDER_3")) {
                serviceEnabled = false;
            }
        } catch (Exception e) {
            Logger.logError("BackstageControl error,e=" + e, false);
        }
    }

    /**
     * Example: with reLogin false and a saved account whose autoStr is non-empty, a "登录中..."
     * progress dialog opens and the network time is checked, and AutoLoginCallback later dismisses
     * it. A switch, no saved account or an empty autoStr shows the login views instead.
     */
    private void autoLoginOrShowLogin(boolean reLogin) {
        UserInfo curUser = getLastAccount(appContext);
        if (((reLogin) || (curUser == null) || (TextUtils.isEmpty(curUser.autoStr)))) {
            LoginController.getInstance().initViews();
        } else {
            ProgressDialogHelper.showDialog("登录中...");
            RegistrationManager.checkNetworkTime(new AutoLoginCallback(this, curUser));
        }
    }

    /**
     * Prefers the primary slot and falls back to the auto-login slot; returns null when both are
     * empty.
     */
    private UserInfo getLastAccount(Context context)
    {
        UserInfo lastAccount = accountStore.getUser(AccountStore.PRIMARY_KEY);
        if (lastAccount == null)
            lastAccount = accountStore.getUser(AccountStore.KEY_AUTO_LOGIN);
        return lastAccount;
    }

    /**
     * A device ID already stored on the device becomes both lastDeviceId and deviceId. When none
     * is stored, the current lastDeviceId is saved so that later runs find it.
     */
    private void startLogin(Activity context, SdkListener listener)
    {
        DeviceInfo appConfig = DeviceInfo.getInstance(context);
        appConfig.collectDeviceInfo(context);
        String lastDeviceId = DeviceInfo.getInstance(context).getDeviceId(context);

        SdkLog.logInfo("deviceId", "lastDeviceId: " + lastDeviceId);
        if(!TextUtils.isEmpty(lastDeviceId)){
            DeviceInfo.getInstance(context).lastDeviceId = lastDeviceId;
            DeviceInfo.getInstance(context).deviceId = lastDeviceId;
        }else{
            DeviceInfo.getInstance(context).saveDeviceId(context, DeviceInfo.getInstance(context).lastDeviceId);
        }

        openLoginDialog(context, listener);

    }
    /**
     * The order matters. appContext must be set first because initManagers and createLayouts read
     * it, and createDialog must run before setContentView, which uses the rootView that
     * createLayouts builds. HTTP caching is switched off for GET and POST.
     */
    private void initViews(Context ctx)
    {
        // Assigns the static field through the instance, so it is shared by all callers.
        this.appContext = ctx;
        this.context = appContext.getApplicationContext();
        UiUtils.init(ctx);
        com.valdevel.xutils.http.HttpCache.setDefaultExpiryTime(1L);
        com.valdevel.xutils.http.HttpCache.setEnabled(com.valdevel.xutils.http.client.HttpRequest.HttpMethod.GET, false);
        com.valdevel.xutils.http.HttpCache.setEnabled(com.valdevel.xutils.http.client.HttpRequest.HttpMethod.POST, false);
        DataHelper.init(ctx);
        appConfig = DeviceInfo.getInstance(ctx);
        accountStore = new AccountStore(ctx);
        initManagers();
        createDialog(ctx);
        createLayouts(ctx);
        dialog.setContentView(rootView);
        rootView.setOnClickListener(new LoginViewClickListener(this));
    }
    /**
     * Null or empty messages are skipped.
     */
    private void showMessage(String message)
    {
        if (!TextUtils.isEmpty(message))
            UiNotifier.showMessage(appContext, message);
    }
    /**
     * close runs before resetViews so the popup and blank layout are cleared while still
     * referenced. loginCallback is assigned after resetViews because resetViews nulls it.
     */
    private void openLoginDialog(Activity activity, SdkListener listener)
    {
        close();
        resetViews();
        loginCallback = listener;
        initViews(activity);
        autoLoginOrShowLogin(isSwitchMode);
    }
    /**
     * Cancelable lets the back key reach BackPressListener, while touches outside the dialog do
     * not dismiss it. Window animations are set to 0, so none play.
     */
    private void createDialog(Context context)
    {
        dialog = PopupDialogFactory.create(context, new BackPressListener(this));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogDismissListener(this));
        dialog.getWindow().setWindowAnimations(0);
    }
    private void createLayouts(Context context)
    {
        // Landscape means screen width greater than height.
        rootView = new FullScreenLayout(this, context);
        FrameLayout.LayoutParams rootLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rootView.setBackgroundColor(Color.TRANSPARENT);
        rootView.setLayoutParams(rootLayout);
        dialogContent = new FrameLayout(context);
        FrameLayout.LayoutParams contentlayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        contentlayout.gravity = Gravity.CENTER;
        // In portrait the width is capped at the screen width minus 20 dp. For example, if the
        // portrait width converts to 1100 px on a 1080 px screen where 20 dp is 60 px, the width
        // becomes 1020 px.
        if (UiUtils.screenWidth > UiUtils.screenHeight) {
            contentlayout.width = UiUtils.dpToPx(BaseLoginView.LANDSCAPE_WIDTH);
            contentlayout.height = UiUtils.dpToPx(BaseLoginView.LANDSCAPE_HEIGHT);
        } else {
            contentlayout.width = UiUtils.dpToPx(BaseLoginView.PORTRAIT_WIDTH);
            contentlayout.height = UiUtils.dpToPx(BaseLoginView.PORTRAIT_HEIGHT);
            if (contentlayout.width > UiUtils.screenWidth - UiUtils.dpToPx(20.0F))
                contentlayout.width = UiUtils.screenWidth - UiUtils.dpToPx(20.0F);
        }
        dialogContent.setLayoutParams(contentlayout);
        LoginController.getInstance().showTopLine();
        maskLayout = new FrameLayout(context);
        maskLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        blankLayout = new FrameLayout(context);
        blankLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // blankLayout is added before maskLayout, so the mask and its loading page draw on top of
        // any page placed in blankLayout.
        dialogContent.addView(blankLayout);
        dialogContent.addView(maskLayout);
        FrameLayout dialogLayout = new FrameLayout(context);
        FrameLayout.LayoutParams frameLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.gravity = Gravity.CENTER;
        // Both branches give the wrapper the full screen size; only the centred content box
        // differs by orientation.
        if (UiUtils.screenWidth > UiUtils.screenHeight) {
            frameLayout.width = UiUtils.screenWidth;
            frameLayout.height = (UiUtils.screenHeight);
        } else {
            frameLayout.width = UiUtils.screenWidth;
            frameLayout.height = UiUtils.screenHeight;
        }
        dialogLayout.setLayoutParams(frameLayout);
        dialogLayout.addView(dialogContent);
        rootView.addView(dialogLayout);
        // LoadingPage is built from appContext, which initViews has already set.
        rootPage = new LoadingPage(appContext);
        maskLayout.addView(rootPage.getRoot());
        blankLayout.removeAllViews();
        // Hidden at the end, so isLoginVisible reports false until something shows the mask.
        maskLayout.setVisibility(View.GONE);
    }

    public static Context getContext()
    {
        return appContext;
    }

    /**
     * After the call to RealNameApi, ShowSuccessTask is posted 2000 ms later on a Handler bound to
     * the calling thread's Looper.
     */
    final void hideLoadingDelayed()
    {
        RealNameApi.requestVerifyCode(appContext, false);
        new Handler().postDelayed(new ShowSuccessTask(this), 2000L);
    }

    /**
     * Clears view references and per-session flags, but leaves dialog, currentUser, accountStore
     * and isSwitchMode untouched. lastBackClickTime goes back to 0, so the first back press in a
     * new dialog never counts as a double press.
     */
    final void resetViews() {
        if (blankLayout != null) {
            blankLayout.removeAllViews();
        }

        dialogContent = null;
        rootView = null;
        maskLayout = null;
        blankLayout = null;
        currentPage = null;
        loginPage = null;
        switchPage = null;
        redPacketPage = null;
        rootPage = null;
        topLine = null;
        loginCallback = null;
        lastBackClickTime = 0;
        pendingItems = null;
        needRefresh = false;
        cancelled = false;

        PanelSwitcher.getInstance().setAnimating(false);
    }

    /**
     * Gives appContext to each account-side singleton. The fully qualified name is needed because
     * that package also has a class named LoginManager.
     */
    private void initManagers() {
        AgreementManager.getInstance().setContext(appContext);
        com.valdevel.sdk.account.LoginManager.getInstance().setContext(appContext);
        LoginFlow.getInstance().setContext(appContext);
        RecoverManager.getInstance().setAppContext(appContext);
        PanelSwitcher.getInstance().setContext(appContext);
        LoginController.getInstance().setContext(appContext);
        PhoneRegisterManager.getInstance().setAppContext(appContext);
        AccountManager.getInstance().setContext(appContext);
        QuickRegisterManager.getInstance().setAppContext(appContext);
        PhoneBindManager.getInstance().setAppContext(appContext);
    }

    /**
     * False before createLayouts has run and after resetViews, because maskLayout is then null.
     */
    final boolean isLoginVisible()
    {
        return (this.maskLayout != null) && (this.maskLayout.getVisibility() == View.VISIBLE);
    }

    /**
     * The countdown is stopped before the dismiss, and the field is nulled so repeated calls skip
     * it. The blank layout is emptied even when no popup exists.
     */
    private void closePopup()
    {
        if (this.popupDialog != null)
        {
            this.popupDialog.stopCountdown();
            if (this.popupDialog.isShowing())
                this.popupDialog.dismiss();
            popupDialog = null;
        }

        if (this.blankLayout != null)
            this.blankLayout.removeAllViews();
    }

    /**
     * Shown again only if it was not dismissed and no login is in progress.
     */
    private void showPopupView() {
        if (popupView != null && !popupView.isDismissed() && !LoginFlow.getInstance().loggingIn) {
            popupView.show();
        }
    }

    private void hidePopupView() {
        if (popupView != null && !popupView.isDismissed()) {
            popupView.cancelAndClear();
        }
    }

    /**
     * Returns "" for a null context or a missing key.
     */
    public String getSavedString(Context context)
    {
        if (context == null)
            return "";
        // The same file and key are used by saveString.
        return context.getSharedPreferences(SdkConstants.uidPrefsFile, Context.MODE_PRIVATE).getString(SdkConstants.uidKey, "");
    }

    /**
     * Example: with calls at t=1000 and t=2000, the second is rejected because 1000 < 1500.
     * lastLoginClickTime stays 1000, so a call at t=2600 goes through. A missing network only
     * triggers a toast, and the flow continues.
     */
    public void login(Activity context, SdkListener listener) {
        if (SdkConstants.apiHttpsUrl.contains("demo") ||  SdkConstants.apiUrl.contains("demo")) {
            Logger.logError("这是测试包，请勿外放", true);
            Toast.makeText(context, "这是测试包，请勿外放", Toast.LENGTH_LONG).show();
        }
        if (context == null) {
            Log.e("sdk", "登录异常: login, context = null!");
            return;
        }
        long time = System.currentTimeMillis() - lastLoginClickTime;
        if (time < 1500) {
            Log.i("sdk", "请不要频繁调用登录接口");
            return;
        }
        lastLoginClickTime = System.currentTimeMillis();
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, "网络无连接，请检查网络！", Toast.LENGTH_SHORT).show();
        }
        // Clearing switch mode lets autoLoginOrShowLogin try the saved account.
        isSwitchMode = false;
        this.loginListener= listener;
        startLogin(context,listener);
    }

    public void saveString(Context context, String value)
    {
        if (context == null)
            return;
        // apply saves the value in the background without waiting for the write.
        context.getSharedPreferences(SdkConstants.uidPrefsFile, Context.MODE_PRIVATE).edit().putString(SdkConstants.uidKey, value).apply();
    }
    public void handleBundle(Bundle bundle)
    {
        // Role info is reported only while the activity is open and no role ID is known yet.
        if ((isOpen == 1) && (roleId == null))
            LoginFlow.getInstance().reportRoleInfo(bundle);
    }

    public void hideKeyboard(EditText editText)
    {
        ((InputMethodManager)appContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Does nothing unless a valid user is logged in and login was not cancelled. Both saved slots
     * are cleared, and the current user is removed from the saved list before currentUser is
     * nulled. The listener then receives onSuccess(null).
     */
    public void logout(SdkListener listener)
    {
        if (!canLogin())
            return;
        FloatingService.sendMessage(4);
        FloatingManager.getInstance().setStatusText("- - -");
        if (this.accountStore != null)
        {
            this.accountStore.putUser(null, AccountStore.PRIMARY_KEY);
            this.accountStore.putUser(null, AccountStore.KEY_AUTO_LOGIN);
            this.accountStore.removeUser(this.currentUser);
        }
        this.currentUser = null;
        if (listener != null)
            listener.onSuccess(null);
    }


    public void setPhoneIfEmpty(String newPhone)
    {
        if (((phone == null) || (phone.length() == 0)))
            phone = newPhone;
    }

    /**
     * Removes the deleted account from the saved list. If the auto-login slot holds the same user ID, compared case-insensitively
     * as text, that slot is cleared.
     */
    public void onAccountChanged(LoginView loginView, UserInfo userInfo)
    {
        // needRefresh is cleared even when userInfo is null.
        this.needRefresh = false;
        if (userInfo != null)
        {
            accountStore.removeUser(userInfo);
            UserInfo user = accountStore.getUser(AccountStore.KEY_AUTO_LOGIN);
            if (user != null)
            {
                if (("" + userInfo.suid).equalsIgnoreCase(user.suid))
                    accountStore.putUser(null, AccountStore.KEY_AUTO_LOGIN);
            }
        }
    }

    /**
     * Never returns null: with no user logged in it returns a new empty UserInfo that is not
     * stored.
     */
    public UserInfo getCurrentUser() {
        return this.currentUser == null ? new UserInfo() : this.currentUser;
    }

    /**
     * Uses its own throttle timestamp. Setting isSwitchMode makes the dialog show the login views
     * instead of auto-login, and the floating box status is cleared before the flow starts.
     */
    public void switchAccount(Activity context, SdkListener listener) {
        if (context == null) {
            Log.e("sdk", "登录异常: switch, context = null!");
            return;
        }
        long time = System.currentTimeMillis() - lastSwitchClickTime;
        if (time < 1500) {
            Log.i("sdk", "请不要频繁调用切换帐号接口");
            return;
        }
        lastSwitchClickTime = System.currentTimeMillis();
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, "网络无连接，请检查网络！", Toast.LENGTH_SHORT).show();
        }
        FloatingService.sendMessage(4);
        FloatingManager.getInstance().setStatusText("- - -");
        isSwitchMode = true;
        startLogin(context,listener);
    }

    /**
     * Example: with isOpen 1 and roleId "r1", a bundle whose roleId is "r1" reports the level. A
     * bundle without roleId shows a message and reports nothing. Nothing happens without a bundle
     * and a current user.
     */
    public void onRoleUpgrade(Bundle bundle) {
        String str = null;
        if ((bundle != null) && (this.currentUser != null))
        {
            if (bundle.keySet().contains("roleId"))
                str = (String)bundle.get("roleId");
            if (((isOpen == 1) && ((str == null) || (str.length() == 0))))
                showMessage("角色升级的roleId为空");
            if ((isOpen == 1) && (roleId != null))
                if (roleId.equals(str))
                    LoginFlow.getInstance().reportRoleLevel(bundle);
        }
    }

    public void setSwitchListener(SdkListener listener)
    {
        this.switchCallback = listener;
    }

    public void setRoleIdIfEmpty(String newRoleId) {
        // The first role ID seen while the activity is open is kept; later values are ignored.
        if ((isOpen == 1) && (roleId == null))
            roleId = newRoleId;
    }

    /**
     * The dialog is nulled even when it was not showing, so the next openLoginDialog always builds
     * a new one.
     */
    public void close() {
        closePopup();
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        dialog = null;
    }

    /**
     * Pending requests are cancelled and cancelled is set before the dialog closes, so canLogin
     * fails from then on. loginCallback is still set here because close does not call resetViews.
     */
    public void onCancel() {
        RequestCallback.cancelAll();
        cancelled = true;
        LoginFlow.getInstance().beginLogin();
        close();
        if (this.loginCallback != null)
            this.loginCallback.onCancel();
    }

    public void openService() {
        String customersServiceUrl = SdkConstants.kefuPageUrl;
        // A URL without "?" gets "?" before the device query parameters; one that already has a
        // query gets "&".
        String str = customersServiceUrl + (customersServiceUrl.indexOf("?") >= 0 ? "&" : "?") + DeviceInfo.getInstance(appContext).getQueryParams();
        SdkLog.logInfo("客服地址：" + str);
        WebViewDialogHelper.showUrl(appContext, str, null);
    }

    public void openHelp() {
        String agreementUrl = SdkConstants.agreementUrl;
        String str = agreementUrl + (agreementUrl.indexOf("?") >= 0 ? "&" : "?") + DeviceInfo.getInstance(appContext).getQueryParams();
        WebViewDialogHelper.showUrl(appContext, str, null);
    }

    /**
     * True only when login was not cancelled and a current user exists and reports itself valid.
     */
    public boolean canLogin() {
        boolean doLogin = false;
        if ((!this.cancelled) && (this.currentUser != null))
            if (this.currentUser.isValid())
                doLogin = true;
        return doLogin;
    }

    /**
     * Only a LoginView page reacts; it hides its account list. Other pages and a null page are
     * left alone.
     */
    public void refreshPage() {
        BaseRow page = this.currentPage;
        if (page == null)
            return;
        if (page instanceof LoginView) {
            ((LoginView)this.currentPage).hideAccountList();
        }
    }

    public void onPause() {
        this.visible = false;
        hidePopupView();
    }

    public void onResume() {
        this.visible = true;
        showPopupView();
    }

    public Context getAppContext() {
        return context;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public FrameLayout getContentLayout() {
        return dialogContent;
    }

    public FrameLayout getFloatLayout() {
        return maskLayout;
    }

    public FrameLayout getBlankLayout() {
        return blankLayout;
    }
    /**
     * The checks run in order: logged in, then role ID, then phone. A missing phone hides the
     * floating box and opens the bind dialog instead of the red-packet page.
     */
    public void openRedPacketCenter()
    {
        if (this.currentUser == null)
        {
            showMessage("请登录");
            return;
        }
        if ((roleId == null) || (roleId.length() == 0))
        {
            showMessage("您未在活动期间内创角，请创建新角色以绑定参与");
            return;
        }
        if ((phone == null) || (phone.length() == 0))
        {
            showMessage("请绑定手机号码");
            FloatingManager.getInstance().hide();
            PhoneBindManager.getInstance().showBindDialog();
            return;
        }
        FloatingManager.getInstance().hide();

        String pageUrl = SdkConstants.mallUrl + SdkConstants.redIndexPath;
        // Only the user name is URL-encoded; the client ID, suid and role ID are appended as they
        // are.
        String url = pageUrl + "?client_id=" + DeviceInfo.getInstance(this.appContext).clientId + "&suid=" + this.currentUser.suid + "&user_name=" + NetworkUtils.urlEncode(this.currentUser.username) + "&role_id=" + roleId;
        WebViewDialogHelper.showUrl(this.appContext, url, "红包中心");
    }

    public void reset()
    {
        // Puts the red-packet state back to its starting values, so isRedPacketOpen returns false
        // again.
        isOpen = -1;
        userData = null;
        roleId = null;
        phone = null;
        data = null;
    }

    public Boolean isRedPacketOpen()
    {
        return isOpen == 1;
    }

    /**
     * Example: {"data":{"is_open":1,"user_data":{"role_id":"7"}}} sets isOpen to 1 and roleId to
     * "7". A user_data of "[]" leaves userData as it was, so roleId and phone may then come from
     * an earlier response. A JSONException partway through keeps the fields assigned so far.
     */
    public void parseUserData(JSONObject jsonObject)
    {
        if (jsonObject == null)
            return;
        data = jsonObject;
        JSONObject dataObject = null;
        try
        {
            if (jsonObject.has("data"))
                dataObject = jsonObject.getJSONObject("data");
            if ((dataObject != null) && (dataObject.has("is_open")))
                isOpen = dataObject.getInt("is_open");
            if ((dataObject != null) && (dataObject.has("user_data")))
            {
                String str = dataObject.get("user_data").toString();
                if ("[]".equals(str))
                    Logger.logDebug("red activity response user_data is array" + str,true);
                else
                {
                    Logger.logDebug("red activity response user_data is array --- user_data" + str,true);
                    userData = dataObject.getJSONObject("user_data");
                }

            }
            if ((userData != null) && (userData.has("role_id")))
                roleId = userData.getString("role_id");
            if ((userData != null) && (userData.has("phone")))
                phone = userData.getString("phone");
        }
        catch (JSONException exception)
        {
            exception.printStackTrace();
        }
    }
}
