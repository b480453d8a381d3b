package com.valdevel.sdk.ui;

import android.content.Context;

/**
 * Resource ids looked up by name in the package of the context given to init.
 */
public class ResourceUtil {
	private static Context context;

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	private static int getIdentifier(String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getId(String name) {
		return getIdentifier(name, "id");
	}

	public static int getLayoutId(String name) {
		return getIdentifier(name, "layout");
	}

	public static int getDrawableId(String name) {
		return getIdentifier(name, "drawable");
	}
}
