/*
 * Static sizes in dp. defaultIconSize, converted to pixels, gives the header height
 * ProgressWebView slides.
 */
package com.valdevel.sdk.utils.webview;

public class WebViewDimens {
	
	public static float minTouchSize = 48f;
	
	public static float defaultIconSize = 48f;
	
	
}
