/*
 * Process-wide entry point for paying: a lazily created singleton that implements the service,
 * callback and dispatcher interfaces by forwarding each call to one fixed implementation of each.
 * The static pay stores the SDK listener and product in PayHelper, then opens the pay screen
 * through the dispatcher. The outcome later arrives through onPaySuccess or onPayCancel, which
 * SdkPayCallback turns into a single listener call. The static onActivityResult and onResume
 * forward to H5PayLauncher and releasePayResources.
 */
package com.valdevel.sdk.pay.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valdevel.sdk.ProductInfo;
import com.valdevel.sdk.SdkListener;
import com.valdevel.sdk.pay.PayHelper;
import com.valdevel.sdk.pay.third.H5PayLauncher;

public class PayManager implements PayService, PayCallback, PayDispatcher {
    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance.
     */
    private static volatile PayManager instance;
    /**
     * Each delegate is created once, with the singleton, so every caller shares it.
     */
    private PayService payService = new PayServiceImpl();
    private PayDispatcher dispatcher = new PayDispatcherImpl();
    private PayCallback callbackHandler = new SdkPayCallback();
    
    private PayManager(){
    	
    }

    public static PayManager getInstance(){
        // The outer test skips the lock once the instance exists; the inner test stops two racing
        // threads from each creating one.
        if(instance == null){
        	synchronized(PayManager.class){
        		if(instance == null){
                    instance = new PayManager();
        		}
        	}
        }
        return instance;
    }

    /**
     * Opens the pay screen; the listener hears one result, onSuccess, onFailure or onCancel.
     */
    public static void pay(Activity activity, ProductInfo info, SdkListener listener) {
        // The listener and product are set in PayHelper before the pay screen launch is queued.
        PayHelper.setSdkListener(listener);
        PayHelper.setProduct(info);
        getInstance().openPayActivity(new Intent());
    }

    /**
     * The result of the H5 cashier page.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        H5PayLauncher.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back from a pay app: the app-pay flows report their orders, which are then queried.
     */
    public static void onResume() {
        getInstance().releasePayResources();
    }

    @Override
    public void queryRechargeList(Context context, OrderCallback callback) {
    	payService.queryRechargeList(context,callback);
    }

    @Override
    public void requestOrder(Context context, int type, int amount, String key, OrderCallback callback) {
    	// Wrapped so that results reach callback only when it is non-null.
    	OrderCallback proxyCallback = new OrderCallbackWrapper(this,callback);
    	payService.requestOrder(context, type, amount, key, proxyCallback);
    }

    @Override
    public void loadCachedOrder(Context context, OrderCallback callback) {
    	payService.loadCachedOrder(context, callback);
    }

    @Override
    public void saveCachedOrder(Context context, String cachedData) {
    	payService.saveCachedOrder(context, cachedData);
    }

    @Override
    public void queryOrder(Context context, String orderId, OrderCallback callback) {
    	payService.queryOrder(context, orderId, callback);
    }

	@Override
	public String buildOrderUrl(Context context, int payType, int amount,
			String key) {
		return payService.buildOrderUrl(context, payType, amount, key);
	}

	@Override
	public void onPayCancel() {
		// Both cancel and success clear the stored listener after reporting, so only the first of
		// them reaches it.
		callbackHandler.onPayCancel();
	}

	@Override
	public void onPaySuccess() {
		callbackHandler.onPaySuccess();
	}

	@Override
	public void resetPayState() {
		dispatcher.resetPayState();
	}

	@Override
	public void openPayActivity(Intent intent) {
		dispatcher.openPayActivity(intent);
	}

	@Override
	public void startPayment(String url, String title,boolean isOrientationPortrait,PayListener listener) {
		dispatcher.startPayment(url, title,isOrientationPortrait, listener);
	}

	@Override
	public boolean isPayTypeInstalled(Context context, int payType) {
		return dispatcher.isPayTypeInstalled(context, payType);
	}

	@Override
	public boolean isPayTypeAvailable(int payType) {
		return dispatcher.isPayTypeAvailable(payType);
	}

	@Override
	public void openPay(int type, String orderResponse, PayListener listener) {
		dispatcher.openPay(type, orderResponse, listener);
	}

	@Override
	public void openAppPay(int type, String orderResponse, PayListener listener) {
		dispatcher.openAppPay(type, orderResponse, listener);
	}

	@Override
	public void releasePayResources() {
		this.dispatcher.releasePayResources();
	}
	
}
