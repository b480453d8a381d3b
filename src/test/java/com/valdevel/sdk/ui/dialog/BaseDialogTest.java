/*
 * Tests BaseDialog's countdown through an anonymous subclass that writes confirm and dismiss calls
 * to a shared list. Instead of sleeping, the tests advance Robolectric's paused main looper by
 * fixed durations. The first test runs three dialogs in turn and clears the list between them: one
 * left to expire, one backed out, one stopped and dismissed by hand. The second test checks that
 * PopupDialogFactory's dialog with a null listener closes on back.
 */
package com.valdevel.sdk.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The busy dialog's countdown, and the popup's back key without a listener. */
@RunWith(RobolectricTestRunner.class)
public class BaseDialogTest {
    private final List<String> calls = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The expiry case records only confirm, so the dismissDialog call in onConfirm adds no dismiss
     * entry.
     */
    private BaseDialog busy(int seconds) {
        return new BaseDialog(activity, seconds) {
            @Override
            protected void onConfirm() {
                calls.add("confirm");
                dismissDialog();
            }

            @Override
            protected void onDismiss() {
                calls.add("dismiss");
            }
        };
    }

    @Test
    public void countdownConfirmsOnceAtZeroAndBackDismisses() {
        BaseDialog dialog = busy(3);
        dialog.showDialog();
        // After 2 of the 3 seconds nothing has fired. Five more seconds (7 in total) pass well
        // beyond zero, and exactly one confirm shows the countdown fires once and does not repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("[confirm]", calls.toString());
        assertFalse(dialog.isDialogShowing());

        calls.clear();
        BaseDialog second = busy(3);
        second.showDialog();
        // Back before expiry records only dismiss; running 5 seconds past the 3-second mark adds
        // no confirm, so the countdown no longer fires.
        second.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("[dismiss]", calls.toString());

        calls.clear();
        BaseDialog third = busy(3);
        third.showDialog();
        // Stopping and then dismissing records nothing: no confirm at zero and no dismiss.
        third.stopCountdown();
        third.dismissDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(calls.isEmpty());
    }

    /** Without a listener (the web dialog) back closes the popup as usual. */
    @Test
    public void popupWithoutListenerClosesOnBack() {
        // The second argument is the listener, left null here.
        Dialog plain = PopupDialogFactory.create(activity, null);
        plain.show();
        plain.onBackPressed();
        // Runs any dismissal that was posted to the main looper before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(plain.isShowing());
    }
}
