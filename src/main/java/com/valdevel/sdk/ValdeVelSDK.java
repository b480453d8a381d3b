/*
 * Serves as the game-facing entry point, a lazily created singleton whose methods forward calls to
 * the login, payment, update, float-window and reporting helpers. init copies clientId and
 * clientKey into SdkState and DeviceInfo and saves the channel. init, login and switchUser keep
 * the passed Activity, so getActivity returns the one from the most recent of those calls. The
 * host's lifecycle callbacks come through here: onResume and onStop update ReportTimer and
 * LoginManager, and onDestroy runs release. log routes game events by type to the reporter and to
 * LoginManager.
 */
package com.valdevel.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import com.welvaren.common.compatible.Ut;
import com.valdevel.sdk.dialog.ExitDialogs;
import com.valdevel.sdk.report.ActivityEventReporter;
import com.valdevel.sdk.report.ReportTimer;
import com.valdevel.sdk.device.DeviceInfo;
import com.valdevel.sdk.update.UpdateChecker;
import com.valdevel.sdk.grant.GrantManager;
import com.valdevel.sdk.login.LoginManager;
import com.valdevel.sdk.login.RegistrationManager;
import com.valdevel.sdk.pay.order.PayManager;
import com.valdevel.sdk.suspendbox.BoxManager;
import com.valdevel.sdk.suspendbox.FloatWindowListener;
import com.valdevel.sdk.utils.SdkLog;
import com.valdevel.sdk.utils.webview.WebViewDialogHelper;

public class ValdeVelSDK {

	private Activity activity;
	private InitInfo initInfo;
	private static ValdeVelSDK instance = null;
	private boolean showTempLogin = false;//显示试玩登录按钮
	private boolean showQuickRegister = true;//显示快速注册按钮
	/**
	 * 版本号
	 */
	public static final String VERSION = "1.1.0";
	/**更新提示错误，网络连接*/
	public static final int UPDATE_NET_ERROR = -1;
	/**更新提示错误，未获取到版本*/
	public static final int UPDATE_CHECK_VERSION_FAILURE = -2;
	/**更新提示错误，没有更新版本*/
	public static final int UPDATE_NO_NEW_VERSION = -3;

	public static final String LOG_KEY_LEVEL = "level";
	public static final String LOG_KEY_ROLEID = "roleId";
	public static final String LOG_KEY_ROLENAME = "roleName";
	public static final String LOG_KEY_SERVERID = "serverId";

	/**
	 * 1 打开应用
	 */
	public static final int OPEN_APP = 1;
	/**
	 * 2 用户进入登陆界面
	 */
	public static final int OPEN_LOGIN = 2;
	/**
	 * 3 用户进入选服界面
	 */
	public static final int SELECT_SERVER = 3;
	/**
	 * 4 用户创建角色
	 */
	public static final int CREATE_ROLE = 4;
	/**
	 * 5 角色升级
	 */
	public static final int LEVEL_UP = 5;
	/**
	 * 6 用户选择进入角色
	 */
	public static final int SELECT_ROLE = 6;
	/**
	 * 7 用户选择进入服务器(游玩)
	 */
	public static final int INTO_SERVER_PLAY = 7;

	public boolean getIsShowTempLogin(){
		return this.showTempLogin;
	}

	public void setIsShowTempLogin(boolean isShow){
		this.showTempLogin = isShow;
	}

	public boolean getIsShowQuickRegister(){
		return this.showQuickRegister;
	}

	public void setIsShowQuickRegister(boolean isShow){
		this.showQuickRegister = isShow;
	}

	/**
	 * The inner null check, made under the class lock, stops two threads that both saw null from
	 * each creating an instance.
	 */
	public static ValdeVelSDK getInstance() {
		if (instance == null) {
			synchronized (ValdeVelSDK.class) {
				if (instance == null) {
					instance = new ValdeVelSDK();
				}
			}
			
		}
		return instance;
	}

	/**
	 * 
	 * @param info
	 *            初始信息
	 * @param listener
	 *            监听器
	 */
	public void init(Activity activity, InitInfo info, final SdkListener listener) {
		this.activity = activity;
		Ut.init(activity);
		this.initInfo = info;
		Log.d("edlog", "execute init");
		// Both SdkState and DeviceInfo get the credentials. SdkState holds "" until this runs.
		SdkState.clientId = info.clientId;
		SdkState.clientKey = info.clientKey;
		// A channel that is already stored is not replaced; only the raw copy is updated.
		ChannelPrefs.saveChannel(activity, info.channel);
		DeviceInfo.getInstance(activity).clientId = info.clientId;
		DeviceInfo.getInstance(activity).clientKey = info.clientKey;

		ValdeVelSDK.getInstance().log(activity, OPEN_APP, null);
		// Success is reported synchronously with a null bundle, before polling starts, so the
		// listener receives no data.
		if(listener != null){
			listener.onSuccess(null);
		}
		RegistrationManager.startPolling(activity, info.clientId);
	}

	public void switchUser(final Activity activity, final SdkListener listener) {
		this.activity = activity;
		// Each switch, like each login, reports the login screen event.
		ValdeVelSDK.getInstance().log(activity, OPEN_LOGIN, null);
		LoginManager.getInstance().switchAccount(activity, listener);
	}
	
	/**
	 * 
	 * @param listener
	 *            监听器
	 */
	public void login(final Activity activity, final SdkListener listener) {
		this.activity = activity;
		ValdeVelSDK.getInstance().log(activity, OPEN_LOGIN, null);
		LoginManager.getInstance().login(activity, listener);
	}

	public void logout(Activity activity, SdkListener listener) {
		LoginManager.getInstance().logout(listener);
	}

	/**
	 * 
	 * @param info
	 *            商品信息
	 * @param listener
	 *            监听器
	 */
	public void pay(final Activity activity, ProductInfo info, SdkListener listener) {
		Log.d("edlog", "execute pay");
		PayManager.pay(activity, info, listener);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		SdkLog.logInfo("onActivityResult");
		// Every result is forwarded to PayManager, including request code 1001 from takePhoto.
		PayManager.onActivityResult(requestCode, resultCode, data);
	}

	public void onConfigurationChanged(Activity activity, Configuration configuration) {
		Log.d("edlog", "execute onConfigurationChanged");
	}

	public void onDestroy(Activity activity) {
		Log.d("edlog", "execute onDestroy");
		this.release(activity);
	}

	public void onPause(Activity activity) {
		SdkLog.logInfo("onPause");
	}

	public void onRestart(Activity activity) {
		SdkLog.logInfo("onRestart");
	}

	public void onResume(Activity activity) {
		SdkLog.logInfo("onResume");
		// onResume passes 2, onStop passes 3 and release passes 4 to ReportTimer.setStatus.
		ReportTimer.setStatus(activity, 2);
		LoginManager.getInstance().onResume();
		GrantManager.onResume();
		PayManager.onResume();
	}

	public void onStart(Activity activity) {
		SdkLog.logInfo("onStart");
	}

	public void onStop(Activity activity) {
		SdkLog.logInfo("onStop");
		ReportTimer.setStatus(activity, 3);
		// LoginManager is paused from onStop rather than from onPause, which only logs.
		LoginManager.getInstance().onPause();
	}

	public void log(final Activity activity, int what, Bundle bundle) {
		Log.d("edlog", "logType=" + what);
		// SELECT_ROLE is the only type not reported. For example, log(activity, SELECT_ROLE, b)
		// reaches neither the reporter nor LoginManager.
		if (what != SELECT_ROLE) {
			ActivityEventReporter.reportActivityEvent(activity, what, bundle);
		}

		// The caller's bundle is passed through as it is. init passes null for OPEN_APP, so it can
		// be null here too.
		if (what == CREATE_ROLE) {
			LoginManager.getInstance().handleBundle(bundle);
		}
		if (what == LEVEL_UP) {
			LoginManager.getInstance().onRoleUpgrade(bundle);
		}
	}

	/**
	 * 释放SDK所有资源
	 */
	public void release(Activity activity) {
		Log.d("edlog", "execute release");
		// Both steps share one try, so an exception from setStatus skips BoxManager.exit. Errors
		// are printed and not rethrown.
		try {
			ReportTimer.setStatus(activity, 4);
			BoxManager.getInstance().exit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showWebKefu(final Context context) {
		String serviceUrl = SdkConstants.kefuPageUrl;
		// A URL that already has a query gets "&" instead. For example, ".../kefu?a=1" becomes
		// ".../kefu?a=1&" followed by the device parameters.
		if (serviceUrl.indexOf("?") >= 0) {
			serviceUrl += "&";
		} else {
			serviceUrl += "?";
		}
		DeviceInfo info = DeviceInfo.getInstance(context);
		serviceUrl += info.getQueryParams();

		SdkLog.logInfo("客服地址：" + serviceUrl);

		WebViewDialogHelper.showUrl(context, serviceUrl, null);
	}

	/**
	 * 检查该渠道是否有最新版，如果有，获取更新版本的相关信息
	 */
	public void checkUpdate(final Activity activity, SdkListener listener) {
		UpdateChecker.getInstance().check(activity,listener);
	}

	public void setRegisterListener(final SdkListener listener) {
		LoginManager.getInstance().setSwitchListener(listener);
	}

	public void showExitDialog(Activity activity, final SdkListener listener) {
		ExitDialogs.show(activity, listener);
	}

	/**
	 * 悬浮框入口
	 */
	public void floatWindow(Activity activityContext, FloatWindowListener listener) {
		Log.d("edlog", "execute float window");
		// init runs before showBox on every call, so calling floatWindow again re-initializes the
		// box manager.
		BoxManager.getInstance().init(activityContext);
		BoxManager.getInstance().showBox(listener);
	}

	public Activity getActivity(){
		return this.activity;
	}

	public void takePhoto(Activity activityContext, String path) {
		// Any failure, such as no activity able to handle the capture intent, is caught and
		// printed, and the caller gets no signal.
		try {
			Uri uri = Ut.getFullPathByPath(activityContext, path);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 指定哪里存放图片
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			activityContext.startActivityForResult(intent, 1001);

		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
