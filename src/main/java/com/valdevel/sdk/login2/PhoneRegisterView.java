/*
 * Builds the phone-number registration screen in code on top of BaseLoginView. From top to bottom
 * it holds a tip line, a bordered phone row reused from VerificationCodeView with its send button
 * hidden, a next button, a username-register link with an AgreementCheckbox on the right, and an
 * agreement checkbox with the protocol text. One PhoneRegisterClickListener handles every click,
 * and the keyboard's Done action is routed to the next button. Agreement is a static flag shared
 * by all instances: the checkbox writes it, and the next button reads it before submit hands the
 * phone text to onSubmit.
 */
package com.valdevel.sdk.login2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.SdkState;
import com.valdevel.sdk.ui.UiUtils;

public final class PhoneRegisterView extends BaseLoginView {

    /**
     * Static, so all instances share it for as long as the class stays loaded; it starts true, is
     * written through setAgreed and is checked by the next button before submit.
     */
    static boolean agreed = true;
	public final VerificationCodeView phoneInput;

    final TextView usernameRegisterLink;
    final CheckBox agreeCheckBox;
    final TextView protocolLink;
    public final AgreementCheckbox rightAction;
	final Button nextButton;
    /**
     * Package-private so the click listener can read it; the constructor sets it and rejects null.
     */
    PhoneRegisterListener listener;
    private PhoneRegisterListener initialListener;

    /**
     * Field initializers run after super(context) and before the constructor body, so both
     * listeners already exist when the body attaches them to views.
     */
    private TextView.OnEditorActionListener editorListener = new PhoneEditorActionListener(this);
    private View.OnClickListener clickListener = new PhoneRegisterClickListener(this);
    public static void setAgreed(boolean agreed) {
        PhoneRegisterView.agreed = agreed;
    }


    /**
     * onSubmit receives the raw phone text from submit, and the username-register link raises
     * onNext.
     */
    public interface PhoneRegisterListener {
        void onSubmit(PhoneRegisterView view, String text);
        void onNext(PhoneRegisterView view);
    }


    public PhoneRegisterView(Context context, PhoneRegisterListener listener) {
        super(context);

        // Fails fast on a null listener, because submit and the username link both call it.
        if (listener == null) {
            throw new IllegalArgumentException("Error! listener should not be null!");
        }
        this.initialListener = listener;
        this.listener = listener;

        UiUtils.init(context);

        backView.setVisibility(View.VISIBLE);

        setTitleText("用户注册");

		{
			TextView tipView = new TextView(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.topMargin = UiUtils.dpToPx(10);
			tipView.setLayoutParams(layoutParams);
			tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(16));
			tipView.setTextColor(UiUtils.colorStateList(LoginField.themeColor, LoginField.themeColor));
			tipView.setText("使用手机号注册帐号更安全");
			tipView.setPadding(0, 0, toPixels(5), 0);
			contentLayout.addView(tipView);
		}

		{
			LinearLayout group = new LinearLayout(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            group.setLayoutParams(layoutParams);
			group.setOrientation(LinearLayout.VERTICAL);
			group.setGravity(Gravity.CENTER);

			// Setting topMargin after setLayoutParams still works here, because the view holds
			// this same params object and layout happens later.
			layoutParams.topMargin = toPixels(15);

            {
                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.TRANSPARENT, Color.TRANSPARENT});
                gd.setCornerRadius(UiUtils.dpToPx(3));
                gd.setStroke(UiUtils.dpToPx(1), LoginField.themeColor);
                group.setBackgroundDrawable(gd);
            }

            {
                phoneInput = new VerificationCodeView(context);
                phoneInput.inputField.setHint("请输入手机号");
				phoneInput.inputField.setOnEditorActionListener(editorListener);
				// setFilters replaces the whole filter array, so the 14-character limit set by
				// VerificationCodeView becomes 11 here.
				phoneInput.inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
				phoneInput.sendButton.setOnClickListener(clickListener);
				// With the send button gone, the row serves as a plain phone input, and the shared
				// click listener has no branch for this button.
				phoneInput.sendButton.setVisibility(View.GONE);
                group.addView(phoneInput.rowLayout);
            }

            contentLayout.addView(group);
        }

        {
            Button submitButton = new Button(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(45));
            layoutParams.topMargin = UiUtils.dpToPx(25);
            submitButton.setLayoutParams(layoutParams);
            submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(20));
            submitButton.setTextColor(Color.WHITE);
			submitButton.setText("下一步");
            submitButton.setPadding(0, 0, 0, 0);

            GradientDrawable gd1 = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xffff7800, 0xffff7800});

            GradientDrawable gd2 = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xffe66c00, 0xffe66c00});
            gd1.setCornerRadius(UiUtils.dpToPx(3));
            gd2.setCornerRadius(UiUtils.dpToPx(3));
            // Both solid fills have the same 3 dp corners, and UiUtils.pressedSelector joins them
            // into one background.
            submitButton.setBackgroundDrawable(UiUtils.pressedSelector(gd1, gd2));
            // Kept in a field so the click listener can match it by identity and the Done key can
            // click it.
            nextButton = submitButton;
            nextButton.setOnClickListener(clickListener);
            contentLayout.addView(nextButton);
        }

        {
            RelativeLayout actionGroup = new RelativeLayout(context);

            String LabLinkSwitchAccount = "使用 用户名注册";
            {
                TextView view = new TextView(context);
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(15));
				view.setTextColor(UiUtils.colorStateList(0xff2ab5f5, 0xff0082be));
                Spannable span = new SpannableString(LabLinkSwitchAccount);
                // Applies the theme color to the first two characters only; the rest keep the
                // color list set just above.
                span.setSpan(new ForegroundColorSpan(LoginField.themeColor), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                view.setText(span);
                view.setPadding(0, 0, toPixels(5), 0);
                this.usernameRegisterLink = view;
                this.usernameRegisterLink.setOnClickListener(clickListener);
                // The username-register link is shown only while SdkState.debugLogEnabled is true;
                // otherwise it is GONE and takes up no space.
                if (!SdkState.debugLogEnabled) {
                    usernameRegisterLink.setVisibility(View.GONE);
                }
            }

            {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                actionGroup.addView(this.usernameRegisterLink, layoutParams);
            }


            {
                this.rightAction = new AgreementCheckbox(context);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // rightAction's root view is pinned to the right edge, opposite the username link
                // on the left.
                actionGroup.addView(this.rightAction.getRootView(), layoutParams);
            }

            {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = UiUtils.dpToPx(13);
                contentLayout.addView(actionGroup, layoutParams);
            }
        }

        {

            LinearLayout group = new LinearLayout(context);
            group.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            contentLayout.addView(group);



            {
                CheckBox checkBox = new CheckBox(context);
				checkBox.setScaleX(0.7f);
				checkBox.setScaleY(0.7f);
                // Starts from the shared flag, so a new screen shows whatever state an earlier one
                // left behind.
                checkBox.setChecked(agreed);
				checkBox.setButtonTintList(UiUtils.colorStateList(0xffcccccc, 0xffcccccc));
                checkBox.setOnCheckedChangeListener(new AgreementCheckListener(this));
                this.agreeCheckBox = checkBox;
                group.addView(checkBox);
            }

            {
                TextView protocolView = new TextView(context);
                protocolView.setTextColor(UiUtils.colorStateList(0xffcccccc, 0xffcccccc));
                protocolView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(15 - 1));
                protocolView.setText(SdkConstants.agreementText);
                this.protocolLink = protocolView;
                this.protocolLink.setOnClickListener(clickListener);
                group.addView(protocolView);
            }
        }
    }

	/**
	 * Hides the keyboard first, then passes the unmodified phone text to onSubmit; unlike the
	 * unbind dialog's confirm path, no normalize step is applied. It is called from the next
	 * button's click once the agreement check has passed.
	 */
	final void submit() {
		hideKeyboard(phoneInput.inputField);

		if (listener != null) {

			String text = phoneInput.inputField.getText().toString();
			listener.onSubmit(this, text);
		}
	}

    /**
     * Delegates to the phone row, which resets itself to idle once a countdown's length plus half
     * a second has passed since it started.
     */
    public void refreshCodeState() {
        phoneInput.refreshState();
    }

}
