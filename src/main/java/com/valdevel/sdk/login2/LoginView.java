/*
 * Builds a login form in code on top of BaseLoginView's content area, and switches it between
 * login, registration and forgot-password layouts through setMode. Clicks and edits go out through
 * small listener objects, each built with this panel. Account data comes in through
 * LoginPanelCallback.getAccountList and is kept in accountList, which the inner adapter reads live
 * to draw the dropdown rows. Filling in a saved account clears both fields' edited flags, so
 * submit then reports MODE_DEFAULT instead of the current mode. The save-password choice is static
 * and shared by every instance, and a view group can also be rendered to a PNG file in external
 * storage.
 */
package com.valdevel.sdk.login2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.common.compatible.Ut;
import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.login.data.UserInfo;
import com.valdevel.sdk.ui.UiUtils;
import com.valdevel.sdk.utils.FileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public final class LoginView extends BaseLoginView {
    public final AccountField usernameView;
    public final PasswordField passwordView;
    final Button loginButton;
    final TextView registerQuickButton;
    final TextView registerAccountButton;
    final TextView forgotPasswordView;
    final TextView phoneHintView;
	/**
	 * Shares the right end of the link row with the forgot-password link; setMode shows this and
	 * hides that link in register and forgot modes, and does the reverse in login mode.
	 */
	public final AgreementCheckbox switchView;
	/**
	 * Full-size overlay that holds the bordered account list; its visibility (GONE or VISIBLE) is
	 * the only record of whether the dropdown is open.
	 */
	final RelativeLayout accountListContainer;
    final AccountListAdapter accountAdapter;
    final ListView accountListView;
    final TextView serviceView;
	/**
	 * Static, so one value is shared by every LoginView; each new panel's checkbox starts from it,
	 * and SavePasswordListener writes it back.
	 */
	static boolean savePassword = true;
    final CheckBox savePasswordCheckBox;
    /**
     * Mode values go to setMode and then on to callback.onSubmit; setMode compares them with ==,
     * so any value other than MODE_REGISTER or MODE_FORGET_PASSWORD gets the login layout.
     */
    public static int MODE_LOGIN = 1;
    public static int MODE_REGISTER = 4;
    /**
     * Sent by submit in place of the current mode when neither field was edited after a saved
     * account was filled in.
     */
    public static int MODE_DEFAULT = 3;
    public static int MODE_FORGET_PASSWORD = 11;
    /**
     * Loaded once, on the first construction, and then reused by every account row of every panel;
     * only deleteIcon is null-checked, since both are set together.
     */
    private static Drawable deleteIcon;
    private static Drawable deleteIconPressed;
    private boolean enabled = true;
    private int currentMode = MODE_LOGIN;
    /**
     * Field initializers run after super(context) but before the constructor body, so these
     * listeners already exist when the body attaches them.
     */
    private View.OnClickListener toggleListener = new TogglePanelListener(this);
    private View.OnClickListener linkClickListener = new MainClickListener(this);
    private LoginField.LoginInputListener inputWatcher = new InputChangeListener(this);
    private TextView.OnEditorActionListener passwordEditorListener = new com.valdevel.sdk.login2.DoneActionListener(this);
    LoginPanelCallback callback = null;
    /**
     * Raw list taken from the callback; elements are cast to UserInfo wherever they are read. It
     * stays null until a callback is set and a refresh runs, and the adapter counts null as empty.
     */
    private ArrayList accountList = null;
    /**
     * Shown in the password field in place of the real password for a saved account with a
     * non-empty autoStr; if nothing is edited afterwards, submit sends this text as the password,
     * with MODE_DEFAULT.
     */
    protected String passwordMask = "*****************";
    private View.OnClickListener itemClickListener = new AccountItemClickListener(this);
    /**
     * Last account passed to fillAccount; a null argument also resets it to null.
     */
    private UserInfo selectedAccount = null;
    private View.OnClickListener deleteClickListener = new DeleteAccountListener(this);

    public LoginView(Context context) {
        super(context);
        // Called before any other UiUtils use in this constructor.
        UiUtils.init(context);
        titleView.setVisibility(View.GONE);
        setTitleText("用户登录");
        // linkClickListener is already set here because field initializers have run.
        setupServiceButton();
        LinearLayout inputLayout = new LinearLayout(context);
        inputLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ((LinearLayout.LayoutParams) inputLayout.getLayoutParams()).topMargin = UiUtils.dpToPx(5.0f);
        inputLayout.setOrientation(LinearLayout.VERTICAL);
        inputLayout.setGravity(Gravity.CENTER);
        // Transparent fill with a 1dp theme-color border and 3dp corners frames both input rows,
        // and a 1dp divider sits between them.
        GradientDrawable inputBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.TRANSPARENT, Color.TRANSPARENT});
        inputBackground.setCornerRadius(UiUtils.dpToPx(3.0f));
        inputBackground.setStroke(UiUtils.dpToPx(1.0f), LoginField.themeColor);
        inputLayout.setBackgroundDrawable(inputBackground);
        contentLayout.addView(inputLayout);
        usernameView = new AccountField(context);
        usernameView.inputField.setHint("用户名");
        // The arrow button opens or closes the account dropdown through TogglePanelListener.
        usernameView.dropdownButton.setOnClickListener(toggleListener);
        usernameView.setInputListener(inputWatcher);
        inputLayout.addView(usernameView.rowLayout);
        View divider = new View(context);
        divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(1.0f)));
        divider.setBackgroundColor(LoginField.themeColor);
        inputLayout.addView(divider);
        passwordView = new PasswordField(context);
        passwordView.inputField.setHint("密码");
        passwordView.inputField.setOnEditorActionListener(passwordEditorListener);
        passwordView.setInputListener(inputWatcher);
        inputLayout.addView(passwordView.rowLayout);
        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(45.0f)));
        ((LinearLayout.LayoutParams) buttonLayout.getLayoutParams()).topMargin = UiUtils.dpToPx(20.0f);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER);
        buttonLayout.setPadding(0, 0, 0, 0);
        contentLayout.addView(buttonLayout);
        Button registerButton = new Button(context);
        registerButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(45.0f)));
        ((LinearLayout.LayoutParams) registerButton.getLayoutParams()).weight = 1.0f;
        ((LinearLayout.LayoutParams) registerButton.getLayoutParams()).rightMargin = UiUtils.dpToPx(13.0f);
        // Pixel units, because the size is already converted from dp.
        registerButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(20.0f));
        registerButton.setTextColor(-5658199);
        registerButton.setText("帐号注册");
        registerButton.setPadding(0, 0, 0, 0);
        GradientDrawable normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.WHITE, Color.WHITE});
        GradientDrawable pressedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{-1514268, -1514268});
        normalBackground.setStroke(UiUtils.dpToPx(1.0f), LoginField.themeColor);
        normalBackground.setCornerRadius(UiUtils.dpToPx(3.0f));
        pressedBackground.setCornerRadius(UiUtils.dpToPx(3.0f));
        registerButton.setBackgroundDrawable(UiUtils.pressedSelector(normalBackground, pressedBackground));
        registerButton.setVisibility(View.GONE);

        Button submitButton = new Button(context);
        submitButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(45.0f)));
        ((LinearLayout.LayoutParams) submitButton.getLayoutParams()).weight = 1.0f;
        submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(20.0f));
        submitButton.setTextColor(Color.WHITE);
        submitButton.setText("立即登录");
        submitButton.setPadding(0, 0, 0, 0);
        normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{-34816, -34816});
        pressedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{-1282304, -1282304});
        normalBackground.setCornerRadius(UiUtils.dpToPx(3.0f));
        pressedBackground.setCornerRadius(UiUtils.dpToPx(3.0f));
        submitButton.setBackgroundDrawable(UiUtils.pressedSelector(normalBackground, pressedBackground));
        // One button serves all three modes; setMode changes only its text, and its clicks always
        // go to linkClickListener.
        loginButton = submitButton;

        // The same listener also handles the three links, the phone hint, the header service
        // button and the agreement text.
        loginButton.setOnClickListener(linkClickListener);
        buttonLayout.addView(loginButton);
        RelativeLayout linkLayout = new RelativeLayout(context);
        linkLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        contentLayout.addView(linkLayout);
        TextView quickRegisterText = new TextView(context);
        // Id 20002 lets the account-register link below be placed to its right with RIGHT_OF.
        quickRegisterText.setId(20002);
        quickRegisterText.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        ((RelativeLayout.LayoutParams) quickRegisterText.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, 20001);
        quickRegisterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(18.0f));
        quickRegisterText.setTextColor(UiUtils.colorStateList(-13978123, -16743746));
        quickRegisterText.setText("一键注册");
        quickRegisterText.setPadding(0, UiUtils.dpToPx(15.0f), UiUtils.dpToPx(15.0f), UiUtils.dpToPx(5.0f));

        registerQuickButton = quickRegisterText;
        registerQuickButton.setOnClickListener(linkClickListener);
        linkLayout.addView(registerQuickButton);
        TextView accountRegisterText = new TextView(context);
        accountRegisterText.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        ((RelativeLayout.LayoutParams) accountRegisterText.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, 20002);
        accountRegisterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(18.0f));
        accountRegisterText.setTextColor(UiUtils.colorStateList(-13978123, -16743746));
        accountRegisterText.setText("帐号注册");
        accountRegisterText.setPadding(UiUtils.dpToPx(15.0f), UiUtils.dpToPx(15.0f), 0, UiUtils.dpToPx(5.0f));

        registerAccountButton = accountRegisterText;
        registerAccountButton.setOnClickListener(linkClickListener);
        linkLayout.addView(registerAccountButton);
        TextView forgotPasswordText = new TextView(context);
        forgotPasswordText.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        ((RelativeLayout.LayoutParams) forgotPasswordText.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        forgotPasswordText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(18.0f));
        forgotPasswordText.setTextColor(UiUtils.colorStateList(Color.LTGRAY, Color.LTGRAY));
        forgotPasswordText.setText("忘记密码");
        forgotPasswordText.setPadding(UiUtils.dpToPx(15.0f), UiUtils.dpToPx(15.0f), 0, UiUtils.dpToPx(5.0f));
        forgotPasswordView = forgotPasswordText;
        forgotPasswordView.setOnClickListener(linkClickListener);
        linkLayout.addView(forgotPasswordView);
        // The view starts hidden and only the register and
        // forgot-password modes show it.
        TextView phoneHintText = new TextView(context);
        phoneHintText.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        ((RelativeLayout.LayoutParams) phoneHintText.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        phoneHintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(15.0f));
        phoneHintText.setTextColor(UiUtils.colorStateList(-13978123, -16743746));
        SpannableString phoneHint = new SpannableString("请使用 手机号注册");
        // Colors the first three characters, the text before the space, in the border color.
        phoneHint.setSpan(new ForegroundColorSpan(LoginField.themeColor), 0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        phoneHintText.setText(phoneHint);
        phoneHintText.setPadding(0, UiUtils.dpToPx(15.0f), UiUtils.dpToPx(0.0f), UiUtils.dpToPx(15.0f));
        phoneHintView = phoneHintText;
        phoneHintView.setOnClickListener(linkClickListener);
        phoneHintView.setVisibility(View.GONE);
        linkLayout.addView(phoneHintView);
        // setMode, run later in this constructor, sets this view's visibility before the panel is
        // shown.
        switchView = new AgreementCheckbox(context);
        RelativeLayout.LayoutParams switchParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        switchParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        switchParams.setMargins(0, UiUtils.dpToPx(15.0f), 0, UiUtils.dpToPx(15.0f));
        linkLayout.addView(switchView.getRootView(), switchParams);
        // Tapping anywhere on the overlay outside the list frame collapses the list via
        // PanelCollapseListener.
        RelativeLayout listOverlay = new RelativeLayout(context);
        listOverlay.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        listOverlay.setOnClickListener(new PanelCollapseListener(this));
        RelativeLayout listFrame = new RelativeLayout(context);
        listFrame.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        ((RelativeLayout.LayoutParams) listFrame.getLayoutParams()).topMargin =
                (UiUtils.dpToPx(LoginField.spacingDp) + (((RelativeLayout.LayoutParams) contentLayout.getLayoutParams()).topMargin));
        (listFrame.getLayoutParams()).height = toPixels(138);
        ((RelativeLayout.LayoutParams) listFrame.getLayoutParams()).leftMargin = UiUtils.dpToPx(marginLeft);
        ((RelativeLayout.LayoutParams) listFrame.getLayoutParams()).rightMargin = UiUtils.dpToPx(marginRight);
        GradientDrawable listBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.WHITE, Color.WHITE});
        listBackground.setStroke(UiUtils.dpToPx(1.0f), LoginField.themeColor);
        listFrame.setBackgroundDrawable(listBackground);
        // One unit of padding inside the border keeps the rows from painting over the 1dp stroke.
        int framePadding = toPixels(1f);
        listFrame.setPadding(framePadding, framePadding, framePadding, framePadding);
        listOverlay.addView(listFrame);
        accountListContainer = listOverlay;
        // Starts hidden; showAccountList and hideAccountList flip only this container's
        // visibility.
        rootView.addView(accountListContainer);
        accountListContainer.setVisibility(View.GONE);
        if (LoginView.deleteIcon == null) {
            LoginView.deleteIcon = UiUtils.loadDrawable("base_login_btn_del.png");
            LoginView.deleteIconPressed = UiUtils.loadDrawable("base_login_btn_del_pressed.png");
        }

        ListView listView = new ListView(context);
        listView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // The adapter reads accountList on every call, so replacing the list and then calling
        // notifyDataSetChanged is enough to redraw it.
        accountAdapter = new AccountListAdapter();
        listView.setAdapter(accountAdapter);
        listView.setDivider(new ColorDrawable(-2434342));
        listView.setDividerHeight(UiUtils.dpToPx(1.0f));
        // A transparent cache hint stops the list from filling its background with a solid color
        // while scrolling over the white frame.
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setFadingEdgeLength(0);
        listView.setScrollingCacheEnabled(false);
        listView.setFooterDividersEnabled(false);
        listFrame.addView(listView);
        accountListView = listView;
        // Must come after every view that setMode touches has been created; the save-password and
        // agreement views built below are not used by it.
        setMode(MODE_LOGIN);
        LinearLayout agreementLayout = new LinearLayout(context);
        agreementLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        contentLayout.addView(agreementLayout);
        CheckBox checkBox = new CheckBox(context);
        checkBox.setScaleX(0.7f);
        checkBox.setScaleY(0.7f);
        savePasswordCheckBox = checkBox;
        // Starts from the static flag, so a choice made on one panel carries over to panels
        // created later.
        savePasswordCheckBox.setChecked(LoginView.savePassword);
        savePasswordCheckBox.setButtonTintList(UiUtils.colorStateList(Color.LTGRAY, Color.LTGRAY));
        savePasswordCheckBox.setOnCheckedChangeListener(new SavePasswordListener(this));
        agreementLayout.addView(savePasswordCheckBox);
        TextView serviceLabel = new TextView(context);
        serviceLabel.setTextColor(UiUtils.colorStateList(Color.LTGRAY, Color.LTGRAY));
        serviceLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(14.0f));
        // The agreement text is clickable and goes to the same shared click listener.
        serviceLabel.setText(SdkConstants.agreementText);
        serviceView = serviceLabel;
        serviceView.setOnClickListener(linkClickListener);
        agreementLayout.addView(serviceView);
    }

    private void setupServiceButton() {
        // The header button comes from BaseLoginView and is forced visible here, with clicks going
        // to the shared listener.
        headerServiceButton.setText("客服");
        headerServiceButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(16.0f));
        headerServiceButton.setVisibility(View.VISIBLE);
        headerServiceButton.setOnClickListener(linkClickListener);
        headerServiceButton.setTextColor(-6710887);
    }

    /**
     * Broadcasts a media-scan request for the file so that gallery-type apps index the new image.
     */
    private void notifyMediaScanner(Context context, File file) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }

    /**
     * Returns without writing when context is null, account is empty or bitmap is null. The file
     * goes to the external storage root, named with the account and the current time in
     * milliseconds, after Ut.transformPathToLegal adjusts the path.
     */
    private void saveScreenshot(Context context, String account, Bitmap bitmap) {
        String path;
        if (context != null) {
            if (!TextUtils.isEmpty(account)) {
                if (bitmap != null) {
                    path = Ut.transformPathToLegal(
                            context,
                            Environment.getExternalStorageDirectory() +
                                    File.separator + "游戏账号：" + account + "_" + System.currentTimeMillis() + ".png");
                }
                else {
                    return;
                }
            }
            else {
                return;
            }
        }
        else {
            return;
        }

        File file = new File(path);
        // A leftover file at the same path is deleted first.
        if (file.exists()) {
            FileHelper.deleteFile(file);
        }

        // 0 is PackageManager.PERMISSION_GRANTED; the write is also skipped if the old file still
        // exists after deletion, so an existing file is never written over.
        if (ActivityCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0 ||
                file.exists()) {
            return;
        }

        OutputStream stream = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }

            stream = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            this.notifyMediaScanner(context, file);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is flushed and closed even after a failed compress, and close errors are
            // logged as well.
            if (stream != null) {
                try {
                    stream.flush();
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Measures the group at its own full size, lays it out at the origin, captures its drawing
     * cache and passes the bitmap to saveScreenshot. Calling layout here moves the group to (0, 0)
     * until its parent lays it out again.
     */
    public void saveViewAsImage(ViewGroup group, Context context, String account) {
        group.setDrawingCacheEnabled(true);
        // UNSPECIFIED specs let the group take its own full size regardless of any
        // parent, and layout() then applies that size.
        group.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        group.layout(0, 0, group.getMeasuredWidth(), group.getMeasuredHeight());
        // The bitmap is taken while the cache is still enabled; disabling it on the next line
        // releases the cached image.
        Bitmap bitmap = Bitmap.createBitmap(group.getDrawingCache());
        group.setDrawingCacheEnabled(false);
       this.saveScreenshot(context, account, bitmap);
    }

	public void setCallback(LoginPanelCallback callback) {
		this.callback = callback;
	}

	/**
	 * An empty or null username makes this a no-op, with the password left as it was. Otherwise
	 * both fields are set, the password toggle is checked, and the accounts are reloaded.
	 */
	public void fillCredentials(String username, String password) {
		if(!TextUtils.isEmpty(username)) {
			usernameView.inputField.setText(username);
			passwordView.inputField.setText(password);
			passwordView.toggleButton.setChecked(true);
			this.refreshAccounts();
		}
	}

	/**
	 * Opens only when the list is hidden: it reloads data from the callback, switches to the up
	 * arrow and focuses the username field. Calling it again while the list is open does nothing.
	 */
	void showAccountList() {
        if(accountListContainer.getVisibility() == View.GONE) {
			this.refreshAccountList();
			accountListContainer.setVisibility(View.VISIBLE);
			usernameView.dropdownButton.setImageDrawable(usernameView.arrowUpIcon);
			super.requestInputFocus(usernameView.inputField);
		}
	}

    /**
     * Without a callback the previous list is kept, so it stays null until setCallback has been
     * called.
     */
    void refreshAccountList() {
		if(callback != null) {
            accountList = this.callback.getAccountList(this);
		}
	}

	/**
	 * The dropdown arrow shows only for a non-empty list; a null or empty list hides the arrow and
	 * closes the list if it is open.
	 */
	public void updateAccountListState() {
		this.refreshAccountList();
		if(accountList != null && accountList.size() != 0) {
			usernameView.dropdownButton.setVisibility(View.VISIBLE);
		}
		else {
			usernameView.dropdownButton.setVisibility(View.GONE);
			if(this.isAccountListShown()) {
				this.hideAccountList();
			}
		}
	}

	/**
	 * A no-op when the list is already hidden; otherwise it hides the list and puts the down arrow
	 * back.
	 */
	public void hideAccountList() {
		if(this.accountListContainer.getVisibility() == View.VISIBLE) {
			this.accountListContainer.setVisibility(View.GONE);
			usernameView.dropdownButton.setImageDrawable(usernameView.arrowDownIcon);
		}
	}

	protected boolean isAccountListShown() {
		return accountListContainer.getVisibility() == View.VISIBLE;
	}

	/**
	 * A non-null account with a non-empty autoStr shows its username and the password mask and
	 * clears both edited flags. The flags are cleared after both setText calls, so any change
	 * notices those calls raise leave them false. An empty autoStr clears the password and takes
	 * focus off the username. null clears only the password and leaves the username text in place.
	 */
	void fillAccount(UserInfo account) {
		selectedAccount = account;
		if(account != null) {
			usernameView.inputField.setText(account.username);
			if(!TextUtils.isEmpty(account.autoStr)) {
				passwordView.inputField.setText(passwordMask);
				usernameView.edited = false;
				passwordView.edited = false;
			}
			else {
				passwordView.inputField.setText("");
				usernameView.inputField.clearFocus();
			}

		}
		else {
			passwordView.inputField.setText("");
		}

	}

	/**
	 * Writes the static flag, so every panel sees the change and later checkboxes start from it.
	 */
	public static void setSavePassword(boolean savePassword) {
		LoginView.savePassword = savePassword;
	}

	/**
	 * Does nothing without a callback. Both strings are trimmed before sending. Example: after
	 * fillAccount with a saved account and no edits, the call is onSubmit(this, MODE_DEFAULT,
	 * username, passwordMask).
	 */
	public void submit() {
		if(callback != null) {
			int mode = this.currentMode;
			// Neither field was changed since a saved account was filled in
			if(!usernameView.edited && !passwordView.edited) {
				mode = MODE_DEFAULT;
			}

            callback.onSubmit(this, mode, usernameView.inputField.getText().toString().trim(), passwordView.inputField.getText().toString().trim());
		}
	}

	/**
	 * false does nothing; true reloads the list and fills in index 0 when the list is non-empty.
	 * The list overlay itself is not opened.
	 */
	public void loadFirstAccountIfShown(boolean forceShow) {
		if(forceShow) {
			this.refreshAccountList();
			if(accountList != null && accountList.size() > 0) {
				this.fillAccount(((UserInfo)accountList.get(0)));
			}
		}
	}

    /**
     * Reloads, updates the arrow and closes the list if it is empty, then tells the ListView to
     * redraw rows from the new accountList.
     */
    public void refreshAccounts() {
        this.refreshAccountList();
		this.updateAccountListState();
		((BaseAdapter)accountListView.getAdapter()).notifyDataSetChanged();
	}

	/**
	 * Stores the mode and copies it to passwordView.visibilityState. The login branch returns
	 * early, so only register and forgot modes reach the closing lines that check the password
	 * toggle and hide the forgot and quick-register links. Example: MODE_FORGET_PASSWORD sets the
	 * forgot title and next-step text, hides account register and the dropdown arrow, shows the
	 * phone hint and the switch, then hides forgot and quick register.
	 */
	public void setMode(int mode) {
		currentMode = mode;
		passwordView.visibilityState = mode;
		if(mode == MODE_REGISTER) {
			setTitleText("用户注册");
			loginButton.setText("完成注册");
			registerAccountButton.setVisibility(View.GONE);
			phoneHintView.setVisibility(View.VISIBLE);
			switchView.setVisibility(View.VISIBLE);
			usernameView.dropdownButton.setVisibility(View.GONE);
			usernameView.inputField.setHint("用户名（3-20个字符）");
			passwordView.inputField.setHint("密码（6-20个字符）");
		}
		else if (mode != MODE_FORGET_PASSWORD) {
            setTitleText("用户登录");
            loginButton.setText("立即登录");
            registerQuickButton.setVisibility(View.VISIBLE);
            registerAccountButton.setVisibility(View.VISIBLE);
            switchView.setVisibility(View.GONE);
            usernameView.dropdownButton.setVisibility(View.VISIBLE);
            usernameView.inputField.setHint("用户名");
            passwordView.inputField.setHint("密码");
            forgotPasswordView.setVisibility(View.VISIBLE);
            return;
		} else {
            setTitleText("忘记密码");
            loginButton.setText("下一步");
            registerAccountButton.setVisibility(View.GONE);
            phoneHintView.setVisibility(View.VISIBLE);
            switchView.setVisibility(View.VISIBLE);
            usernameView.dropdownButton.setVisibility(View.GONE);
            usernameView.inputField.setHint("用户名");
            passwordView.inputField.setHint("密码");
        }

        passwordView.toggleButton.setChecked(true);
        forgotPasswordView.setVisibility(View.GONE);
        registerQuickButton.setVisibility(View.GONE);
    }


    private class AccountListAdapter extends BaseAdapter {
        /**
         * Counts the current accountList, with null counted as 0.
         */
        public int getCount() {
            return LoginView.this.accountList == null ? 0 : LoginView.this.accountList.size();
        }

        public Object getItem(int position) {
            // Returns the boxed position rather than the account; each row carries its UserInfo in
            // its holder instead.
            return Integer.valueOf(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            AccountItemHolder holder;
            // New rows create a holder and store it as the tag; recycled rows get the same holder
            // back from that tag.
            if (convertView == null) {
                holder = new AccountItemHolder(accountListView.getContext());
                convertView = holder.container;
                convertView.setTag(holder);
            }
            else {
                holder = (AccountItemHolder) convertView.getTag();
            }

            // Reset first, so a recycled row whose position is past the end of the list carries no
            // stale account, though its old text stays.
            holder.selectedAccount = null;
            if (LoginView.this.accountList != null) {
                if (position >= accountList.size()) {
                } else {
                    UserInfo account = (UserInfo) accountList.get(position);
                    holder.usernameText.setText(account.username);
                    holder.selectedAccount = account;
                }
            }
            return convertView;
        }
    }

    /**
     * One dropdown row, spacingDp high, with the username on the left and a delete button on the
     * right. The row container and the delete button both carry this holder as their tag, and
     * selectedAccount is the account the row shows, or null.
     */
    class AccountItemHolder {
        UserInfo selectedAccount;
        final FrameLayout container;
        final TextView usernameText;
        final ImageButton deleteButton;

        AccountItemHolder(Context context) {
            super();
            this.selectedAccount = null;
            this.container = new FrameLayout(context);
            this.container.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    UiUtils.dpToPx(LoginField.spacingDp)));
            this.container.setBackgroundDrawable(UiUtils.pressedSelector(new ColorDrawable(Color.TRANSPARENT), new ColorDrawable(-1118482)));
            TextView nameText = new TextView(context);
            nameText.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            ((FrameLayout.LayoutParams) nameText.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            ((FrameLayout.LayoutParams) nameText.getLayoutParams()).leftMargin = UiUtils.dpToPx(15.0f);
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(16.0f));
            nameText.setTextColor(-14737633);
            nameText.setText("UserName");
            this.usernameText = nameText;
            this.container.addView(this.usernameText);
            this.container.setOnClickListener(itemClickListener);
            this.container.setTag(this);
            int padding = UiUtils.dpToPx(15.0f);
            ImageButton button = new ImageButton(context);
            // With padding of 15dp the button is 15*2+10 = 40dp square, leaving a 10dp icon area;
            // the right margin of 23-15 = 8dp puts the icon's right edge 23dp from the row edge.
            button.setLayoutParams(new FrameLayout.LayoutParams(padding * 2 + UiUtils.dpToPx(10.0f),
                    padding * 2 + UiUtils.dpToPx(10.0f)));
            ((FrameLayout.LayoutParams) button.getLayoutParams()).rightMargin = UiUtils.dpToPx(23.0f) - padding;
            ((FrameLayout.LayoutParams) button.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            button.setBackgroundDrawable(null);
            button.setScaleType(ImageView.ScaleType.FIT_XY);
            // The static icons were loaded in the panel constructor before any row could be built.
            button.setImageDrawable(UiUtils.pressedSelector(LoginView.deleteIcon, LoginView.deleteIconPressed));
            button.setPadding(padding, padding, padding, padding);
            this.deleteButton = button;
            this.deleteButton.setTag(this);
            this.container.addView(this.deleteButton);
            this.deleteButton.setOnClickListener(deleteClickListener);
        }
    }

    /**
     * Host side of the panel: it receives submits and link actions and supplies the saved
     * accounts.
     */
    public interface LoginPanelCallback {
		/**
		 * mode is the current mode, or MODE_DEFAULT when a filled-in saved account was left
		 * unedited; both strings come trimmed.
		 */
		void onSubmit(LoginView panel, int mode, String username, String password);

		void onAccountSelected(LoginView panel, UserInfo accountToken);

		void onAgreementClick(LoginView panel);

		void onPhoneRegisterClick(LoginView panel);

		void onRecoverClick();

		void onQuickRegisterClick();

		void onServiceClick();

		void onHelpClick();

		/**
		 * Called on every refresh; the list's elements are cast to UserInfo, so any other element
		 * type throws ClassCastException when read.
		 */
		ArrayList getAccountList(LoginView panel);
	}

}
