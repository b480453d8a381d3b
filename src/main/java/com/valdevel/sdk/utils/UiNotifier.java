/*
 * Shows dialogs and toasts. createDialogBuilder tries a themed builder through reflection and
 * falls back to the plain one, and showAlert shows a message with a confirm button. showToast
 * reuses one cached Toast per context; when Toast throws, it routes the text to the LoginManager
 * handler through MessageUtils.
 */
package com.valdevel.sdk.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import java.lang.reflect.Constructor;

public class UiNotifier {

    /**
     * Cached toast, valid only for toastContext; replaced when showToast gets a different context.
     */
    private static Toast toast;
    private static Context toastContext;
    private static int themeId = 0x01000001;

    public static AlertDialog.Builder createDialogBuilder(Context context) {
        AlertDialog.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

            try {
                Class alertDialogClass = AlertDialog.class;
                Class[] classes = alertDialogClass.getDeclaredClasses();

                for (Class c : classes) {
                    // Takes the first declared nested class whose name ends in Builder and
                    // requires a (Context, int) constructor. Any reflection failure is swallowed
                    // and the plain builder is used.
                    if (c.getName().endsWith("Builder")) {

                        Constructor cs = c.getConstructor(Context.class, int.class);

                        builder = (AlertDialog.Builder) cs.newInstance(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

                        return builder;

                    }
                }
            } catch (Exception e) {
            }

        }

        if (builder == null) {
            builder = new AlertDialog.Builder(context);
        }

        return builder;
    }

    public static void showToastOnUi(Context context, String value) {
        // Does nothing unless the context is an Activity.
        MessageUtils.runOnUiThread(context, new ToastRunnable(context, value));
    }

    public static void showToast(Context context, String value, int duration) {

        try {
            // Compares by reference, so a new context drops the cached toast.
            if (toastContext != context) {
                toastContext = context;
                toast = null;
            }

            if (toast == null) {
                toast = Toast.makeText(context, value, duration);
                toast.setGravity(Gravity.CENTER, 0, 0);
            }

            // Every toast shows for the short duration, whatever duration was passed.
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setText(value);
            toast.show();
        } catch (RuntimeException e) {
            MessageUtils.sendToastMessage(value);
        } catch (Exception e) {
        }
    }

    /**
     * Uses the plain builder, not createDialogBuilder; an empty title is left out.
     */
    public static void showAlert(Context context, String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(msg);

        builder.setPositiveButton("确定", new DismissListener());

        builder.show();
    }

    public static void showMessage(Context context, String value) {
        showToast(context, value, Toast.LENGTH_SHORT);
    }
}
