/*
 * Runs ExampleHostActivity under Robolectric as a scripted user. It starts the ServerStandIn
 * server and registers the account, then builds the activity and waits for a dialog that has an
 * input field. It prints that dialog, fills the fields found by hint prefix, clicks login and
 * waits for a callback beyond the init phase. The server is stopped in finally, so it is stopped
 * even when a step throws.
 */
package com.valdevel.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.valdevel.server.ServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the example host under Robolectric against the server stand-in, and plays the user: it
 * prints the login screen, types the account of -Dexample.account=name:password (default
 * player01:secret01, made at the stand-in) and taps login. Callbacks are printed by the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHostRun {

    @Test
    public void run() throws Exception {
        // The limit of 2 splits only at the first colon, so "a:b:c" gives name "a" and password
        // "b:c". A value with no colon gives one element, and account[1] then throws.
        String[] account = System.getProperty("example.account", "player01:secret01").split(":", 2);
        ServerStandIn server = ServerStandIn.start();
        try {
            server.pointSdkAtMe();
            server.addAccount(account[0], account[1]);
            System.out.println("[server] stand-in at " + server.baseUrl() + ", account " + account[0]);

            // setup() drives the activity through create, so init and the chained login start
            // here.
            ExampleHostActivity host = Robolectric.buildActivity(ExampleHostActivity.class).setup().get();
            View screen = awaitScreen();
            // When no dialog appears within 10 s, the run prints this and returns without failing.
            if (screen == null) {
                System.out.println("[screen] no login screen shown");
                return;
            }
            System.out.println("[screen] login screen:");
            print(screen);

            type(screen, "用户名", account[0]);
            type(screen, "密码", account[1]);
            View login = find(screen, "立即登录", false);
            if (login != null) {
                System.out.println("[user] types " + account[0] + " and taps " + ((TextView) login).getText());
                // Climbs from the matched text to its first clickable ancestor, stopping at the
                // root where the parent is no longer a View.
                while (!login.isClickable() && login.getParent() instanceof View) {
                    login = (View) login.getParent();
                }
                login.performClick();
            }
            long end = System.currentTimeMillis() + 10000;
            // Waits up to 10 s while the last callback is an init message. An empty lastCallback
            // does not start with "init", so if no callback has arrived yet the loop ends at once.
            // An "init onFailed" message keeps it waiting the full 10 s.
            while (host.lastCallback.startsWith("init") && System.currentTimeMillis() < end) {
                idle(50);
            }
            // A final drain lets a toast posted by the login result be recorded before it is read.
            idle(300);
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
            }
        } finally {
            server.stop();
        }
    }

    /** The shown dialog once it has an input field; null after 10 s. */
    private static View awaitScreen() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle(50);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // An empty hint prefix matches any shown EditText that has a non-null hint. The extra
            // 300 ms lets the rest of the dialog settle before it is returned.
            if (dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), "", true) != null) {
                idle(300);
                return dialog.getWindow().getDecorView();
            }
        }
        return null;
    }

    private static void idle(long ms) throws InterruptedException {
        // The looper is drained before and after the sleep, so tasks posted from background
        // threads during the sleep run on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each shown row: input fields by hint, checkboxes, buttons and texts. */
    private static void print(View view) {
        // Hidden views are skipped together with their whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof EditText) {
            System.out.println("  [field] " + ((EditText) view).getHint() + ": " + ((EditText) view).getText());
        } else if (view instanceof CheckBox) {
            System.out.println("  [" + (((CheckBox) view).isChecked() ? "x" : " ") + "] " + ((CheckBox) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Clickable text is labelled as a button even when it is not a Button, and text views
            // with empty text print nothing.
            boolean button = view instanceof Button || view.isClickable();
            System.out.println("  " + (button ? "[button] " : "") + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void type(View screen, String hint, String text) {
        // A field that is not found is skipped without an error.
        View field = find(screen, hint, true);
        if (field != null) {
            field.requestFocus();
            ((EditText) field).setText(text);
        }
    }

    /** The first shown text view (an input field when byHint) starting with the text. */
    private static View find(View view, String text, boolean byHint) {
        if (!view.isShown()) {
            return null;
        }
        // With byHint only EditTexts are tested, against their hint. Without it only other
        // TextViews are tested, against their text. The search is depth first and returns the
        // first match in child order.
        if (view instanceof TextView && byHint == view instanceof EditText) {
            CharSequence value = byHint ? ((TextView) view).getHint() : ((TextView) view).getText();
            if (value != null && value.toString().startsWith(text)) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, byHint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
