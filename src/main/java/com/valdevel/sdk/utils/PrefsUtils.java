/*
 * Keeps per-account flags (photo, bind state, real-name state) and free-form strings in
 * SharedPreferences. Every method recomputes the file name from ScreenUtil.getPrefsPrefix and
 * getAccountName on each call. As a result, a value written while one user is logged in is not
 * seen after another logs in. Writes use commit, so they reach storage before the method returns.
 */
package com.valdevel.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valdevel.sdk.log.Logger;
import com.valdevel.sdk.login.LoginManager;
import com.valdevel.sdk.login.data.AccountStore;

/**
 * State lives in the SharedPreferences file "<prefix>sdk_state<account>", so each account
 * keeps separate values.
 */
public class PrefsUtils {

    /**
     * Reads the primary user's name from the LoginManager singleton's account store on every call.
     */
    public static String getAccountName() {
        String account = null;
        try {
            // Any exception reading the current account falls back to "user". A null account
            // makes the file name end in "null".
            account = LoginManager.getInstance().accountStore.getUser(AccountStore.PRIMARY_KEY).username;
        } catch (Exception ex) {
            Logger.logError("" + ex, true);
            account = "user";
        }
        return account;
    }

    /**
     * A missing key returns the text "null", not Java null, so callers cannot tell it apart from a
     * stored "null".
     */
    public static String getStateString(Context context, String key) {
        String account = getAccountName();
        SharedPreferences prefs = context.getSharedPreferences(ScreenUtil.getPrefsPrefix(context) + "sdk_state"
                + account, Context.MODE_PRIVATE);
        return prefs.getString(key, "null");
    }

    /**
     * Overwrites any value stored under key in the current account's file.
     */
    public static void putStateString(Context context, String key, String value) {
        String account = getAccountName();
        SharedPreferences prefs = context.getSharedPreferences(ScreenUtil.getPrefsPrefix(context) + "sdk_state"
                + account, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * Both keys go through one editor and one commit, so photo and isBind are saved together.
     */
    public static void saveBindState(Context context, String photo, boolean isBind) {
        String account = getAccountName();
        SharedPreferences prefs = context.getSharedPreferences(ScreenUtil.getPrefsPrefix(context) + "sdk_state"
                + account, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("photo", photo);
        edit.putBoolean("isBind", isBind);
        edit.commit();
    }

    public static void saveRealNameState(Context context, boolean isRealName) {
        String account = getAccountName();
        SharedPreferences prefs = context.getSharedPreferences(ScreenUtil.getPrefsPrefix(context) + "sdk_state"
                + account, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("isRealName", isRealName);
        edit.commit();
    }

    /**
     * False when nothing was saved in the current account's file.
     */
    public static boolean isBound(Context context) {
        String account = getAccountName();
        SharedPreferences prefs = context.getSharedPreferences(ScreenUtil.getPrefsPrefix(context) + "sdk_state"
                + account, Context.MODE_PRIVATE);
        return prefs.getBoolean("isBind", false);
    }

    /**
     * Uses the same file and default as isBound, but reads isRealName.
     */
    public static boolean isRealName(Context context) {
        String account = getAccountName();
        SharedPreferences prefs = context.getSharedPreferences(ScreenUtil.getPrefsPrefix(context) + "sdk_state"
                + account, Context.MODE_PRIVATE);
        return prefs.getBoolean("isRealName", false);
    }
}
