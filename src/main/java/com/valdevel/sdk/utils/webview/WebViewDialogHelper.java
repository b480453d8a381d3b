/*
 * Presents a web page inside a popup dialog with browser-style bars, keeping the dialog, web view
 * and buttons in static fields so only one such page is open at a time. showUrl leads to
 * showWebPage, which calls createDialog (itself resetting any earlier page), builds the content
 * pane, the top bar and, outside landscape, a bottom bar, then loads the URL and shows the dialog.
 * ValdeVelWebViewClient refreshes the back and forward icons after each page and turns special
 * links into other apps, alerts or a close through reset. NavigationClickListener reads the same
 * statics for its button actions, and reset undoes what showWebPage set up.
 */
package com.valdevel.sdk.utils.webview;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Process;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.ui.UiUtils;
import com.valdevel.sdk.ui.dialog.PopupDialogFactory;

import java.util.Calendar;

public class WebViewDialogHelper {

	private final static String TAG = WebViewDialogHelper.class.getSimpleName();

	/**
	 * Live web view of the open dialog; it is null once reset has run, which the click listener
	 * checks before each action.
	 */
	public static ProgressWebView webView = null;
	/**
	 * These point at the buttons of whichever bar was built last, so in portrait the bottom bar's
	 * buttons win; onPageFinished swaps their icons.
	 */
	private static ImageView backButton;
	private static ImageView forwardButton;
	private static ImageView homeButton;
	public static View topBar;
	public static View bottomBar;
	/**
	 * Package-visible so NavigationClickListener can start its spin and test whether one is
	 * running.
	 */
	static ImageView refreshButton;
	/**
	 * URL given to the latest showWebPage, reused by the home button.
	 */
	static String currentUrl;
	/**
	 * Title drawn in the top bar; showWebPage overwrites it before each bar is built.
	 */
	private static String title = "个人中心";
	private static boolean initialized = false;
	/**
	 * Shared with DialogShowWebViewClient, which shows it after a page finishes when showing is
	 * delayed.
	 */
	static Dialog dialog = null;
	/**
	 * Registered on the activity's decor view by attachLayoutListener and removed again in reset.
	 */
	private static GlobalLayoutListener layoutListener;
	/**
	 * Context of the current dialog, kept so reset can set up the cookie manager with it before
	 * dropping it.
	 */
	private static Context appContext = null;
	/**
	 * Updated only when showWebPage gets an Activity; it decides whether a bottom bar is built and
	 * which back and forward icons are used.
	 */
	private static int orientation = Configuration.ORIENTATION_PORTRAIT;
	/**
	 * Last failing URL from onReceivedError, substituted when the page navigates to an error.html
	 * address.
	 */
	private static String errorUrl = "";

	/**
	 * One listener serves both bars, since it dispatches on view ids alone.
	 */
	private static View.OnClickListener clickListener = new NavigationClickListener();

	static int count = 0;

	/**
	 * The pressed state is added before the empty state set because a StateListDrawable uses the
	 * first entry that matches, and the empty set matches every state; in the other order the
	 * pressed image would never appear.
	 */
	public static Drawable createStateDrawable(Drawable normal, Drawable pressed) {
		StateListDrawable sld = new StateListDrawable();
		sld.addState(new int[] { android.R.attr.state_pressed }, pressed);
		sld.addState(new int[] {}, normal);
		return sld;
	}

	public static Drawable loadStateDrawable(String name, String pressName) {
		Drawable normal = UiUtils.loadDrawable(name);
		Drawable pressed = UiUtils.loadDrawable(pressName);
		return createStateDrawable(normal, pressed);
	}

	/**
	 * Builds the dark top bar: a weight-2 block with back, forward, refresh and home buttons, two
	 * thin dividers, and a weight-1 block holding the title and the close button. The buttons get
	 * ids 1 to 5, which showWebPage and NavigationClickListener use to find and tell them apart.
	 */
	private static View createTopBar(Context context,
                                     View.OnClickListener onClickListener) {
		LinearLayout parent = new LinearLayout(context);
		parent.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout box = new LinearLayout(context);
		box.setBackgroundColor(0xFF383838);
		box.setOrientation(LinearLayout.VERTICAL);
		LinearLayout navigators = new LinearLayout(context);
		navigators.setBackgroundColor(0xFF383838);
		navigators.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		buttonParams.weight = 1;
		buttonParams.height = UiUtils.dpToPx(WebViewDimens.defaultIconSize);
		LinearLayout.LayoutParams lp21 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp21.height = UiUtils.dpToPx(WebViewDimens.defaultIconSize);
		ImageView back = new ImageView(context);
		back.setId(1);
		back.setImageDrawable(UiUtils.loadDrawable("assi_usercenter_btn_back.png"));
		back.setPadding(0, UiUtils.dpToPx(13), 0, UiUtils.dpToPx(13));
		back.setOnClickListener(onClickListener);
		navigators.addView(back, buttonParams);
		ImageView forward = new ImageView(context);
		forward.setId(2);
		forward.setImageDrawable(UiUtils
				.loadDrawable("assi_usercenter_btn_forward.png"));
		forward.setPadding(0, UiUtils.dpToPx(13), 0, UiUtils.dpToPx(13));
		forward.setOnClickListener(onClickListener);
		navigators.addView(forward, buttonParams);
		ImageView refresh = new ImageView(context);
		refresh.setId(3);
		refresh.setImageDrawable(WebViewDialogHelper.loadStateDrawable(
				"assi_usercenter_btn_refresh_white.png","assi_usercenter_btn_refresh_red.png"));
		refresh.setPadding(0, UiUtils.dpToPx(13), 0, UiUtils.dpToPx(13));
		refresh.setOnClickListener(onClickListener);
		navigators.addView(refresh, buttonParams);
		ImageView home = new ImageView(context);
		home.setId(4);
		home.setImageDrawable(WebViewDialogHelper.loadStateDrawable(
				"assi_usercenter_btn_home_white.png","assi_usercenter_btn_home_red.png"));
		home.setPadding(0, UiUtils.dpToPx(13), 0, UiUtils.dpToPx(13));
		home.setOnClickListener(onClickListener);
		// Home is hidden in the top bar; only the bottom bar shows it.
		home.setVisibility(View.GONE);
		navigators.addView(home, buttonParams);
		box.addView(navigators, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		RelativeLayout relativeLayout = new RelativeLayout(context);
		relativeLayout.setBackgroundColor(0xFF383838);
		relativeLayout.setId(100006);
		ImageView close = new ImageView(context);
		close.setId(5);
		close.setImageDrawable(WebViewDialogHelper.loadStateDrawable(
				"assi_usercenter_btn_close.png","assi_usercenter_btn_close_red.png"));
		close.setPadding(UiUtils.dpToPx(13), UiUtils.dpToPx(13), UiUtils.dpToPx(13),
                UiUtils.dpToPx(13));
		close.setOnClickListener(onClickListener);
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		closeParams.width = UiUtils.dpToPx(WebViewDimens.minTouchSize);
		closeParams.height = UiUtils.dpToPx(WebViewDimens.defaultIconSize);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		relativeLayout.addView(close, closeParams);
		TextView text = new TextView(context);
		text.setTextColor(0xffeeeeee);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(17));
		text.setText(title);
		text.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		titleParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// The right margin of the close button's width plus 24 dp keeps the right-aligned title
		// clear of the close button, which shares the right edge.
		titleParams.setMargins(0, 0, UiUtils.dpToPx(WebViewDimens.minTouchSize + 24), 0);
		relativeLayout.addView(text, titleParams);
		TextView div = new TextView(context);
		div.setHeight(UiUtils.dpToPx(WebViewDimens.defaultIconSize));
		div.setWidth(UiUtils.dpToPx(0.5f));
		div.setBackgroundColor(Color.BLACK);
		TextView div2 = new TextView(context);
		div2.setHeight(UiUtils.dpToPx(WebViewDimens.defaultIconSize));
		div2.setWidth(UiUtils.dpToPx(0.2f));
		div2.setBackgroundColor(0xFF8D8D8D);
		LinearLayout.LayoutParams boxParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		boxParams.weight = 2;
		parent.addView(box, boxParams);
		LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		parent.addView(div, dividerParams);
		parent.addView(div2, dividerParams);
		LinearLayout.LayoutParams titleBarParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleBarParams.weight = 1;
		parent.addView(relativeLayout, titleBarParams);
		return parent;
	}

	/**
	 * Tears down the current page; calling it with nothing open does nothing. The clients are
	 * detached first so the dying view no longer delivers callbacks that touch the static buttons.
	 * The layout listener and cookie setup are handled only when a web view existed, while the
	 * dialog is dismissed regardless.
	 */
	public static void reset() {
		if (webView != null) {
			webView.setWebChromeClient(null);
			webView.setWebViewClient(null);
			webView.stopLoading();
			webView.stopTimers();
			webView.clearView();
			webView.destroy();
			webView = null;
			if (layoutListener != null) {
				// Uses the root kept by the listener itself, since the view it was attached to is
				// not stored in this class.
				layoutListener.root.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
				layoutListener = null;
			}
			if (appContext != null) {
				initCookieManager(appContext);
				appContext = null;
			}
		}

		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
		}
	}

	/**
	 * 
	 * 初始化cookie 管理器
	 */
	public static void initCookieManager(Context context) {
		CookieSyncManager.createInstance(context);
		CookieManager.getInstance();
	}

	/**
	 * 
	 * 打开链接
	 * 
	 * @param context
	 * @param url
	 * @param title
	 */
	public static void showUrl(Context context, String url, String title) {
		// Always shows the dialog right away; the delayed path in showWebPage is taken only when
		// delayed is true.
		showWebPage(context, url, false, title);
	}

	private static void showWebPage(final Context context,
			final String url, final boolean delayed, final String title) {
		// The title is stored before the null checks, so even a call that returns early changes
		// the title used by the next top bar; a null title gets a fixed default.
		if (title == null)
			WebViewDialogHelper.title = "客服中心";
		else
			WebViewDialogHelper.title = title;

		if (context == null || url == null) {
			return;
		}
		// Runs before any view is built, since the bars and panes below size themselves through
		// UiUtils.
		UiUtils.init(context);

		// createDialog resets any earlier page first, so the static fields set below all belong to
		// this new dialog.
		dialog = createDialog(context);
		dialog.setCancelable(false);

		FrameLayout.LayoutParams centerParams = createCenterLayoutParams();

		View mainLayout = createContentView(context);
		DisplayMetrics dm = new DisplayMetrics();
		// Only an Activity supplies the orientation; any other context keeps the value from the
		// previous call, or portrait on the first one.
		if (context instanceof Activity) {
			Activity act = (Activity) context;
			act.getWindowManager().getDefaultDisplay().getMetrics(dm);
			orientation = act.getResources().getConfiguration().orientation;
		}

		topBar = createTopBar(context, clickListener);
		// Binds the statics to the top bar's buttons; outside landscape they are rebound below to
		// the bottom bar's buttons.
		backButton = (ImageView) topBar.findViewById(1);
		forwardButton = (ImageView) topBar.findViewById(2);
		refreshButton = (ImageView) topBar.findViewById(3);
		homeButton = (ImageView) topBar.findViewById(4);

		FrameLayout contentPane = (FrameLayout) mainLayout
				.findViewById(100001);

		LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams backforwardParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		FrameLayout.LayoutParams barParams;

		webView = createWebView(context);
		final LinearLayout webViewLayout = new LinearLayout(context);
		webViewLayout.setOrientation(LinearLayout.VERTICAL);
		webViewLayout.addView(topBar, backforwardParams);
		webView.bindContentView(topBar);
		webViewParams.weight = 1;
		webViewLayout.addView(webView, webViewParams);

		// This replaces the client set in createWebView. With delayed true,
		// DialogShowWebViewClient shows the dialog once a page finishes, instead of this method
		// showing it at the end.
		if (delayed) {
			webView.setWebViewClient(new DialogShowWebViewClient());
		} else {
			webView.setWebViewClient(new ValdeVelWebViewClient());
		}

		contentPane.addView(webViewLayout,
				new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		barParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		barParams.gravity = Gravity.TOP;

		// In landscape only the top bar is shown. Otherwise a bottom bar is laid over the bottom
		// of the pane and the button statics point to it, so onPageFinished updates the bottom
		// bar's icons and the refresh spin runs there.
		if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
			bottomBar = createBottomBar(context, clickListener);
			backButton = (ImageView) bottomBar.findViewById(1);
			forwardButton = (ImageView) bottomBar.findViewById(2);
			refreshButton = (ImageView) bottomBar.findViewById(3);
			homeButton = (ImageView) bottomBar.findViewById(4);
			barParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			barParams.gravity = Gravity.BOTTOM;
			contentPane.addView(bottomBar, barParams);
		}

		webView.setVisibility(View.VISIBLE);
		// Stored before loading so the home button can return to this page.
		currentUrl = url;
		webView.loadUrl(url);

		// The layout listener watches the SDK activity's window, not the context passed in.
		Window window = ValdeVelSDK.getInstance().getActivity().getWindow();
		attachLayoutListener(window.getDecorView(), mainLayout);
		dialog.setContentView(mainLayout);
		if (!delayed) {
			dialog.show();
		}

	}

	/**
	 * Starts the activity for a link or download; where no installed app handles it, nothing opens
	 * and the dialog stays as it is.
	 */
	private static void startActivityIfHandled(Context context, Intent intent) {
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps the listener in the static field that reset reads in order to unregister it.
	 */
	private static void attachLayoutListener(final View root,
			final View contentView) {
		layoutListener = new GlobalLayoutListener(root, contentView);
		root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
	}

	/**
	 * 浏览器控制底部栏面板
	 * 
	 * @param context
	 * @param onClickListener
	 * @return
	 */
	private static View createBottomBar(Context context,
			View.OnClickListener onClickListener) {
		// Builds the white bottom bar: a 1 dp divider above one row of back, forward, refresh and
		// home buttons, each with weight 1 and 45 dp tall. It uses the same ids 1 to 4 as the top
		// bar, so findViewById and the click listener treat both bars alike.
		LinearLayout parent = new LinearLayout(context);
		parent.setBackgroundColor(Color.WHITE);
		parent.setOrientation(LinearLayout.VERTICAL);
		LinearLayout navigators = new LinearLayout(context);
		navigators.setBackgroundColor(Color.WHITE);
		navigators.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		buttonParams.weight = 1;
		buttonParams.height = UiUtils.dpToPx(45);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp2.height = UiUtils.dpToPx(45);

		ImageView back = new ImageView(context);
		back.setId(1);
		back.setImageDrawable(UiUtils
				.loadDrawable("assi_usercenter_btn_back.png"));
		back.setPadding(0, UiUtils.dpToPx(10), 0, UiUtils.dpToPx(10));
		back.setOnClickListener(onClickListener);
		navigators.addView(back, buttonParams);
		ImageView forward = new ImageView(context);
		forward.setId(2);
		forward.setImageDrawable(UiUtils
				.loadDrawable("assi_usercenter_btn_forward.png"));
		forward.setPadding(0, UiUtils.dpToPx(10), 0, UiUtils.dpToPx(10));
		forward.setOnClickListener(onClickListener);
		navigators.addView(forward, buttonParams);
		ImageView refresh = new ImageView(context);
		refresh.setId(3);
		refresh.setImageDrawable(WebViewDialogHelper.loadStateDrawable(
				"assi_usercenter_btn_refresh.png","assi_usercenter_btn_refresh_red.png"));
		refresh.setPadding(0, UiUtils.dpToPx(10), 0, UiUtils.dpToPx(10));
		refresh.setOnClickListener(onClickListener);
		navigators.addView(refresh, buttonParams);
		ImageView home = new ImageView(context);
		home.setId(4);
		home.setImageDrawable(WebViewDialogHelper.loadStateDrawable(
				"assi_usercenter_btn_home.png","assi_usercenter_btn_home_red.png"));
		home.setPadding(0, UiUtils.dpToPx(10), 0, UiUtils.dpToPx(10));
		home.setOnClickListener(onClickListener);
		navigators.addView(home, buttonParams);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		TextView div = new TextView(context);
		div.setHeight(UiUtils.dpToPx(1));
		div.setBackgroundColor(0xFFEFEFEF);
		parent.addView(div, lp);
		parent.addView(navigators, lp);
		return parent;
	}

	private static Intent createViewIntent(String url) {
		// Hands the URL to whichever installed activity can browse it. With no explicit component
		// or selector, resolution rests on the URI and the browsable category.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setComponent(null);
		intent.setSelector(null);
		return intent;
	}

	public static boolean canOpenAlipay(Context context) {
		// resolveActivity returns null when no installed activity handles a VIEW intent for this
		// URI, so the result tells whether the app can be opened at all.
		Uri uri = Uri.parse("alipays://platformapi/startApp");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		ComponentName componentName = intent.resolveActivity(context
				.getPackageManager());
		return componentName != null;
	}

	/**
	 * 创建网页对话框
	 * 
	 * @param context
	 * @return
	 */
	private static Dialog createDialog(Context context) {
		// Resetting first dismisses and destroys any earlier dialog and web view, so a second
		// showUrl replaces the first instead of stacking on top of it.
		reset();
		appContext = context;
		dialog = PopupDialogFactory.create(context, null);
		return dialog;
	}

	private static View createContentView(Context context) {
		// The pane gets id 100001, which showWebPage uses to find it, and is sized to the screen
		// dimensions held in UiUtils.
		FrameLayout mainLayout = new WebContainerLayout(context);
		FrameLayout contentPane = new FrameLayout(context);
		contentPane.setId(100001);
		contentPane.setBackgroundColor(0xFFEEEEEE);
		FrameLayout.LayoutParams paneParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paneParams.width = UiUtils.screenWidth;
		paneParams.height = UiUtils.screenHeight;
		contentPane.setLayoutParams(paneParams);
		mainLayout.addView(contentPane);
		return mainLayout;
	}

	private static ProgressWebView createWebView(Context context) {
		ProgressWebView webView = new ProgressWebView(context);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);

		WebSettings webSettings = webView.getSettings();
		// JavaScript is on and passwords are not saved. showWebPage replaces the client set below
		// on every call, while the download listener stays.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setNeedInitialFocus(false);
		webSettings.setSavePassword(false);
		webView.setBackgroundColor(Color.WHITE);

		webView.setWebViewClient(new ValdeVelWebViewClient());
		webView.setDownloadListener(new DownloadOpener(context));
		return webView;
	}

	static void restartApp(final Context context) {

		try {

			// Schedules the app's launch activity one second ahead (now plus 1 * 1000 ms) with
			// RTC_WAKEUP, then kills this process so the alarm starts it afresh. An exception
			// before the kill is only logged, and the process keeps running.
			PendingIntent restartIntent = PendingIntent.getActivity(context, 0,
					context.getPackageManager()
							.getLaunchIntentForPackage(context.getPackageName()),
                    PendingIntent.FLAG_IMMUTABLE);
			AlarmManager mgr = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);

			mgr.set(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis()
					+ (1 * 1000), restartIntent); // 1秒钟后重启应用

			Process.killProcess(Process.myPid());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private static FrameLayout.LayoutParams createCenterLayoutParams() {

		// Screen-sized parameters centred in a FrameLayout.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.width = UiUtils.screenWidth;
		layoutParams.height = UiUtils.screenHeight;
		layoutParams.gravity = Gravity.CENTER;
		return layoutParams;
	}

	private static class DownloadOpener implements DownloadListener {

		Context context;

		DownloadOpener(Context context) {
			this.context = context;
		}

		@Override
		public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
			// Downloads are not fetched in the app; the URL goes to an outside VIEW activity, and
			// nothing happens when none handles it.
			Intent intent = createViewIntent(url);
			startActivityIfHandled(context, intent);

		}
	}

	/**
	 * Default client for the dialog's web view. backSteps counts navigations made through
	 * shouldOverrideUrlLoading, so close and back links know whether going back stays within pages
	 * opened here; loadCount counts page starts.
	 */
	public static class ValdeVelWebViewClient extends WebViewClient {

		int backSteps = 0;
		int loadCount = 0;

		@Override
		public void onPageFinished(WebView view, String url) {
			// After each page, the back and forward icons become a pressed-state drawable when
			// history allows that move and the plain icon otherwise; outside portrait a different
			// normal image is used. Both branches assign the same button.
			System.out.println("加载完成");
			if (view.canGoBack()) {
				ImageView button;
				Drawable icon;
				if (orientation == Configuration.ORIENTATION_PORTRAIT) {
					button = backButton;
					icon = WebViewDialogHelper.loadStateDrawable(
							"assi_usercenter_btn_back.png","assi_usercenter_btn_back_red.png");
				} else {
					button = backButton;
					icon = WebViewDialogHelper.loadStateDrawable(
							"assi_usercenter_btn_back_white.png","assi_usercenter_btn_back_red.png");
				}
				button.setImageDrawable(icon);
			} else {
				backButton
						.setImageDrawable(UiUtils
								.loadDrawable("assi_usercenter_btn_back.png"));
			}
			if (view.canGoForward()) {
				ImageView button;
				Drawable icon;
				if (orientation == Configuration.ORIENTATION_PORTRAIT) {
					button = forwardButton;
					icon = WebViewDialogHelper.loadStateDrawable(
							"assi_usercenter_btn_forward.png","assi_usercenter_btn_forward_red.png");
				} else {
					button = forwardButton;
					icon = WebViewDialogHelper.loadStateDrawable(
							"assi_usercenter_btn_forward_white.png","assi_usercenter_btn_forward_red.png");
				}
				button.setImageDrawable(icon);
			} else {
				forwardButton
						.setImageDrawable(UiUtils
								.loadDrawable("assi_usercenter_btn_forward.png"));
			}
			// Ends the spin started by the refresh button, which also tells
			// NavigationClickListener that no load is running.
			if (refreshButton != null) {
				if (refreshButton.getAnimation() != null) {
					refreshButton.clearAnimation();
				}
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			loadCount++;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

			// Kept for shouldOverrideUrlLoading: a later navigation to an error.html URL loads
			// this failing URL again instead.
			errorUrl = failingUrl;

			view.getContext();
			System.out.println("error url: " + view.getUrl());
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
									   SslError error) {
			// Any certificate error cancels the load, so the page is not shown.
			handler.cancel();
		}
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view,
			String url) {
			// Concatenation leaves a non-null string, so a null url becomes the text null and
			// takes the else branch.
			url += "";
			Log.d("655-----", url);
			// The http prefix also matches https. Requests with other schemes are handed to an
			// outside activity as a VIEW intent; a missing handler for mqqwpa links shows a toast,
			// and other failures are only logged. Every path returns super's response.
			if(url.startsWith("http") || url.startsWith("https") || url.startsWith("welvaren://") || url.startsWith("4399://")){
				return super.shouldInterceptRequest(view, url);
			}else{
				try {
					Intent intent  = createViewIntent(url);
					view.getContext().startActivity(intent);
				}catch(Exception e){
					if (url.startsWith("mqqwpa://")) {
						if (e instanceof ActivityNotFoundException) {
							Toast.makeText(view.getContext(), "请先安装 手机QQ客户端", Toast.LENGTH_LONG)
							.show();
						} 
					}
					e.printStackTrace();
				}
				if (url.startsWith("mqqwpa://")) {
				}
			}
			return super.shouldInterceptRequest(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			final Context context = view.getContext();
			// backSteps rises on every call, and close, back and mqqwpa links take 2 off, a net
			// step back of one. Example: a link from the first page to B makes backSteps 1; a back
			// link then gives 1 + 1 - 2 = 0, and with history present the view goes back; a second
			// back link gives 0 + 1 - 2 = -1, so reset closes the dialog.
			backSteps++;
			// The link is opened in another app only if canOpenAlipay finds a handler; otherwise a
			// toast asks the user to install it. Either way the web view does not load it.
			if (url.contains("alipays://") || url.contains("alipay://")) {
				if (canOpenAlipay(context)) {
					Activity act = (Activity) context;
					Intent intent = createViewIntent(url);
					act.startActivity(intent);
				} else {
					Toast.makeText(view.getContext(), "请先安装支付宝", Toast.LENGTH_SHORT).show();
				}
				return true;
			} else if (url.startsWith("mqqwpa://")) {
				backSteps = backSteps - 2;
				try {
					Intent intent = createViewIntent(url);
					view.getContext().startActivity(intent);
				} catch (Exception e) {
					if (e instanceof ActivityNotFoundException) {
						if (url.startsWith("mqqwpa://")) {
							Toast.makeText(view.getContext(), "请先安装手机QQ客户端",
									Toast.LENGTH_SHORT).show();
						}
					}
					e.printStackTrace();
				}
				return true;
			} else if (url.endsWith("4399://close") || url.endsWith("4399://back") ) {
				backSteps = backSteps - 2;
				if (view.canGoBack() && backSteps >= 0) {
					view.goBack();
				} else {
					reset();
				}
				return true;
			} else if (url.startsWith("welvaren://close")
					|| url.endsWith("welvaren://back")) {
				// Here close is matched at the start and back at the end of the URL; the step
				// count works as in the branch above.
				backSteps = backSteps - 2;
				if (view.canGoBack() && backSteps >= 0) {
					view.goBack();
				} else {
					reset();
				}
				return true;
			} else if (url.endsWith("logout.php")) {
				// A logout page restarts the count at 1 and then loads normally below.
				backSteps = 1;
			} else if (url.endsWith("4399://bindphone_close")) {
				SharedPreferences preferences = context
						.getSharedPreferences("welvaren_infos", Context.MODE_PRIVATE);

				// commit writes the flag synchronously, so it is stored before reset closes the
				// dialog.
				preferences.edit().putString("bindphonecancel", "1").commit();

				reset();

				return true;
			} else if (url.endsWith("welvaren://bind_phone")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage("您已经绑定了手机！");
				builder.setTitle("提示");
				// The alert's positive button receives this client and the web view.
				builder.setPositiveButton("确定", new BindPhoneClickListener(this, view));
				AlertDialog alert = builder.create();
				alert.show();
				return true;
			} else if (url.startsWith("welvaren://logout")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage("注销帐号后会退出游戏，您确定要注销吗？");
				builder.setTitle("提示");
				// The logout action runs only from the positive button; the negative one gets its
				// own listener.
				builder.setPositiveButton("注销", new LogoutClickListener(this, context));
				builder.setNegativeButton("取消", new LogoutCancelClickListener(this));
				AlertDialog alert = builder.create();
				alert.show();
				return true;

			} else if (url.startsWith("sms:")) {

				// SENDTO needs the smsto scheme: sms:123 becomes smsto:123, and replace changes
				// every occurrence. The empty sms_body extra starts the message blank.
				Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri
						.parse(url.replace("sms:", "smsto:")));

				sendIntent.putExtra("sms_body", "");
				startActivityIfHandled(view.getContext(), sendIntent);
				return true;
			}
			else if (url.contains("m_type=change_pwd")) {

				// This branch does not return, so after the alert is shown the page still loads
				// through view.loadUrl below.
				AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
				builder.setMessage("密码修改成功，需要重新登录才能生效。");
				builder.setTitle("提示");
				builder.setPositiveButton("重新登录", new PasswordChangeClickListener(this,view));
				AlertDialog alert = builder.create();
				alert.setOnDismissListener(new PasswordChangeDismissListener(this,view));
				alert.show();

			} else if (url.startsWith("mailto:") || url.startsWith("geo:")
					|| url.startsWith("tel:")) {
				// mailto, geo and tel links go to outside apps, and the dialog stays as it is.
				Intent intent = createViewIntent(url);
				startActivityIfHandled(view.getContext(), intent);
				return true;
			} else {

				// Example: if loading X failed and the page then navigates to a URL ending in
				// error.html, X is loaded instead; with no failure recorded, errorUrl is empty and
				// the error page loads.
				if (url.endsWith("error.html")) {
					if (!errorUrl.equals("") && errorUrl != null) {
						url = errorUrl;
					}
				}
			}

			// Every navigation not returned above is loaded explicitly and reported as handled, so
			// the web view never continues the original load on its own.
			view.loadUrl(url);

			return true;
		}
	}

}
