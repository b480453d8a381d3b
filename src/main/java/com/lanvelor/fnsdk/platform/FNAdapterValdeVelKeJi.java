/*
 * Adapts the FN SDK's adapter calls to the ValdeVel SDK. The constructor copies ValdeVel ids into
 * FNConfig, and init sets up and initialises ValdeVel on the UI thread. Login and switch turn
 * ValdeVel's result Bundle into an SsjjFNUser through toUser and report it to mUserListener.
 * Payment first asks SsjjFNLogManager for an FN order id, then starts a ValdeVel payment whose
 * callback string carries that id. The role and server log calls keep the latest role state in
 * fields and forward a Bundle to ValdeVel's log. Init, login and pay set mActivity, and logout,
 * logging, the exit dialog and lifecycle calls all use it, so one of those three must have run
 * first.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNException;
import com.lanvelor.fnsdk.core.SsjjFNLogManager;
import com.lanvelor.fnsdk.core.SsjjFNSplashManager;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListenerImpl;
import com.valdevel.sdk.InitInfo;
import com.valdevel.sdk.ProductInfo;
import com.valdevel.sdk.SdkListener;
import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.suspendbox.FloatWindowListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges the FN SDK calls to the ValdeVel SDK. Login, switch, pay and lifecycle calls all act on
 * the activity stored in mActivity.
 */
public class FNAdapterValdeVelKeJi extends SsjjFNAdapter {
    /**
     * The last activity given to init, login or pay. Later calls such as logout use it instead of
     * their own activity parameter, and it is null until one of those runnables has run.
     */
    private Activity mActivity;
    /**
     * Default listener, so login callbacks have a target before setUserListener replaces it; every
     * use is null-checked because setUserListener accepts null.
     */
    private SsjjFNUserListener mUserListener = new SsjjFNUserListenerImpl(null);

    /**
     * Set by a successful login or switch, and by logLoginFinish when given a non-blank uid. It is
     * passed to every SsjjFNLogManager role and server log call.
     */
    private String mUid;
    /**
     * Set in pay to the FN order id joined to the product uid with "_", e.g. "123_u9".
     */
    private String mFNSDKOrderId = "";
    /**
     * Latest role id from logCreateRole or logEnterGame; logRoleLevel sends it to ValdeVel, and it
     * stays "" if neither has run.
     */
    private String mRoleId = "";
    private String mRoleName = "";
    /**
     * Starts at "1" and is replaced by logSelectServer, logRoleLevel and logEnterGame.
     */
    private String mRoleLevel = "1";
    private String mServerId = "";
    private String mServerName = "";

    /**
     * Copies the ValdeVel game id, platform id and tag into FNConfig, so shared FN code and
     * toUser's fnpid and fngid fields use these values from construction on.
     */
    FNAdapterValdeVelKeJi() {
        FNConfig.fn_gameId = FNConfigValdeVelKeJi.fn_gameId;
        FNConfig.fn_platformId = FNConfigValdeVelKeJi.fn_platformId;
        FNConfig.fn_platformTag = FNConfigValdeVelKeJi.fn_platformTag;
    }

    @Override
    public boolean isSurportFunc(String func) {
        return isIn(func, SsjjFNTag.FUNC_logout, SsjjFNTag.FUNC_switchUser/*切换帐号*/, SsjjFNTag.FUNC_showPlatformExitDialog);
    }

    @Override
    public void init(final Activity activity, final SsjjFNInitListener initListener) {
        // All ValdeVel setup runs on the UI thread, and mActivity is only set inside it, so it stays
        // null until this runnable has run.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity = activity;
                // The app-open log and the splash run before ValdeVel is initialised.
                SsjjFNLogManager.getInstance().logAppOpen(activity);

                SsjjFNSplashManager.showSplash(activity);

                // Both display flags come from FNConfigValdeVelKeJi and are applied before
                // ValdeVel's init call.
                ValdeVelSDK.getInstance().setIsShowTempLogin(FNConfigValdeVelKeJi.isShowTempLogin);
                ValdeVelSDK.getInstance().setIsShowQuickRegister(FNConfigValdeVelKeJi.isShowQuickLogin);

                InitInfo info = new InitInfo();
                info.clientId = FNConfigValdeVelKeJi.clientId;
                info.clientKey = FNConfigValdeVelKeJi.clientKey;

                // Only a successful init installs the register listener and calls
                // initListener.onSucceed. A failure passes ValdeVel's message to onFailed, and a
                // cancel does nothing, so initListener then gets no callback at all.
                ValdeVelSDK.getInstance().init(activity, info, new SdkListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        ValdeVelSDK.getInstance().setRegisterListener(new SdkListener() {
                            @Override
                            public void onSuccess(Bundle bundle) {
                                LogUtil.i("onRegister success");
                                // Each successful ValdeVel registration becomes an FN "reg" event
                                // carrying the suid and username from the Bundle.
                                Utils.postFnRegEvent(bundle.getString("suid"), bundle.getString("username"));
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                // Init has already succeeded; a failed registration is no init failure.
                                LogUtil.e("onRegister fail, code=" + code + ", msg=" + msg);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });

                        if (initListener != null) {
                            initListener.onSucceed();
                        }
                        LogUtil.i("初始化成功");
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        LogUtil.e("Init fail, code=" + code + ", msg=" + msg);
                        if (initListener != null) {
                            initListener.onFailed(msg);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
    }

    @Override
    public void setUserListener(SsjjFNUserListener userListener) {
        // Replaces the default listener for all later login, switch and logout callbacks.
        mUserListener = userListener;
    }

    @Override
    public void login(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                SsjjFNLogManager.getInstance().logBeforeLogin();
                mActivity = activity;
                ValdeVelSDK.getInstance().login(activity, new SdkListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        SsjjFNUser user = toUser(bundle);
                        // mUid is stored before the listener fires, so FN log calls made from
                        // onLoginSucceed already see the new uid.
                        mUid = user.uid;
                        LogUtil.i("登录成功");
                        if (mUserListener != null) {
                            mUserListener.onLoginSucceed(user);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        LogUtil.e("login fail, code=" + code + ", msg=" + msg);
                        if (mUserListener != null) {
                            mUserListener.onLoginFailed(msg);
                        }
                    }

                    @Override
                    public void onCancel() {
                        LogUtil.e("登录取消");
                        if (mUserListener != null) {
                            mUserListener.onLoginCancel();
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads seven keys from ValdeVel's Bundle, and Bundle.getString gives null for any key that is
     * absent. JSONObject.put with a null value stores no mapping, so missing keys are left out of
     * ext. A fixed sdkVersion and the FN platform and game ids are added. For example, suid "u9"
     * and username "ann" give uid "u9", name "ann", and ext holds those two keys plus sdkVersion
     * "1.0.0", fnpid and fngid.
     */
    private SsjjFNUser toUser(Bundle bundle) {
        String accessToken = bundle.getString("access_token");
        String username = bundle.getString("username");
        String timestamp = bundle.getString("timestamp");
        String signStr = bundle.getString("signStr");
        String suid = bundle.getString("suid");
        String targetServerId = bundle.getString("targetServerId");
        String verifyToken = bundle.getString("verifyToken");

        JSONObject jo = new JSONObject();
        try{
            jo.put("suid", suid);
            jo.put("username",username);
            jo.put("timestamp",timestamp);
            jo.put("signStr",signStr);
            jo.put("targetServerId",targetServerId);
            jo.put("verifyToken",verifyToken);
            jo.put("access_token", accessToken);

            jo.put("sdkVersion", "1.0.0");
            jo.put("fnpid", FNConfig.fn_platformId);
            jo.put("fngid", FNConfig.fn_gameId);

        } catch(Exception e){
            e.printStackTrace();
        }

        SsjjFNUser user = new SsjjFNUser();
        user.uid = suid;
        user.name = username;
        user.ext = jo.toString();
        return user;
    }

    @Override
    public void logout(Activity activity) {
        ValdeVelSDK.getInstance().logout(mActivity, new SdkListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                LogUtil.i("logout success");
                if (mUserListener != null) {
                    mUserListener.onLogout();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mUserListener != null) {
                    mUserListener.onLogoutException(msg);
                }
                LogUtil.i("logout failed:" + code + ",msg:" + msg);
            }

            // A cancelled logout is reported to the user listener as onLoginCancel.
            @Override
            public void onCancel() {
                if (mUserListener != null) {
                    mUserListener.onLoginCancel();
                }
                LogUtil.i("logout cancel:");
            }
        });
    }

    @Override
    public void switchUser(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ValdeVelSDK.getInstance().switchUser(activity, new SdkListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        SsjjFNUser user = toUser(bundle);
                        // The switched-to account replaces mUid for later log calls.
                        mUid = user.uid;

                        LogUtil.i("切换账号成功");

                        if (mUserListener != null) {
                            mUserListener.onSwitchUser(user);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        LogUtil.e("切换账号失败, code=" + code + ", msg=" + msg);
                        if (mUserListener != null) {
                            // A failed switch is reported as a login failure, and a cancel as a
                            // login cancel.
                            mUserListener.onLoginFailed(msg);
                        }
                    }

                    @Override
                    public void onCancel() {
                        LogUtil.i("切换账号取消");
                        if (mUserListener != null) {
                            mUserListener.onLoginCancel();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void pay(final Activity activity, final SsjjFNProduct productInfo, final SsjjFNPayListener listener) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity = activity;
                // Packs callbackInfo, serverId and uid behind fixed markers, e.g. "abc", "s1" and
                // "u9" give "c__abcs__s1u__u9". It is sent to the order request as JSON under
                // "callback".
                final String callback = "c__" + productInfo.callbackInfo + "s__" + productInfo.serverId + "u__" + productInfo.uid;
                JSONObject jo = new JSONObject();
                try {
                    jo.put("callback", callback);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SsjjFNLogManager.getInstance().getOrderId(productInfo, jo.toString(), new SsjjFNOrderListener() {
                    @Override
                    public void onException(SsjjFNException e) {
                        Log.d("mFNSDKOrderId", e.getMessage());
                        if (listener != null) {
                            // String.valueOf turns a null exception message into the text "null"
                            // rather than passing null on.
                            listener.onFailed(String.valueOf(e.getMessage()));
                        }
                    }

                    @Override
                    public void onCompleted(Bundle bundle) {
                        final String orderId = bundle.getString("orderId");
                        mFNSDKOrderId = orderId + "_" + productInfo.uid;
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Prefixes this payment's own order id to the same callback
                                // format. With order id "123" this gives "123c__abcs__s1u__u9".
                                final String orderCallback = orderId + "c__" + productInfo.callbackInfo + "s__" + productInfo.serverId + "u__" + productInfo.uid;
                                // price must be a whole-number string. Something like "6.00", or a
                                // null price, makes Integer.valueOf throw NumberFormatException,
                                // and then the payment is rejected before ValdeVel is called.
                                int money = 0;
                                try {
                                    money = Integer.valueOf(productInfo.price);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    listener.onFailed("金额格式不正确，price=" + productInfo.price);
                                    return;
                                }

                                ProductInfo pi = new ProductInfo();
                                pi.money = money;
                                pi.serverId = productInfo.serverId;
                                // ValdeVel receives the order-prefixed callback, not the plain
                                // callback sent to the order request.
                                pi.callbackInfo = orderCallback;
                                pi.productName = productInfo.productName;

                                ValdeVelSDK.getInstance().pay(activity, pi, new SdkListener() {
                                    @Override
                                    public void onSuccess(Bundle bundle) {
                                        LogUtil.i("支付成功...");
                                        if (listener != null) {
                                            listener.onSucceed();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                        LogUtil.e("支付失败 code=" + code + ", msg=" + msg);
                                        if (listener != null) {
                                            listener.onFailed(msg);
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                        LogUtil.i("支付取消");
                                        if (listener != null) {
                                            listener.onCancel();
                                        }
                                    }
                                });

                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void logLoginFinish(String uid) {
        if (uid != null && uid.trim().length() > 0) {
            mUid = uid;
        }
        SsjjFNLogManager.getInstance().logLoginFinish(uid);

        // Shows ValdeVel's floating window on mActivity. Its switch-user action logs the account
        // out, with the same listener mapping as logout, rather than calling switchUser.
        ValdeVelSDK.getInstance().floatWindow(mActivity, new FloatWindowListener() {
            @Override
            public void onSwitchUser() {
                ValdeVelSDK.getInstance().logout(mActivity, new SdkListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        LogUtil.i("logout success");
                        if (mUserListener != null) {
                            mUserListener.onLogout();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (mUserListener != null) {
                            mUserListener.onLogoutException(msg);
                        }
                        LogUtil.i("logout failed:" + code + ",msg:" + msg);
                    }

                    @Override
                    public void onCancel() {
                        if (mUserListener != null) {
                            mUserListener.onLoginCancel();
                        }
                        LogUtil.i("logout cancel:");
                    }
                });
            }
        });
    }

    @Override
    public void logSelectServer(String roleLevel, String roleId, String serverId) {
        mRoleLevel = roleLevel;
        mServerId = serverId;

        SsjjFNLogManager.getInstance().logSelectServer(roleLevel, mUid, roleId, serverId);

        Bundle bundle = new Bundle();
        bundle.putString("serverId", serverId);
        ValdeVelSDK.getInstance().log(mActivity, ValdeVelSDK.SELECT_SERVER, bundle);
    }

    @Override
    public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
        mRoleId = roleId;
        mRoleName = roleName;
        mServerId = serverId;
        mServerName = serverName;
        SsjjFNLogManager.getInstance().logCreateRole(roleName, mUid, serverId);

        Bundle bundle = new Bundle();
        bundle.putString("serverId", serverId);
        bundle.putString("roleId", roleId);
        bundle.putString("roleName", roleName);

        ValdeVelSDK.getInstance().log(mActivity, ValdeVelSDK.CREATE_ROLE, bundle);
    }

    @Override
    public void logRoleLevel(String roleLevel, String serverId) {
        mRoleLevel = roleLevel;
        mServerId = serverId;

        SsjjFNLogManager.getInstance().logRoleLevel(roleLevel, mUid, serverId);

        Bundle bundle = new Bundle();
        bundle.putString("serverId", serverId);
        bundle.putString("level", roleLevel);
        // The role id comes from the last logCreateRole or logEnterGame, since this method is not
        // given one.
        bundle.putString("roleId", mRoleId);

        ValdeVelSDK.getInstance().log(mActivity, ValdeVelSDK.LEVEL_UP, bundle);
    }

    @Override
    public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
        mRoleId = roleId;
        mRoleName = roleName;
        mRoleLevel = roleLevel;
        mServerId = serverId;
        mServerName = serverName;

        Bundle bundle = new Bundle();
        bundle.putString("serverId", serverId);
        bundle.putString("roleName", roleName);
        bundle.putString("roleId", roleId);
        ValdeVelSDK.getInstance().log(mActivity, ValdeVelSDK.INTO_SERVER_PLAY, bundle);
    }

    @Override
    public void exit(SsjjFNExitListener exitListener) {
        exitListener.onCompleted();
    }

    @Override
    public void showPlatformExitDialog(final SsjjFNExitDialogListener listener) {
        ValdeVelSDK.getInstance().showExitDialog(mActivity, new SdkListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                LogUtil.i("游戏弹窗退出...");
                if (listener != null) listener.onExit();
            }

            @Override
            public void onCancel() {
                LogUtil.i("游戏弹窗，退出取消...");
                if (listener != null) listener.onCancel();
            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        ValdeVelSDK.getInstance().onRestart(mActivity);
    }

    @Override
    public void onResume() {
        super.onResume();
        ValdeVelSDK.getInstance().onResume(mActivity);
    }

    @Override
    public void onPause() {
        super.onPause();
        ValdeVelSDK.getInstance().onPause(mActivity);
    }

    @Override
    public void onStop() {
        super.onStop();
        ValdeVelSDK.getInstance().onStop(mActivity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ValdeVelSDK.getInstance().onDestroy(mActivity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the activity result to ValdeVel together with the stored activity.
        ValdeVelSDK.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
