/*
 * Makes the bound web view request focus on every touch, then returns false so the web view still
 * handles the event itself.
 */
package com.valdevel.sdk.utils.webview;

import android.view.MotionEvent;
import android.view.View;

class FocusOnTouchListener implements View.OnTouchListener {
	
	final ProgressWebView webView;
	
	FocusOnTouchListener(ProgressWebView webView){
		this.webView = webView;
	}
	
    @Override
    public boolean onTouch(View v, MotionEvent event) {
    	//触摸时重新获得焦点
        webView.requestFocus();
        return false;
    }
}
