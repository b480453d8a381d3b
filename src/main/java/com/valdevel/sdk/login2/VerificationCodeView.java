/*
 * A LoginField row with a send-code button whose label, color and enabled state follow four
 * states: idle, sending, countdown and resend. Entering the countdown state starts a
 * java.util.Timer that runs CountdownTask once per second; the task posts label updates, and
 * finally the resend state, back to the UI thread through the button. setState cancels any running
 * timer before it applies the new state. refreshState resets the row to idle once the countdown's
 * wall-clock time has passed, so the button matches elapsed time even when ticks did not update
 * it. A needSmsApp flag replaces every label with a single send-SMS action.
 */
package com.valdevel.sdk.login2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.LinearLayout;

import com.valdevel.sdk.ui.UiUtils;

import java.util.Timer;
import java.util.TimerTask;

public class VerificationCodeView extends LoginField {

	/**
	 * Public and mutable; states are compared by value, and any value other than sending,
	 * countdown or resend shows the idle label.
	 */
	public static int stateIdle = 0x1;
	public static int stateSending = 0x2;
	public static int stateCountdown = 0x3;
	public static int stateResend = 0x4;

	private int state = stateIdle;
	/**
	 * Package-private so CountdownTickThread can test it for null; it is set only while a
	 * countdown runs and is cleared by stopTimers.
	 */
	Timer timer = null;
	private TimerTask timerTask = null;
    /**
     * Wall-clock start and length of the current countdown, read by refreshState; both stay 0
     * until the first countdown starts.
     */
    private long startTime = 0;
    private long countdownSeconds = 0;
	final Button sendButton;
	/**
	 * volatile, so a value written on one thread is visible to the next setState or isNeedSmsApp
	 * read on another.
	 */
	private volatile boolean needSmsApp = false;

	protected VerificationCodeView(Context context) {

		super(context);

		iconView.setImageDrawable(UiUtils.loadDrawable("base_login_icon_phone.png"));

		Button submitButton = new SendCodeButton(this, context);
		{
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.width = UiUtils.dpToPx(96);
			layoutParams.height = UiUtils.dpToPx(36);
			submitButton.setLayoutParams(layoutParams);
			submitButton.setPadding(0, 0, 0, 0);
			submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(14));
		}

		sendButton = submitButton;
		rowLayout.addView(sendButton);
		
		// Default limits for every row are at most 14 characters and digits only; owners may
		// replace the filters.
		inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
				14)});		
		inputField.setInputType( InputType.TYPE_CLASS_NUMBER);

		setState(stateIdle);
	}

	/**
	 * The first drawable is filled with enableColor and outlined with disableColor, the second the
	 * other way round, and pressedSelector receives them in that order; setState passes white and
	 * the state's color.
	 */
	private Drawable createButtonBackground(int enableColor, int disableColor) {
		GradientDrawable disableDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[]{enableColor, enableColor});
		disableDrawable.setCornerRadius(UiUtils.dpToPx(3));
		disableDrawable.setStroke(UiUtils.dpToPx(1), disableColor);

		GradientDrawable enableDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[]{disableColor, disableColor});
		enableDrawable.setCornerRadius(UiUtils.dpToPx(3));
		enableDrawable.setStroke(UiUtils.dpToPx(1), enableColor);
		return UiUtils.pressedSelector(disableDrawable, enableDrawable);
	}

	/**
	 * Cancels any earlier timer, records the start time for refreshState and schedules
	 * CountdownTask with a one-second delay and period, so the first tick arrives one second after
	 * the label shows the full count.
	 */
	private void startCountdown(int seconds) {
		stopTimers();

		countdownSeconds = seconds;
		startTime = System.currentTimeMillis();
		timer = new Timer();
		timerTask = new CountdownTask(this, seconds);
		timer.schedule(timerTask, 1000, 1000);
	}

	/**
	 * Called from setState, startCountdown and refreshState, and from CountdownTask on the timer
	 * thread; setting timer to null makes tick updates that run afterwards, before any new
	 * countdown, skip themselves.
	 */
	final void stopTimers() {
		if (null != timer) {
			try {
				timer.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
			timer = null;
		}

		if (null != timerTask) {
			try {
				timerTask.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
			timerTask = null;
		}
	}

	public int getState() {
		return state;
	}

	/**
	 * Stores the state and cancels any countdown before it chooses the label, so leaving the
	 * countdown state stops its ticks.
	 */
	public void setState(int state) {
		this.state = state;
		stopTimers();

		String buttonText = "";
		int buttonColor = 0xff63b630;
		boolean enable = true;

		// With needSmsApp set, every state shows the same enabled label in the default color, and
		// no countdown starts.
		if (!needSmsApp) {
			if (state == stateSending) {
				buttonText = "正在发送...";
				buttonColor = 0xffcccccc;
				enable = false;
			} else if (state == stateCountdown) {
				// The length is fixed at 60 seconds, and startCountdown restarts the timer each
				// time this state is set.
				int seconds = 60;
				buttonText = String.format("重新发送(%s)", seconds);
				startCountdown(seconds);
				buttonColor = 0xffcccccc;
				enable = false;
			} else if (state == stateResend) {
				buttonText = "重新获取";
			} else {
				buttonText = "获取验证码";
			}
		} else {
			buttonText = "前往发送短信";
		}

		sendButton.setText(buttonText);
		sendButton.setEnabled(enable);
		sendButton.setBackgroundDrawable(createButtonBackground(Color.WHITE, buttonColor));
		sendButton.setTextColor(UiUtils.createStateColorList(buttonColor, Color.WHITE, buttonColor));
	}

	protected void setNeedSmsApp(boolean needSmsApp) {
		this.needSmsApp = needSmsApp;
	}
	protected boolean isNeedSmsApp() {
		return this.needSmsApp;
	}

	/**
	 * Compares wall-clock time with the countdown length plus 500 ms. With 60 seconds the limit is
	 * 60500 ms, so a call 61 s after the start resets the row to idle, while a call at 30 s
	 * changes nothing. Before any countdown, startTime and countdownSeconds are both 0, so any
	 * call resets the row to idle.
	 */
	protected void refreshState() {
		// 处理按钮与实际状态不一致问题
		long curTime = System.currentTimeMillis();
		long minTime = countdownSeconds * 1000 + 500;
		if (curTime - startTime > minTime) {
			stopTimers();
			setState(stateIdle);
		}
	}

}
