/*
 * Handler built with the web view that applies the content view's layout params each time the
 * scroll task posts message code 1.
 */
package com.valdevel.sdk.utils.webview;

import android.os.Handler;
import android.os.Message;

class LayoutUpdateHandler extends Handler{
	
	final ProgressWebView webView;
	
	LayoutUpdateHandler(ProgressWebView webView){
		this.webView = webView;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if(msg.what == 1 && webView.contentView != null && webView.contentParams != null){
			// When the margin has reached either end, fully hidden or fully shown, the moving flag
			// is cleared so the scroll task stops stepping.
			if((webView.contentParams.topMargin == -webView.headerHeight 
					|| webView.contentParams.topMargin == 0) && webView.scrollTimer != null){
				//已移动到位，停止移动
				webView.headerMoving = false;
			}
			// Setting the same params object again is what makes the layout pick up the margin
			// that the scroll task changed off this thread.
			webView.contentView.setLayoutParams(webView.contentParams);
		}
		super.handleMessage(msg);
	}
}
