/*
 * Unbound service that builds the floating box. onCreate inflates the box view into the SDK
 * activity's decor view and initializes the account, more-box, floating and suspend-box modules.
 * It then computes screen and size limits and shows the box. Views, sizes and alpha levels are
 * static fields shared with other classes in the package, and work is posted through the static
 * handler with sendMessage. onDestroy removes the box view and the layout listener.
 */
package com.valdevel.sdk.suspendbox;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.log.Logger;
import com.valdevel.sdk.account.VerifyCodeManager;
import com.valdevel.sdk.ui.ResourceUtil;
import com.valdevel.sdk.ui.UiUtils;
import com.valdevel.sdk.utils.ScreenUtil;

public class FloatingService extends Service{
	
	protected static View floatView;
	protected static ViewGroup floatFrame;
	private static ViewGroup decorView;
	protected static ImageView boxImage;

	/**
	 * Starting position handed to SuspendBox by initDimensions; initialX defaults to 0.
	 */
	protected static int initialX;
	protected static int initialY = 50;
	
	/**
	 * 屏幕宽度
	 * */
	protected static int screenWidth;

	/**
	 * 屏幕高度
	 * */
	protected static int screenHeight;
	
	/**
	 * Set in initDimensions from 50, 350 and 300 dp converted to pixels.
	 */
	protected static int minBoxSize;
	protected static int maxWidth;
	protected static int maxHeight;
	
	//悬浮窗透明度 0-255
	protected static int alpha = 204;
	/**
	 * Both alphas use a 0–255 scale: 204 is 80% opaque and 127 about 50%.
	 */
	protected static int dimAlpha = 127;
	
	private static Context serviceContext;
	private static LayoutListener layoutListener;
	
	public static void pause() {
	}

	public static void resume() {
		
	}
	
	private static void addLayoutListener(ViewGroup view){
		layoutListener = new LayoutListener(view);
		view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
	}
	
	
	/**
	 * Compares the view's bottom with the bottom of the visible window frame. A gap of more than
	 * 100 dp counts as a keyboard; at density 3.0 that means a gap over 300 px.
	 */
	static boolean isKeyboardShown(View rootView) {
	    final int softKeyboardHeight = 100;
	    Rect r = new Rect();
	    rootView.getWindowVisibleDisplayFrame(r);
	    DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
	    int heightDiff = rootView.getBottom() - r.bottom;
	    return heightDiff > softKeyboardHeight * dm.density;
	}
	
	private static void initViews() {
		decorView = (ViewGroup) ValdeVelSDK.getInstance()
				.getActivity().getWindow().getDecorView();
		// With a non-null root, View.inflate attaches the layout to decorView and returns
		// decorView itself, so floatFrame is the decor view. That is why onDestroy removes
		// floatView from decorView.
		floatFrame = (ViewGroup) View.inflate(ValdeVelSDK.getInstance().getActivity(),
				ResourceUtil.getLayoutId("float_box_frame"), decorView);
		
		// Unlike the frame, floatView is inflated with the service context; bringToFront below
		// keeps it above the activity's content.
		floatView = View.inflate(serviceContext, ResourceUtil.getLayoutId("float_box_view"), null);
		floatFrame.addView(floatView);
		boxImage = (ImageView) floatView.findViewById(ResourceUtil.getId("box"));
			boxImage.setAlpha(alpha);

		addLayoutListener(decorView);
		
		floatView.bringToFront();
	}
	
	/**
	 * Runs after initModules in onCreate. It reads FloatingManager.boxView and hides it, places
	 * SuspendBox at initialX and initialY, and marks SuspendBox as initialized.
	 */
	private void initDimensions() {
		screenWidth = ScreenUtil.getScreenWidth(ValdeVelSDK.getInstance()
				.getActivity());
		screenHeight = ScreenUtil.getScreenHeight(ValdeVelSDK.getInstance()
				.getActivity());

		minBoxSize = UiUtils.dpToPx(50f);
		maxWidth = UiUtils.dpToPx(350f);
		maxHeight = UiUtils.dpToPx(300f);
		
		SuspendBox.startX = initialX;
		SuspendBox.startY = initialY;
		SuspendBox.getInstance().setPosition(SuspendBox.startX, SuspendBox.startY);
		FloatingManager.boxView.setVisibility(View.GONE);

		SuspendBox.initialized = true;
	}
	
	private void initModules() {
		//初始化信息
		VerifyCodeManager.getInstance().setAppContext(serviceContext);
		
		//初始化
		MoreBoxManager.getInstance().init(serviceContext);
		
		FloatingManager.getInstance().init(serviceContext);
	
		SuspendBox.getInstance().init(serviceContext);
		
		SuspendBox.getInstance().start();
		
		FloatingManager.getInstance().setup();
		
		SuspendBox.getInstance().refresh();
	}
	
	/**
	 * Created during class initialization with the Looper of that thread; FloatingMessageHandler
	 * processes every message.
	 */
	public static Handler handler = new Handler(new FloatingMessageHandler());
	
	static boolean keyboardShown = false;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		serviceContext = this;
		Logger.logDebug("Service create", true);
		ResourceUtil.init(serviceContext);
		// An exception at any step is logged and the remaining steps are skipped, so the service
		// keeps running with a partly built box.
		try {
			initViews();
			initModules();
			initDimensions();
			SuspendBox.getInstance().show();
		} catch (Exception e) {
			Logger.logError("Service create error,e="+e.toString(), true);
		}
		
	}
	
	
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_NOT_STICKY: if the system kills the service, it is not recreated until
		// startService is called again.
		return START_NOT_STICKY;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();

		if (null != floatView) {
			decorView.removeView(floatView);
			decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
		}
	}

	/**
	 * Both overloads post a new Message to handler; the second also carries obj as a payload.
	 */
	public static void sendMessage(int what) {
		Message message = new Message();
		message.what = what;
		handler.sendMessage(message);
	}

	public static void sendMessage(int what, Object obj) {
		Message message = new Message();
		message.what = what;
		message.obj = obj;
		handler.sendMessage(message);
	}
}
