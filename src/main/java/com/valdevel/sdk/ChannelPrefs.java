/*
 * Stores and reads channel ids and a modification time in one private SharedPreferences file whose
 * name and keys come from SdkConstants. saveChannel is the entry point. It records every non-empty
 * id under a raw key, but writes the main channel id only while none is stored, so the first saved
 * channel sticks. The getters turn a missing, blank or literal "null" value into "". Writes use
 * apply, so readers in the same process see them at once while the disk write happens in the
 * background.
 */
package com.valdevel.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class ChannelPrefs {
	/**
	 * 保存渠道
	 * @param context
	 * @param channelId
	 */
	public static void setChannelId(Context context, String channelId){
		SharedPreferences preferences = context.getSharedPreferences(SdkConstants.channelPrefsFile, Context.MODE_PRIVATE);
		preferences.edit().putString(SdkConstants.channelIdKey, channelId).apply();
	}
	
	/**
	 * 获取渠道
	 * @param context
	 * @return
	 */
	public static String getChannelId(Context context){
		SharedPreferences preferences = context.getSharedPreferences(SdkConstants.channelPrefsFile, Context.MODE_PRIVATE);
		String channelId = preferences.getString(SdkConstants.channelIdKey, "");
		// Blank text and "null" in any case count as unset, so "  " or "NULL" both come back as
		// "".
		if(channelId.trim().length() > 0 && !channelId.equalsIgnoreCase("null")){
			return channelId;
		} else {
			return "";
		}
	}
	
	/**
	 * 获取渠道信息
	 * @param context
	 * @return
	 */
	public static String getChannelInfo(Context context){
		SharedPreferences preferences = context.getSharedPreferences(SdkConstants.channelPrefsFile, Context.MODE_PRIVATE);
		String channelInfo = preferences.getString(SdkConstants.channelInfoKey, "");
		if(channelInfo.trim().length() > 0 && !channelInfo.equalsIgnoreCase("null")){
			return channelInfo;
		} else {
			return "";
		}
	}
	
	/**
	 * 保存渠道信息
	 * @param context
	 * @param channelInfo
	 */
	public static void setChannelInfo(Context context, String channelInfo){
		SharedPreferences preferences = context.getSharedPreferences(SdkConstants.channelPrefsFile, Context.MODE_PRIVATE);
		preferences.edit().putString(SdkConstants.channelInfoKey, channelInfo).apply();
	}
	/**
	 * 保存渠道
	 * @param context
	 * @param channelId
	 */
	public static void saveChannel(Context context, String channelId){
		
		if(context == null){
			return;
		}
		
		// Neither the raw key nor the main key is touched for an empty or "null" id.
		if(TextUtils.isEmpty(channelId) || "null".equalsIgnoreCase(channelId)){
			return;
		}
		
		saveRawChannelId(context, channelId);
		
		String channel = getChannelId(context);
		// The main id is only set when it is still unset. If "a" is saved and then "b", the main
		// key keeps "a" and the raw key holds "b".
		if(TextUtils.isEmpty(channel)){
			setChannelId(context, channelId);
		}
	}
	
	private static void saveRawChannelId(Context context, String channelId){
		SharedPreferences preferences = context.getSharedPreferences(SdkConstants.channelPrefsFile, Context.MODE_PRIVATE);
		preferences.edit().putString(SdkConstants.channelIdRawKey, channelId).apply();
	}
	
	public static void setModifyTime(Context context, long time) {
		SharedPreferences preferences = context.getSharedPreferences(SdkConstants.channelPrefsFile, Context.MODE_PRIVATE);
		preferences.edit().putLong(SdkConstants.modifyTimeKey, time).apply();
	}

	public static long getModifyTime(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(SdkConstants.channelPrefsFile, Context.MODE_PRIVATE);
		// -1 is returned until setModifyTime has stored a value.
		return preferences.getLong(SdkConstants.modifyTimeKey, -1);
	}
}
