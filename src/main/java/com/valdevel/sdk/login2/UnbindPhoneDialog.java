/*
 * A dialog, laid out in code in onCreate, that collects a phone number and an SMS code for
 * unbinding a phone and reports user actions through UnbindDialogListener. Both rows are
 * VerificationCodeViews: the phone row hides its send button, and the SMS row's send button goes
 * to SubmitClickListener, which calls onSendCode. The confirm and cancel buttons call onConfirm
 * with normalized input and onCancel. startSmsCountdown works only after onCreate has created
 * smsField. Sizes are computed into static fields, so all instances share them.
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.ui.UiUtils;
import com.valdevel.sdk.utils.ScreenUtil;

public final class UnbindPhoneDialog  extends Dialog {
	private Context context;
	VerificationCodeView smsField;
	VerificationCodeView phoneField;
	/**
	 * Created together with the dialog object, so it exists before onCreate attaches it to both
	 * send buttons.
	 */
	private View.OnClickListener clickListener = new SubmitClickListener(this);
	/**
	 * Must be set before the SMS send button is used; the confirm and cancel handlers tolerate
	 * null.
	 */
	public UnbindDialogListener listener;
	
	/**
	 * Dialog size in dp, chosen in onCreate from the activity's orientation; because it is static,
	 * the last dialog created sets it for all instances.
	 */
	private static int dialogWidth;
    private static int dialogHeight;
    
    private static int landscapeWidth = 400;
    private static int landscapeHeight = 250;
    private static int portraitWidth = 350;
    private static int portraitHeight = 250;
    
    
    /**
     * Pixel and text sizes derived from the dialog size in onCreate; setupButton and addButtonRow
     * read them, so both must run after that step.
     */
    private static int unitWidth;
    private static int unitHeight;
	private static int titleTextSize;
	private static int buttonTextSize;
	private static int smallPadding;
	private static int gapSize;
	private static int rowHeight;
	private static int rowMargin;

    public interface UnbindDialogListener {

    	/**
    	 * 发送手机验证码
    	 * @param phone 手机号
    	 */
        void onSendCode(String phone, String accountType, boolean isSmsApp);

		/**
		 * @param phone 手机号
		 * @param code 验证码
		 */
		void onConfirm(String phone, String code);

        void onCancel();
    }
	
	public UnbindPhoneDialog(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * Applies the shared button look and attaches a separate UnbindButtonTouchListener to each
	 * button; buttonTextSize must already be computed, and setTextSize with a plain number uses
	 * scaled pixels.
	 */
	private void setupButton(Button button, String text,
			View.OnClickListener clickListener) {
	    button.setText(text);
	    button.setBackgroundColor(Color.parseColor("#FF6100"));
	    button.setTextColor(Color.parseColor("#FFFFFF"));
	    button.setTextSize(buttonTextSize);
	    button.setGravity(Gravity.CENTER);
		button.setOnTouchListener(new UnbindButtonTouchListener(this, button));
	    button.setOnClickListener(clickListener);
	}
	
	/**
	 * Adds one horizontal row with confirm and cancel buttons of zero width and equal weight, so
	 * each takes half the row minus its side margins.
	 */
	private void addButtonRow(LinearLayout parent, String ok, String cancel){
		
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT, (int)(rowHeight * 1.3));
		params.setMargins(rowMargin * 2, rowMargin * 2, rowMargin * 2, 0);
		
		
		Button confirmButton = new Button(context);
		// ConfirmClickListener normalizes both inputs before it calls onConfirm.
		setupButton(confirmButton, ok, new ConfirmClickListener(this));
		LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(
				0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
		confirmParams.setMargins(rowMargin, 0, rowMargin, 0);
		
		layout.addView(confirmButton, confirmParams);
		
		
		Button cancelButton = new Button(context);
		// CancelClickListener only reports onCancel; nothing here dismisses the dialog, so closing
		// it is up to the listener.
		setupButton(cancelButton, cancel, new CancelClickListener(this));
		LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
				0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
		cancelParams.setMargins(rowMargin, 0, rowMargin, 0);
		
		layout.addView(cancelButton, cancelParams);
		
		
		
		parent.addView(layout, params);
		
	}
	
	/**
	 * Static handle to the SMS input of the most recently created dialog; it stays null until some
	 * dialog's onCreate has run.
	 */
	private static EditText smsCodeInput;
	
	public static EditText getSmsCodeInput() {
		return smsCodeInput;
	}
	
	/**
	 * Returns this, so creating the dialog and setting the listener can be chained.
	 */
	public UnbindPhoneDialog setListener(UnbindDialogListener listener) {
		this.listener = listener;
		return this;
	}
	
	/**
	 * Needs onCreate to have run, because smsField is created there. When needSmsApp is false,
	 * entering the countdown state starts a 60-second timer, so the refreshState call right after
	 * sees almost no elapsed time and leaves the timer running.
	 */
	public void startSmsCountdown() {
		smsField.setState(VerificationCodeView.stateCountdown);
		smsField.refreshState();
	}

	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which Android requires for window features.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCanceledOnTouchOutside(false); // 禁止外部点击取消
        
        // 获取屏幕宽高
		int orientation = ValdeVelSDK.getInstance().getActivity().getResources().getConfiguration().orientation;
        ScreenUtil.getScreenHeight(ValdeVelSDK.getInstance().getActivity());
        ScreenUtil.getScreenWidth(ValdeVelSDK.getInstance().getActivity());
        // Only orientation picks the size: landscape gives 400 by 250 dp, and any other
        // orientation gives 350 by 250 dp.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dialogWidth = landscapeWidth;
            dialogHeight = landscapeHeight;
        } else {
        	dialogWidth = portraitWidth;
        	dialogHeight = portraitHeight;
        }
        
		Context context = this.context;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				UiUtils.dpToPx(dialogWidth), UiUtils.dpToPx(dialogHeight));
		params.gravity = Gravity.CENTER;
		//计算单位
		unitWidth = UiUtils.dpToPx((int)dialogWidth / 11);
		unitHeight = UiUtils.dpToPx((int)dialogHeight / 11);
		// These sizes depend on height alone, so both orientations share them: 250 / 10 is 25,
		// which gives a title of 25, padding of 12, a gap of 15 and button text of 13 after
		// truncation.
		titleTextSize = dialogHeight / 10;
		smallPadding = (int) ((dialogHeight / 10) * 0.5);
		gapSize = (int) ((dialogHeight / 10) * 0.6);
		buttonTextSize = (int) ((dialogHeight / 10) * 0.55);
		
		// Both are truncated; for example, if dpToPx(36) returned 72 px, rowMargin would be 21.
		rowHeight = (int) (unitHeight * 1.3);
		rowMargin = (int) (unitWidth * 0.3);

		{
			// The top bar is a fifth of a unit high, and the line under the title is a tenth.
			View topBar = new View(context);
			topBar.setBackgroundColor(Color.parseColor("#FF6100"));
			layout.addView(topBar, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, unitHeight / 5));
		}
		// 标题
		{
			TextView textView = new TextView(context);
			textView.setText("解绑手机");
			textView.setTextColor(Color.parseColor("#FF6100"));
			textView.setTextSize(titleTextSize);
			textView.setGravity(Gravity.CENTER);
			layout.addView(textView, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, (int)(unitHeight * 1.5)));
						
		}
		
		{
			View topBar = new View(context);
			topBar.setBackgroundColor(Color.parseColor("#FF6100"));
			layout.addView(topBar, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, unitHeight / 10));
		}
		
		//手机号与验证码
		{
			LinearLayout group = new LinearLayout(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = UiUtils.dpToPx(10);
            // setMargins sets all four margins in raw pixels and replaces the 10 dp top margin
            // assigned just above, so the group's top margin is 50 px.
            layoutParams.setMargins(80, 50, 80, 0);
            group.setLayoutParams(layoutParams);
			group.setOrientation(LinearLayout.VERTICAL);
			group.setGravity(Gravity.CENTER);			
			{
				GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,new int[]{Color.TRANSPARENT, Color.TRANSPARENT});
				gd.setCornerRadius(UiUtils.dpToPx(3));
				gd.setStroke(UiUtils.dpToPx(1), LoginField.themeColor);
				group.setBackgroundDrawable(gd);
			}

			{
				phoneField = new VerificationCodeView(context);
				phoneField.inputField.setHint("请输入手机号");
				// Replaces the row's default 14-character limit with 11.
				phoneField.inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
						11)});				
				// The phone row's send button shares SubmitClickListener but is hidden, and that
				// listener acts only on the SMS row's button.
				phoneField.sendButton.setOnClickListener(clickListener);
				phoneField.sendButton.setVisibility(View.GONE);
                
                group.addView(phoneField.rowLayout);
				
				
			}
			{
			
				View divider = new View(context);
                divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(1)));
                divider.setBackgroundColor(LoginField.themeColor);
                group.addView(divider);
			}
            
			{
				smsField = new VerificationCodeView(context);
				smsField.inputField.setHint("请输入短信验证码");
				// Swaps the phone icon set by VerificationCodeView for the SMS icon.
				smsField.iconView.setImageDrawable(UiUtils.loadDrawable("base_login_icon_sms.png"));
				
				smsField.sendButton.setOnClickListener(clickListener);
				// Reapplies number-only input, which VerificationCodeView already set; the
				// 14-character limit stays in place.
				smsField.inputField.setInputType( InputType.TYPE_CLASS_NUMBER);
                
                group.addView(smsField.rowLayout);
			}
			layout.addView(group);
		}
		
		// Publishes this dialog's SMS input through the static getter; a later dialog's onCreate
		// overwrites it.
		smsCodeInput = this.smsField.inputField;
        
		addButtonRow(layout, "确认", "放弃");
		// Sets the root with the centered, pixel-sized params computed above.
		setContentView(layout, params);
	}

	@Override
	public void show() {
		super.show();
	}
	
	
	
}
