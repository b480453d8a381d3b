/*
 * Timer task run every 5 ms on the timer thread. While headerMoving is set, it steps the content's
 * top margin 2 pixels toward -headerHeight or 0 and clamps at the end. Then it posts message 1 so
 * the handler applies the params.
 */
package com.valdevel.sdk.utils.webview;

import android.os.Message;

import java.util.TimerTask;

class ScrollTask extends TimerTask{
	
	final ProgressWebView webView;
	
	ScrollTask(ProgressWebView webView){
		this.webView = webView;
	}

	@Override
	public void run() {
		if(webView.headerMoving){
			//动画设置topMargin
			if(this.webView.contentParams != null){
            	if(webView.scrollingUp){//往上动画
            		if(webView.contentParams.topMargin > -webView.headerHeight){
                		this.webView.contentParams.topMargin = webView.contentParams.topMargin - 2;
                		// Example: headerHeight 145, margin -144 becomes -146 and is clamped to
                		// -145.
                		if(webView.contentParams.topMargin < -webView.headerHeight){
                			webView.contentParams.topMargin = -webView.headerHeight;
                		}
                	}
            	}else{
            		if(webView.contentParams.topMargin < 0){
                		webView.contentParams.topMargin = webView.contentParams.topMargin + 2;
                		if(webView.contentParams.topMargin > 0){
                			webView.contentParams.topMargin = 0;
                		}
                	}
            	}
            }
			
			// Posted even when contentParams is null, since the handler checks it again.
			Message msg = new Message();
            msg.what = 1;
            webView.uiHandler.sendMessage(msg);
		}
		
	}
	
}
