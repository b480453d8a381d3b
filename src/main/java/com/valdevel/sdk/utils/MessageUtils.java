/*
 * Hands work to the UI. sendMessage and sendToastMessage post a Message to the handler held by the
 * LoginManager singleton, so that handler must exist before either is called. runOnUiThread runs a
 * Runnable only when the context is an Activity and drops it silently otherwise.
 */
package com.valdevel.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.valdevel.sdk.login.LoginManager;

public class MessageUtils {

    public static void sendMessage(int what, int arg1, int arg2, Object obj) {
        Message message = new Message();
        message.what = what;
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.obj = obj;
        LoginManager.getInstance().handler.sendMessage(message);
    }

    public static void runOnUiThread(Context context, Runnable r) {
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            return;
        }
        if (r != null) {
            ((Activity) context).runOnUiThread(r);
        }
    }

    public static void sendToastMessage(String value) {
        Message message = new Message();
        message.what = 2;
        message.obj = value;
        LoginManager.getInstance().handler.sendMessage(message);
    }
}
