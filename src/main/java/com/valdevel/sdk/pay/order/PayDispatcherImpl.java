/*
 * Carries out payments on whichever activity ValdeVelSDK reports as current at the moment of each
 * call, routing each numeric pay type to its payment class. openPay and openAppPay pass the
 * server's order response straight to that class along with the listener. The two checks let
 * callers filter pay types before offering them, and releasePayResources is the teardown that
 * PayManager.onResume runs.
 */
package com.valdevel.sdk.pay.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.pay.third.ConfigValues;
import com.valdevel.sdk.pay.third.H5Pay;
import com.valdevel.sdk.pay.third.H5PayLauncher;
import com.valdevel.sdk.pay.third.PayAliWallet;
import com.valdevel.sdk.pay.third.QqPay;
import com.valdevel.sdk.pay.third.WebPay;
import com.valdevel.sdk.utils.SdkLog;

public class PayDispatcherImpl implements PayDispatcher {

    /**
     * Class.forName either returns a class or throws, so this is true when the class loads and
     * false on any Exception; loading also runs the class's static initialiser.
     */
    private boolean isClassAvailable(String className) {
        boolean isInstall = false;
        try {
            Class cls = Class.forName(className);
            if (cls != null) {
                isInstall = true;
            }
        } catch (Exception e) {
        }
        return isInstall;
    }
    @Override
    public void resetPayState() {
    }

    @Override
    public void openPay(int type, String orderResponse, PayListener listener) {
        Activity curAty = ValdeVelSDK.getInstance().getActivity();

        // Types 3 and 6 hand the order response and listener to their pay class; types other than
        // 1, 3 and 6 do nothing.
        switch (type) {
        case 1:
            Log.e("TAG","openPaySDK: qq支付");
            break;
        case 3:
            PayAliWallet.pay(curAty, orderResponse, listener);
            break;
        case 6:
            QqPay.pay(curAty,orderResponse,listener);
            Log.e("TAG","openPaySDK: qq支付");
            break;
        }
    }

    @Override
    public void openPayActivity(Intent intent) {
        SdkLog.logInfo("openPayActivity");
        Activity curAty = ValdeVelSDK.getInstance().getActivity();

        OpenPayActivityTask task = new OpenPayActivityTask(this, curAty, intent);
        // Posting to the decor view runs the launch on the UI thread 200 ms later, so there must
        // be a current activity with a window.
        curAty.getWindow().getDecorView().postDelayed(task, 200L);
    }

    @Override
    public void startPayment(String url, String title, boolean isOrientationPortrait, PayListener listener) {
        Activity curAty = ValdeVelSDK.getInstance().getActivity();
        H5PayLauncher.start(curAty, url, title, isOrientationPortrait, listener);
    }

    @Override
    public boolean isPayTypeAvailable(int payType) {
        // 只检查类型1和3，其余类型视为可用
        if (payType != 1 && payType != 3) {
            return true;
        }
        // Type 3 checks the class named by ConfigValues.getPrimaryValue, and type 1 checks the one
        // named by getSecondaryValue.
        String clsName = payType == 3 ? ConfigValues.getPrimaryValue() : ConfigValues.getSecondaryValue();
        return isClassAvailable(clsName);
    }

    @Override
    public boolean isPayTypeInstalled(Context context, int payType) {
        // Any type other than 1, 2 and 5 counts as installed; types 1 and 2 share the WeChat
        // check.
        boolean bIsInstalled = true;

        switch (payType) {
        case 1:
        case 2:
            bIsInstalled = WebPay.isWeChatInstalled(context);
            break;
        case 5:
            bIsInstalled = H5Pay.isQqInstalled(context);
            break;
        }

        return bIsInstalled;
    }

    @Override
    public void openAppPay(int type, String orderResponse, PayListener listener) {
        Activity curAty = ValdeVelSDK.getInstance().getActivity();

        // Type 2 goes to WebPay and type 5 goes to H5Pay; any other type is ignored and the
        // listener is never called.
        switch (type) {
        case 2:
            WebPay.pay(curAty, orderResponse, listener);
            break;
        case 5:
            H5Pay.start(curAty, orderResponse, listener);
            break;
        }
    }

    @Override
    public void releasePayResources() {
        // Both steps run on every call, whichever flow was used.
        WebPay.reportSuccess();
        H5Pay.finish();
    }

}
