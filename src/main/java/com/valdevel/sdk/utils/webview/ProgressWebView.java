/*
 * A web view with a thin progress bar at its top that also slides a bound header and animates a
 * shared bottom bar. Page progress from the chrome client goes to updateProgress, which hides the
 * bar at 100 and otherwise shows it. While the header is fully hidden, it also starts sliding the
 * header back in. Touch moves set scrollingUp and headerMoving, and a timer task started by
 * bindContentView reads these package-visible fields to step the content's top margin and post to
 * uiHandler, which applies the change. Until bindContentView has run, updateProgress returns early
 * and touch moves leave the header alone.
 */
package com.valdevel.sdk.utils.webview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.valdevel.sdk.ui.UiUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ProgressWebView extends WebView {
	
	private ProgressBar progressBar;
	//是否显示进度条
    private boolean progressEnabled = true;
	
	//底部栏的平移动画
	private TranslateAnimation showAnimation;
	private TranslateAnimation hideAnimation;
	
	//按下时的Y坐标
	private float downY;
	//当前touch的Y坐标
	float touchY;
	
	/**
	 * Header height in pixels: the content's top margin slides between -headerHeight (hidden) and
	 * 0 (shown).
	 */
	int headerHeight = 0;
	
	/**
	 * Set by onScrollChanged and cleared by every progress update below 100, so touch moves drive
	 * the header only after the page has really scrolled.
	 */
	boolean scrolled = false;
	int lastScrollX = 0;
	int lastScrollY = 0;
	/**
	 * These two flags alternate so show and hide run in turn: a show clears canShowAnimation and
	 * sets animationActive, and a hide does the reverse.
	 */
	boolean canShowAnimation = true;
	boolean animationActive = false;
	
	/**
	 * Read by ScrollTask on the timer thread: headerMoving turns stepping on, and scrollingUp
	 * picks the direction, true toward -headerHeight.
	 */
	boolean headerMoving = false;
	boolean scrollingUp = true;
	
	Timer scrollTimer;
    TimerTask scrollTask;
    View contentView;
    LinearLayout.LayoutParams contentParams;

    final Handler uiHandler = new LayoutUpdateHandler(this);
    
    public ProgressWebView(Context context) {
        super(context, null);
        init(context);
    }
    
    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      init(context);
    }
    
    private void init(Context context) {
    	
    	UiUtils.init(context);
    	// The show animation moves the bar 60dp down from its place and the hide animation moves
    	// it back up. Fill-after keeps each end position after it finishes.
    	showAnimation =new TranslateAnimation(0.0F, 0.0F, 0.0F, UiUtils.dpToPx(60.0F));  
        showAnimation.setFillAfter(true);
        showAnimation.setRepeatCount(0);
        showAnimation.setDuration(500);
        
        hideAnimation =new TranslateAnimation(0.0F, 0.0F, UiUtils.dpToPx(60.0F), 0.0F);  
        hideAnimation.setFillAfter(true);
        hideAnimation.setRepeatCount(0);
        hideAnimation.setDuration(500);
    	
    	progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);
    	// WebView lays out its children with absolute params, so the bar is 2dp tall at (0, 0) and
    	// full width.
    	progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
                	AbsoluteLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(2.0F), 0, 0));
        addView(progressBar);
        setOnTouchListener(new FocusOnTouchListener(this));
        setWebChromeClient(new ProgressChromeClient(context));
    }
    
    /**
     * Cancels and drops both the task and the timer. A cancelled Timer cannot schedule again, so
     * the next bindContentView builds new ones.
     */
    public void stopTimers(){
    	System.out.println("clear web view");
    	if(scrollTask != null){
    		scrollTask.cancel();
    		scrollTask = null;
    	}
    	if(scrollTimer != null){
    		scrollTimer.cancel();
    		scrollTimer = null;
    	}
    }
    
	/**
	 * 更新状况
	 * @param progress 进度值 0~100
	 */
	public void updateProgress(int progress) {
		// Nothing happens until bindContentView has supplied contentParams.
		if (progressBar == null || contentParams == null) {
			return;
		}
		
        if (!progressEnabled) {
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(GONE);
            }
            return;
        }
        
        if (progress == 100) {
            progressBar.setVisibility(GONE);
        } else {
            if (progressBar.getVisibility() == GONE) {
                progressBar.setVisibility(VISIBLE);
            }
            
            	scrolled = false;
            	// Only a fully hidden header is pulled back down, e.g. margin -144 with
            	// headerHeight 144. A half-moved header is left to the touch logic.
            	if(contentParams.topMargin == -headerHeight){
            		// headerMoving is set only when the timer exists, since nothing else would
            		// step the margin.
            		if(scrollTimer != null && scrollTask != null){
            			scrollingUp = false;
            			headerMoving = true;
            		}
            		
            		if(animationActive){
                		if(WebViewDialogHelper.bottomBar != null){
                			//设置隐藏动作
    	                	WebViewDialogHelper.bottomBar.setAnimation(hideAnimation);
    	                	hideAnimation.start();
                		}
                    	
                    	animationActive = false;
                    	canShowAnimation = true;
                	}
            	}
            progressBar.setProgress(progress);
        }
	}
	
    public void bindContentView(View content) {
    	this.contentView = content;
        // The header height is defaultIconSize converted from dp to pixels.
        headerHeight= UiUtils.dpToPx(WebViewDimens.defaultIconSize);
        // The cast requires the content view to sit in a LinearLayout.
        this.contentParams = (LinearLayout.LayoutParams) this.contentView.getLayoutParams();
        // A TimerTask can be scheduled only once, so calling this a second time needs stopTimers
        // first.
        if(this.scrollTask == null){
        	this.scrollTask = new ScrollTask(this);
        }
        if(this.scrollTimer == null){
	        this.scrollTimer = new Timer(true);
        }
        // First run after 50 ms, then every 5 ms.
        this.scrollTimer.schedule(scrollTask, 50, 5);
    }
    
	public class ProgressChromeClient extends WebChromeClient {
		private Context context;

		public ProgressChromeClient(Context context) {
			this.context = context;
		}

		@Override
		public void onProgressChanged(WebView view, int progress) {
			// Progress reaches the bar before the default handling runs.
			updateProgress(progress);
			super.onProgressChanged(view, progress);
		}
	}
	
	@Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		scrolled = true;
        if (progressBar != null) {//滚动时 同时滚动progressBar
            AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar
                    .getLayoutParams();
            if (lp != null) {
                // The bar is moved to the scroll offset (l, t), which keeps it at the visible
                // top-left while the page scrolls.
                lp.x = l;
                lp.y = t;
                progressBar.setLayoutParams(lp);
            }
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }
	
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN: {
        	//需要记录按下的坐标
            this.downY = event.getRawY();
            break;
        }
        case MotionEvent.ACTION_MOVE: {
        	//有可能是上下滑动，有可能是左右滑动
        	this.touchY = event.getRawY();
        	// Delta from the press point: down at 800 and moved to 780 gives -20, an upward swipe.
        	int yDelt = (int)(this.touchY - this.downY);
        	if(scrolled){//当WebView上下能够滑动时应用动画或者隐藏动画
        		if(yDelt < 0 && this.contentParams != null){//向上滑动
        			scrollingUp = true;
            		// Already fully hidden means there is nothing to step. Any other margin starts
            		// the slide upward.
            		if(this.contentParams.topMargin == -headerHeight){
            			headerMoving = false;
            		}else{
            			headerMoving = true;
            		}
            		// Moves of 5 pixels or less do not trigger the bottom-bar animation.
            		if(canShowAnimation && Math.abs(yDelt) > 5){
        	        	if(WebViewDialogHelper.bottomBar != null){
        	        		//设置显示动作
    	                	WebViewDialogHelper.bottomBar.setAnimation(showAnimation);
        	        		showAnimation.start();
        	        	}
            			canShowAnimation = false;
        	        	animationActive = true;
            		}
            	}else if(yDelt > 0 && this.contentParams != null){//向下滑动
            		scrollingUp = false;
            		if(this.contentParams.topMargin == 0){
            			headerMoving = false;
            		}else{
            			headerMoving = true;
            		}
            		// Hide runs only after a show, so repeated downward moves do not replay it.
            		if(animationActive && Math.abs(yDelt) > 5){//保证之前执行显示动作
                		if(WebViewDialogHelper.bottomBar != null){
                			//设置隐藏动作
    	                	WebViewDialogHelper.bottomBar.setAnimation(hideAnimation);
    	                	hideAnimation.start();
                		}
                    	
                    	animationActive = false;
                    	canShowAnimation = true;
                	}
            	}
        	}
        	
            break;
        }
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL: {
            
            break;
        }
        }
        // Always delegates so normal WebView scrolling and clicks still work.
        return super.onTouchEvent(event);
    }
}
