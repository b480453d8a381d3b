package com.valdevel.sdk.login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valdevel.sdk.InitInfo;
import com.valdevel.sdk.SdkListener;
import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.account.VerifyCodeManager;
import com.valdevel.server.ServerStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The host and the user of the login tests: the server stand-in, an activity, the SDK calls a game
 * makes, and the taps and typing on the login screens.
 */
public class LoginDriver {
    public ServerStandIn server;
    public Activity activity;

    private static long lastLogin;

    public void start() {
        startServer();
        init();
    }

    /** Each test is a new host process: the progress dialog kept from an earlier activity goes. */
    private static void newProcess() {
        try {
            java.lang.reflect.Field dialog = ProgressDialogHelper.class.getDeclaredField("dialog");
            dialog.setAccessible(true);
            dialog.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public void startServer() {
        newProcess();
        try {
            server = ServerStandIn.start();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        server.pointSdkAtMe();
    }

    /** The game's init, as the host makes it; the registration settings are polled anew. */
    public void init() {
        RegistrationManager.configDone = false;
        RegistrationManager.countDone = false;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        InitInfo info = new InitInfo();
        info.clientId = "1001";
        info.clientKey = "key";
        info.channel = "test";
        ValdeVelSDK.getInstance().init(activity, info, null);
        awaitRequest("api/game/game_config", 1);
        awaitRequest("api/checkreg/registerNumber", 1);
        quiet();
    }

    /** The requests that follow a login (bind and real-name state, notices) are answered first. */
    public void stop() {
        quiet();
        LoginManager.getInstance().logout(null);
        LoginManager.getInstance().close();
        idle();
        server.stop();
    }

    /** A listener that keeps what it is told. */
    public static class Listener implements SdkListener {
        public final List<Bundle> successes = new ArrayList<Bundle>();
        public final List<String> failures = new ArrayList<String>();
        public int cancels;

        public void onSuccess(Bundle data) {
            successes.add(data);
        }

        public void onFailure(int errorCode, String errorMsg) {
            failures.add(errorCode + " " + errorMsg);
        }

        public void onCancel() {
            cancels++;
        }

        public Bundle last() {
            return successes.get(successes.size() - 1);
        }
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 20 ms pass, for the main looper's clock as well. */
    private void tick() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Idles the main looper until the condition holds; fails after 10 s. */
    public void await(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            idle();
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what + " (last toast: " + latestToast() + ")");
                }
                tick();
            }
        } catch (RuntimeException | AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Waits until every request sent has its answer handled, and what the answers posted up to 1 s
     * ahead (animations, focus) has run.
     */
    public void quiet() {
        do {
            await("the answers", new Callable<Boolean>() {
                public Boolean call() {
                    return !httpInFlight();
                }
            });
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        } while (httpInFlight());
    }

    /** A worker of the HTTP client stand-in lives until it has posted its answer. */
    private static boolean httpInFlight() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("xutils-http".equals(thread.getName()) && thread.isAlive()) {
                return true;
            }
        }
        return false;
    }

    /** Lets the looper's clock, and the wall clock, run for a while. */
    public void settle(long ms) {
        try {
            for (long passed = 0; passed < ms; passed += 20) {
                tick();
            }
        } catch (InterruptedException e) {
            return;
        }
    }

    public void awaitSuccess(final Listener listener, final int count) {
        await("onSuccess #" + count, new Callable<Boolean>() {
            public Boolean call() {
                return listener.successes.size() >= count;
            }
        });
    }

    public void awaitRequest(final String path, final int count) {
        await("request " + path, new Callable<Boolean>() {
            public Boolean call() {
                return server.requests(path).size() >= count;
            }
        });
    }

    /** Waits for the text or hint to show on the login screen. */
    public void awaitText(final String text) {
        await("text " + text, new Callable<Boolean>() {
            public Boolean call() {
                return screenShown() && (has(screen(), text) || findIn(screen(), text, true) != null);
            }
        });
    }

    public void awaitToast(final String text) {
        await("toast " + text, new Callable<Boolean>() {
            public Boolean call() {
                return toastShown(text);
            }
        });
    }

    public void awaitShown() {
        await("login screen", new Callable<Boolean>() {
            public Boolean call() {
                return screenShown() && !LoginManager.getInstance().isLoginVisible();
            }
        });
        quiet();
    }

    public static String latestToast() {
        String text = ShadowToast.getTextOfLatestToast();
        return text == null ? "" : text;
    }

    /** Back key down and up on the login dialog, as the device's back button sends them. */
    public void pressBack() {
        Dialog dialog = LoginManager.getInstance().getDialog();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** Taps the arrow at the end of the username row. */
    public void openAccountList() {
        ViewGroup row = (ViewGroup) find(screen(), "用户名", true).getParent();
        View arrow = null;
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof ImageButton && row.getChildAt(i).isShown()) {
                arrow = row.getChildAt(i);
            }
        }
        assertNotNull("dropdown arrow", arrow);
        arrow.performClick();
        settle(200);
    }

    /** Taps the delete button on the dropdown row of the account. */
    public void tapDelete(String username) {
        View row = (View) find(screen(), username, false).getParent();
        ViewGroup group = (ViewGroup) row;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ImageButton) {
                group.getChildAt(i).performClick();
            }
        }
        idle();
    }

    /** Presses the positive button of the latest alert. */
    public void confirmAlert() {
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("alert", alert);
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    public static boolean toastShown(String text) {
        return latestToast().contains(text);
    }

    public Listener login() {
        Listener listener = new Listener();
        waitOutRepeatGuard();
        ValdeVelSDK.getInstance().login(activity, listener);
        idle();
        return listener;
    }

    public Listener switchUser() {
        Listener listener = new Listener();
        waitOutRepeatGuard();
        ValdeVelSDK.getInstance().switchUser(activity, listener);
        idle();
        return listener;
    }

    /** Types the account on the shown login screen and taps its login button. */
    public void submitLogin(String user, String password) {
        View screen = screen();
        type(screen, "用户名", user);
        type(screen, "密码", password);
        tap(screen, "立即登录");
    }

    /** Logs in on the screen with a typed account; returns the listener after its onSuccess. */
    public Listener loginOnPanel(String user, String password) {
        Listener listener = login();
        awaitShown();
        submitLogin(user, password);
        awaitSuccess(listener, 1);
        return listener;
    }

    /** The same, with a new stand-in account of that name and password. */
    public Listener loginAs(String user, String password) {
        server.addAccount(user, password);
        return loginOnPanel(user, password);
    }

    /** The SDK drops a login or switch call within 1.5 s of the last one; a user is slower. */
    private void waitOutRepeatGuard() {
        long wait = lastLogin + 1600 - System.currentTimeMillis();
        if (wait > 0) {
            settle(wait);
        }
        lastLogin = System.currentTimeMillis();
    }

    /** The login dialog's views. */
    public View screen() {
        Dialog dialog = LoginManager.getInstance().getDialog();
        assertNotNull("login dialog", dialog);
        return dialog.getWindow().getDecorView();
    }

    public boolean screenShown() {
        Dialog dialog = LoginManager.getInstance().getDialog();
        return dialog != null && dialog.isShowing() && LoginManager.getInstance().currentPage != null;
    }

    /** The latest dialog other than the login dialog (bind phone, real name, ...). */
    public View popup() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("dialog", dialog);
        return dialog.getWindow().getDecorView();
    }

    public void type(View root, String hint, String text) {
        EditText edit = (EditText) find(root, hint, true);
        edit.requestFocus();
        edit.setText(text);
        idle();
    }

    /** Taps the view showing the text, or the row around it that takes the tap. */
    public void tap(View root, String text) {
        View view = find(root, text, false);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** The first shown view of the type. */
    public <T extends View> T first(View view, Class<T> type) {
        if (!view.isShown()) {
            return null;
        }
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = first(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The SDK allows one SMS code request per 30 s; the test does not sit them out. */
    public void allowNextSmsCode() {
        try {
            java.lang.reflect.Field last = VerifyCodeManager.class.getDeclaredField("lastSendTime");
            last.setAccessible(true);
            last.setLong(VerifyCodeManager.getInstance(), 0L);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public static boolean has(View root, String text) {
        return findIn(root, text, false) != null;
    }

    public static View find(View root, String text, boolean byHint) {
        View view = findIn(root, text, byHint);
        assertNotNull("no visible view " + text, view);
        return view;
    }

    /** The first shown TextView (or EditText by hint) whose text starts with the given one. */
    static View findIn(View view, String text, boolean byHint) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence value = byHint ? tv.getHint() : tv.getText();
            if (value != null && value.toString().startsWith(text) && (byHint == (view instanceof EditText))) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findIn(group.getChildAt(i), text, byHint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
