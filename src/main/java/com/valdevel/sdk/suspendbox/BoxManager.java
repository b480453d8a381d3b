/*
 * Singleton that starts, restarts and stops FloatingService for the SDK's activity, and keeps the
 * floating box listener in a static field. init must run first: it stores the context used to
 * query running services and the activity used to start and stop the service. Configuration
 * changes are forwarded to SuspendBox, and restart and stop to FloatingService.
 */
package com.valdevel.sdk.suspendbox;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.log.Logger;

import java.util.List;

public class BoxManager {
	private static BoxManager instance = null;
	private static Activity activity=null;
	private static Context appContext;
	
	private int count = 0;
	private long lastTime = 0;
	
	/**
	 * 小悬浮盒 监听器
	 */
	public static FloatWindowListener suspendboxListener;
	
	private BoxManager(){
		
	}

	/**
	 * Creates the instance under the class lock only if the second check still finds none.
	 */
	public static BoxManager getInstance() {
		if (instance == null) {
			synchronized (BoxManager.class) {
				if (instance == null) {
					instance = new BoxManager();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 判断 Service 服务是否开启
	 * 
	 * @return
	 */
	public static boolean isServiceExisted(Context context, String className) {
		// Asks for up to Integer.MAX_VALUE running services and compares each class name exactly
		// with className; an empty list gives false.
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningServiceInfo> serviceList = activityManager
				.getRunningServices(Integer.MAX_VALUE);

		if (serviceList.size() <= 0) {
			return false;
		}
		for (int i = 0; i < serviceList.size(); i++) {
			if (serviceList.get(i).service.getClassName().equals(className)) {
				return true;
			}
		}
		return false;
	}
	
	
	public void onConfigurationChanged(){
		
		SuspendBox.getInstance().onConfigurationChanged();
	}
	
	protected Activity getActivity(){
		return activity;
	}
	
	
	
	public void exit(){
		Logger.logDebug("execute service destroy", true);
		// Stops the service only if it is listed as running; both static fields must already be
		// set by init.
		boolean isExist = isServiceExisted(appContext, "com.valdevel.sdk.suspendbox.FloatingService");
		Intent stIntent = new Intent(activity, FloatingService.class);
		if(isExist){
			activity.stopService(stIntent);
		}
	}
	
	/**
	 * 获取Context
	 */
	public void init (Context context) {
		appContext = context;
		activity=ValdeVelSDK.getInstance().getActivity();
	}
	
	public void onRestart() {
		FloatingService.resume();
	}
	
	public void onStop() {
		FloatingService.pause();
	}
	
	
	/**
	 * 显示悬浮盒
	 */
	public void showBox(FloatWindowListener listener){
		// If the service is already running, it is stopped and started again so its onCreate runs
		// anew; the second existence check is only logged. If it is not running and the activity
		// is null, an error is logged instead.
		boolean isExist = isServiceExisted(appContext, "com.valdevel.sdk.suspendbox.FloatingService");
		Logger.logDebug("execute showBox,and Service isExist="+isExist,true);
		suspendboxListener = listener;
		
		if(isExist){
			try{
				Intent stIntent = new Intent(activity, FloatingService.class);
				activity.stopService(stIntent);
				isExist = isServiceExisted(appContext, "com.valdevel.sdk.suspendbox.FloatingService");
				Logger.logDebug("Service close and start is " + isExist, true);
					activity.startService(stIntent);
			}catch (Exception e) {
				Logger.logError("start service error,e="+e, true);
			}
		}else{
			try{
				if (null != activity) {
					Intent stIntent = new Intent(activity, FloatingService.class);
					activity.startService(stIntent);
				} else {
					Logger.logError("mActivity is null.", true);
				}
			}catch (Exception e) {
				Logger.logError("showBox error,e="+e, true);
			}
		}
	}

}
