/*
 * Shows a fixed-size dialog for binding a phone number: an accent bar, a title, a bordered input
 * box with a phone row and an SMS code row, and a row with confirm and abandon buttons. onCreate
 * picks a width and height in dp from the activity's orientation and divides them into elevenths.
 * From those it derives font sizes, row heights and margins, stored in static fields that
 * styleButton and addButtonRow then read. Every user action goes through a small listener class to
 * the Callback held in listener. The layout is built only in onCreate, so phoneField, codeField
 * and codeInput stay null until the dialog is first created.
 */
package com.valdevel.sdk.login2;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.ui.UiUtils;
import com.valdevel.sdk.utils.ScreenUtil;

public final class BindPhoneDialog extends Dialog {
	/**
	 * 横屏时对话框的宽高
	 */
	private static int landscapeWidth = 400;
	private static int landscapeHeight = 250;

	/**
	 * 竖屏时对话框的宽高
	 */
	private static int portraitWidth = 350;
	private static int portraitHeight = 250;

	// 当前对话框的宽度
	private static int dialogWidth;
	// 当前对话框的高度
	private static int dialogHeight;

	/**
	 * 字体大小
	 */
	private static int titleTextSize;
	private static int hintTextSize;
	private static int inputTextSize;
	private static int buttonTextSize;

	/**
	 * unit是整个对话框分为11等分后的一份,以此为单位来设置对话框中各个组件的坐标等数值
	 */
	private static int unitWidth;
	private static int unitHeight;
	// 各行的高度
	private static int rowHeight;
	// 各行的边距
	private static int rowMargin;
	// 输入框
	private static EditText codeInput;
	/**
	 * Receives every user action. It must be set through setListener before the send button is
	 * tapped, because SendCodeClickListener calls it directly.
	 */
	public Callback listener;
	VerificationCodeView phoneField;
	/**
	 * SMS code row. Its send button is the only visible one, and startCodeCountdown switches its
	 * state.
	 */
	VerificationCodeView codeField;
	private Context context;

	/**
	 * One shared instance serves both rows' send buttons; it checks which view was clicked.
	 */
	private View.OnClickListener sendCodeListener = new SendCodeClickListener(this);

	public BindPhoneDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 获得button对象，设置button的样式和监听事件
	 * 
	 * @param btn
	 *            按钮对象
	 * @param text
	 *            文本
	 * @param listener
	 *            事件
	 */
	private void styleButton(Button btn, String text,
			View.OnClickListener listener) {
		btn.setText(text);
		btn.setBackgroundColor(Color.parseColor("#FF6100"));
		btn.setTextColor(Color.parseColor("#FFFFFF"));
		// buttonTextSize is a static set in onCreate, so this method must run after those sizes
		// are computed, as addButtonRow does at the end of onCreate.
		btn.setTextSize(buttonTextSize);
		btn.setGravity(Gravity.CENTER);
		// The touch listener only recolors the button on press and release; the click listener set
		// next carries the action.
		btn.setOnTouchListener(new BindButtonTouchListener(this, btn));
		btn.setOnClickListener(listener);
	}

	/**
	 * 对话框的一个按钮区域
	 */
	private void addButtonRow(LinearLayout layout, String text1, String text2) {
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		// The row is 1.3 row heights tall, with a margin of twice rowMargin on the top and both
		// sides. The two buttons below split the width equally through weight 1 and a base width
		// of zero.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (1.3 * rowHeight));
		layoutParams.setMargins(rowMargin * 2, rowMargin * 2, rowMargin * 2,
				0);

		// 创建button
		Button button1 = new Button(context);
		styleButton(button1, text1, new BindConfirmClickListener(this));
		// 为按钮设置布局参数
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
		layoutParams2.setMargins(rowMargin, 0, rowMargin, 0);
		linearLayout.addView(button1, layoutParams2);
		// 创建第二个button
		Button button2 = new Button(context);
		styleButton(button2, text2, new BindCancelClickListener(this));
		// 为按钮设置布局参数
		LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
		layoutParams3.setMargins(rowMargin, 0, rowMargin, 0);
		linearLayout.addView(button2, layoutParams3);

		layout.addView(linearLayout, layoutParams);
	}

	/**
	 * Static and assigned during onCreate, so it refers to the code field of the most recently
	 * created dialog and is null before any dialog has been created.
	 */
	public static EditText getCodeInput() {
		return codeInput;
	}

	public BindPhoneDialog setListener(Callback listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * Relies on codeField, which onCreate builds, so it can only be called once the dialog has
	 * been created.
	 */
	public void startCodeCountdown() {
		this.codeField.setState(VerificationCodeView.stateCountdown);
		this.codeField.refreshState();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Taps outside the dialog do not dismiss it.
		setCanceledOnTouchOutside(false);

		// 根据当前的横竖屏设置好对话框的宽高
		int activityScreenOrientation = (ValdeVelSDK.getInstance().getActivity())
				.getResources().getConfiguration().orientation;
		ScreenUtil.getScreenWidth(ValdeVelSDK.getInstance().getActivity());
		ScreenUtil.getScreenHeight(ValdeVelSDK.getInstance().getActivity());
		// The orientation is read from the SDK's activity, not from the dialog's own context.
		boolean isLandscape = activityScreenOrientation == Configuration.ORIENTATION_LANDSCAPE;

		if (isLandscape) {
			dialogWidth = landscapeWidth;
			dialogHeight = landscapeHeight;
		} else {
			dialogWidth = portraitWidth;
			dialogHeight = portraitHeight;
		}
		// 设置对话框布局(最外层布局)
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

		int width = UiUtils.dpToPx(dialogWidth);
		int height = UiUtils.dpToPx(dialogHeight);

		// 对最外层的布局属性进行设置
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
		layoutParams.gravity = Gravity.CENTER;

		// Integer division happens before the dp conversion. In landscape, 400 / 11 = 36 and 250 /
		// 11 = 22, so unitWidth and unitHeight are the pixel sizes of 36 dp and 22 dp. In
		// portrait, unitWidth comes from 350 / 11 = 31 dp.
		unitWidth = UiUtils.dpToPx(dialogWidth / 11);
		unitHeight = UiUtils.dpToPx(dialogHeight / 11);

		// 设置字体大小
		titleTextSize = dialogHeight / 10;
		hintTextSize = (int) (dialogHeight / 10 * 0.5);
		inputTextSize = (int) (dialogHeight / 10 * 0.6);
		buttonTextSize = (int) (dialogHeight / 10 * 0.55);

		// 设置整个对话框的各个组件的大小
		rowHeight = (int) (1.3 * unitHeight);
		rowMargin = (int) (0.3 * unitWidth);

		// 顶端橙色矩形
		View view = new View(context);
		view.setBackgroundColor(Color.parseColor("#FF6100"));
		// The top bar is a fifth of a unit tall and the line under the title is a tenth, both by
		// integer division of pixel values.
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, unitHeight / 5);
		linearLayout.addView(view, layoutParams2);

		// 设置标题及其布局属性
		TextView textView = new TextView(context);
		textView.setText("绑定手机");

		textView.setTextColor(Color.parseColor("#FF6100"));
		textView.setTextSize(titleTextSize);
		textView.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (1.5 * unitHeight));

		linearLayout.addView(textView, layoutParams3);

		View view2 = new View(context);
		view2.setBackgroundColor(Color.parseColor("#FF6100"));
		LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, unitHeight / 10);
		linearLayout.addView(view2, layoutParams4);

		// 设置input输入区域
		LinearLayout inputLayout = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams5.topMargin = UiUtils.dpToPx(10.0f);
		// setMargins sets all four margins in raw pixels, so the top margin ends up as 50 px.
		layoutParams5.setMargins(80, 50, 80, 0);
		inputLayout.setLayoutParams(layoutParams5);
		inputLayout.setOrientation(LinearLayout.VERTICAL);
		inputLayout.setGravity(Gravity.CENTER);

		// 输入区域背景
		// Two transparent colors, so only the rounded stroke in the theme color shows.
		GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[]{Color.TRANSPARENT, Color.TRANSPARENT});
		gradientDrawable.setCornerRadius(UiUtils.dpToPx(3.0F));
		gradientDrawable.setStroke(UiUtils.dpToPx(1.0F), LoginField.themeColor);
		inputLayout.setBackgroundDrawable(gradientDrawable);
		// 在linearLayout中添加inputLayout
		linearLayout.addView(inputLayout);

		// 设置phoneField对象
		this.phoneField = new VerificationCodeView(context);
		phoneField.inputField.setHint("请输入手机号");

		phoneField.inputField
				.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
		phoneField.sendButton.setOnClickListener(this.sendCodeListener);
		// The phone row's send button is hidden, so only codeField's button sends a code.
		phoneField.sendButton.setVisibility(View.GONE);

		inputLayout.addView(phoneField.rowLayout);

		// 中间分割线
		View divider = new View(context);
		divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(1.0F)));
		divider.setBackgroundColor(LoginField.themeColor);
		inputLayout.addView(divider);

		// 设置codeField对象
		this.codeField = new VerificationCodeView(context);
		codeField.inputField.setHint("请输入短信验证码");

		codeField.iconView.setImageDrawable(UiUtils
				.loadDrawable("base_login_icon_sms.png"));
		codeField.sendButton.setOnClickListener(this.sendCodeListener);

		// Limits the code field's input to numbers.
		codeField.inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
		inputLayout.addView(codeField.rowLayout);

		// Exposes this field through the static getCodeInput; each run of onCreate replaces it.
		codeInput = codeField.inputField;
		// 确定放弃按钮设置
		addButtonRow(linearLayout, "确认", "放弃");
		// The outer layout gets the computed pixel width and height, for example 400 by 250 dp in
		// landscape, centered by its gravity.
		setContentView(linearLayout, layoutParams);
	}

	@Override
	public void show() {
		super.show();
	}

	/**
	 * Calls made by the dialog's listeners. Phone numbers and codes pass through
	 * InputUtils.normalize first.
	 */
	public interface Callback {
		/**
		 * accountType comes from PrefsUtils.getAccountName and needSmsApp from the code row's
		 * isNeedSmsApp; SendCodeClickListener reads both at click time.
		 */
		void onSendCode(String phoneNumber, String accountType, boolean needSmsApp);

		void onConfirm(String phone, String codeString);

		void onAbandon();
	}
}
