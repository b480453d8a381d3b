package com.valdevel.sdk.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import java.io.InputStream;

/**
 * Sizes, asset images and state lists for the views built in code.
 */
public class UiUtils {
	public static int screenWidth;
	public static int screenHeight;
	private static float density = 1.0F;
	private static Context appContext;

	/**
	 * Keeps the application context; the sizes follow the given context's current orientation.
	 */
	public static void init(Context context) {
		appContext = context.getApplicationContext();
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		density = metrics.density;
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}

	public static int dpToPx(float dp) {
		return (int) (dp * density + 0.5F);
	}

	public static boolean isLandscape() {
		return screenWidth > screenHeight;
	}

	/**
	 * A PNG from the assets folder, or null when there is none of that name.
	 */
	public static Drawable loadDrawable(String png) {
		try {
			InputStream in = appContext.getAssets().open(png);
			try {
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				return bitmap == null ? null : new BitmapDrawable(appContext.getResources(), bitmap);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	public static Drawable createPressedDrawable(String normalPng, String pressedPng) {
		return pressedSelector(loadDrawable(normalPng), loadDrawable(pressedPng));
	}

	/**
	 * The second image while the view has stateAttr (e.g. state_checked), the first otherwise.
	 */
	public static Drawable createStateDrawable(String normalPng, String statePng, int stateAttr) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[]{stateAttr}, loadDrawable(statePng));
		drawable.addState(new int[]{}, loadDrawable(normalPng));
		return drawable;
	}

	public static Drawable pressedSelector(Drawable normal, Drawable pressed) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, pressed);
		drawable.addState(new int[]{}, normal);
		return drawable;
	}

	/**
	 * heightDp high, as wide as the drawable's aspect gives.
	 */
	public static LinearLayout.LayoutParams createLayoutParams(Drawable drawable, float heightDp) {
		int height = dpToPx(heightDp);
		int width = height;
		if (drawable != null && drawable.getIntrinsicHeight() > 0) {
			width = height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
		}
		return new LinearLayout.LayoutParams(width, height);
	}

	public static ColorStateList colorStateList(int normal, int pressed) {
		return new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}},
				new int[]{pressed, normal});
	}

	public static ColorStateList createStateColorList(int normal, int pressed, int disabled) {
		return new ColorStateList(new int[][]{{-android.R.attr.state_enabled},
				{android.R.attr.state_pressed}, {}}, new int[]{disabled, pressed, normal});
	}

	/**
	 * The toasts shown through UiNotifier are its own; there is none here to dismiss.
	 */
	public static void dismissToasts(Context context) {
	}
}
