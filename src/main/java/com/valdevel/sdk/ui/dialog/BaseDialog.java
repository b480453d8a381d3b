/*
 * A single Handler on the main looper and a single Tick runnable carry the countdown, and every
 * stop path removes that same runnable. The constructor builds the layout, hooks the cancel
 * listener and writes the starting count, but nothing ticks until showDialog is called. Neither
 * confirm path dismisses the dialog here; what happens after onConfirm is left to the subclass.
 */
package com.valdevel.sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdevel.sdk.ui.UiUtils;

/**
 * Counts delaySeconds down once a second on the main looper. Reaching 0 or pressing the button
 * calls onConfirm; closing it by back or cancel calls onDismiss, dismissDialog does not.
 */
public abstract class BaseDialog extends Dialog {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Tick();
	private final TextView messageView;
	private int secondsLeft;

	public BaseDialog(Context context, int delaySeconds) {
		super(context);
		secondsLeft = delaySeconds;
		// Without this, dpToPx uses UiUtils' default density of 1.0 and the padding would be in
		// raw pixels.
		UiUtils.init(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		int padding = UiUtils.dpToPx(15);
		layout.setPadding(padding, padding, padding, padding);
		messageView = new TextView(context);
		layout.addView(messageView);
		Button confirmButton = new Button(context);
		confirmButton.setText("确定");
		confirmButton.setOnClickListener(new ConfirmListener());
		layout.addView(confirmButton);
		setContentView(layout);
		setOnCancelListener(new CancelListener());
		showSeconds();
	}

	protected abstract void onConfirm();

	protected abstract void onDismiss();

	public void showDialog() {
		show();
		// Removing any queued tick first means a second showDialog call restarts the wait instead
		// of running two ticks a second.
		handler.removeCallbacks(tick);
		handler.postDelayed(tick, 1000L);
	}

	public void dismissDialog() {
		stopCountdown();
		if (isShowing()) {
			dismiss();
		}
	}

	public void stopCountdown() {
		handler.removeCallbacks(tick);
	}

	public boolean isDialogShowing() {
		return isShowing();
	}

	private void showSeconds() {
		messageView.setText("登录繁忙，" + secondsLeft + "秒后重新登录");
	}

	private class Tick implements Runnable {
		@Override
		public void run() {
			// With delaySeconds 3 the ticks show 2, 1, then 0 and call onConfirm after three
			// seconds. A delay of 0 shows -1 and confirms on the first tick. Once it hits zero the
			// tick is not posted again.
			secondsLeft--;
			showSeconds();
			if (secondsLeft <= 0) {
				onConfirm();
			} else {
				handler.postDelayed(this, 1000L);
			}
		}
	}

	private class ConfirmListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Stopping first keeps a tick still in the queue from calling onConfirm a second time.
			stopCountdown();
			onConfirm();
		}
	}

	private class CancelListener implements DialogInterface.OnCancelListener {
		@Override
		public void onCancel(DialogInterface dialog) {
			stopCountdown();
			onDismiss();
		}
	}
}
