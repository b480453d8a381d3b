/*
 * A toast with a custom rounded view near the top of the screen and its own dismissal timer. show
 * marks the toast as live, displays it through the toast's internal TN object, and, when
 * durationMs is positive, posts MSG_DISMISS to a Handler on the main looper. ToastDismissCallback
 * then calls cancel unless the toast has already been dismissed. cancel sets the dismissed flag
 * and removes pending messages, so a cancelled toast is not cancelled a second time by the timer.
 */
package com.valdevel.sdk.login2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdevel.sdk.ui.UiUtils;
import com.valdevel.sdk.utils.ShapeFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Toast shown through its internal TN object (through Toast.show where that fails), with its own
 * dismiss timer driven by durationMs.
 */
public class DelayedToast extends Toast {
	/**
	 * Message code that show posts and ToastDismissCallback checks to mark a timed dismissal.
	 */
	static final int MSG_DISMISS = 991;
	private Handler handler;
	private int durationMs;
	private TextView messageView;
	/**
	 * Starts as true, is set to false by show and back to true by cancel; the timer cancels the
	 * toast only while it is false.
	 */
	volatile boolean dismissed = true;

	public DelayedToast(Context context,
			CharSequence message) {
		// A duration of 0 means show schedules no dismissal timer.
		this(context, message, 0);
	}

	public DelayedToast(Context context,
			CharSequence message, int duration) {
		super(context);
		// Negative durations are clamped to 0, which also disables the timer.
		if (duration < 0) {
			duration = 0;
		}
		this.durationMs = duration;
		this.handler = new Handler(context.getMainLooper(),
				new ToastDismissCallback(this));
		final int gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		// The top offset is 5 dp on KitKat and later, and 30 dp on older releases.
		int offsetY = toPixels(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? 5.f : 30.f);
		setGravity(gravity, 0, offsetY);
		// setView must run before the setText on the next line, because createContentView is what
		// assigns messageView.
		setView(createContentView(context));
		messageView.setText(message);
	}

	private View createContentView(Context context) {
		final FrameLayout frameLayout = new FrameLayout(context);
		Drawable bgDrawable = ShapeFactory.createRoundDrawable(5,
				0xdfffffff, 0, 0xdfffffff);
		frameLayout.setBackgroundDrawable(bgDrawable);
		frameLayout.setPadding(toPixels(1), toPixels(1), toPixels(1), toPixels(1));
		this.messageView = createTextView(context, 14, Color.BLACK);
		this.messageView.setPadding(toPixels(6), toPixels(2), toPixels(6), toPixels(2));
		this.messageView.setBackgroundColor(Color.TRANSPARENT);
		this.messageView.setGravity(Gravity.CENTER);
		FrameLayout.LayoutParams messageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		messageParams.gravity = Gravity.CENTER;
		frameLayout.addView(this.messageView, messageParams);
		return frameLayout;
	}

	int toPixels(float value) {
		return UiUtils.dpToPx(value);
	}

	TextView createTextView(Context context, int fontSize, int color) {
		final TextView textView = new TextView(context);
		// fontSize is taken as dp and converted to pixels; for example, 14 for the message text.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, toPixels(fontSize));
		textView.setTextColor(color);
		return textView;
	}

	public boolean isDismissed() {
		return this.dismissed;
	}

	/**
	 * Removes every pending message, including a scheduled dismissal, and hides the toast. Unlike
	 * cancel, it leaves dismissed unchanged.
	 */
	public void cancelAndClear() {
		this.handler.removeMessages(MSG_DISMISS);
		this.handler.removeCallbacksAndMessages(null);
		super.cancel();
	}

	@Override
	public void cancel() {
		this.dismissed = true;
		this.handler.removeMessages(MSG_DISMISS);
		super.cancel();
		this.handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void setText(CharSequence text) {
		// Writes to the custom message view rather than Toast's default text view.
		this.messageView.setText(text);
	}

	@Override
	public void show() {
		this.dismissed = false;
		// 通过反射给内部的 TN 对象设置视图并直接调用其 show
		try {
			// The view is put into TN's mNextView and TN.show is invoked directly. A missing
			// mNextView is only logged and show is still tried; any other failure is logged and
			// the toast is shown through super.show() instead.
			Field tnField = Toast.class.getDeclaredField("mTN");
			tnField.setAccessible(true);
			Object tn = tnField.get(this);
			try {
				Field nextViewField = tn.getClass().getDeclaredField("mNextView");
				nextViewField.setAccessible(true);
				nextViewField.set(tn, getView());
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
			Method showMethod = tn.getClass().getDeclaredMethod("show");
			showMethod.setAccessible(true);
			showMethod.invoke(tn);
		} catch (Exception e) {
			e.printStackTrace();
			super.show();
		}

		// Example: with durationMs set to 2000, MSG_DISMISS arrives about two seconds later and
		// cancels the toast, unless cancel or cancelAndClear has already removed it.
		if (this.durationMs > 0) {
			Message message = Message.obtain();
			message.what = MSG_DISMISS;
			this.handler.sendMessageDelayed(message, this.durationMs);
		}
	}
}
