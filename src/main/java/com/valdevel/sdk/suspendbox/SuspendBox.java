/*
 * A single shared touch listener, attached to FloatingService.boxImage by start. The icon's
 * position lives in the static startX and startY. setPosition applies it as FrameLayout margins on
 * the float view, and refresh clamps it into the screen first. onTouch measures finger movement
 * from the touch-down point: past the touch slop it becomes a drag that moves the view, and on
 * release a drag snaps to a side edge while a plain tap opens the panel. onConfigurationChanged
 * re-reads the screen size and clamps again.
 */
package com.valdevel.sdk.suspendbox;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.utils.ScreenUtil;

/**
 * The draggable icon. A drag moves the float view inside the screen and, on release, it snaps to the
 * nearer side; a tap opens the panel. Touched it is drawn at FloatingService.alpha, idle at dimAlpha.
 */
public class SuspendBox implements View.OnTouchListener {
    private static SuspendBox instance;
    static int startX;
    static int startY;
    static boolean initialized;
    private float downRawX, downRawY;
    private int downX, downY;
    private boolean dragging;

    private SuspendBox() {
    }

    public static SuspendBox getInstance() {
        if (instance == null) {
            instance = new SuspendBox();
        }
        return instance;
    }

    public void init(Context context) {
    }

    public void start() {
        FloatingService.boxImage.setOnTouchListener(this);
    }

    /**
     * The position is stored even when the float view doesn't exist yet, so a later refresh
     * applies it.
     */
    public void setPosition(int x, int y) {
        startX = x;
        startY = y;
        View floatView = FloatingService.floatView;
        if (floatView == null) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = x;
        params.topMargin = y;
        floatView.setLayoutParams(params);
    }

    /**
     * Re-applies the kept position, clamped into the screen once its size is known.
     */
    public void refresh() {
        int x = startX;
        int y = startY;
        View floatView = FloatingService.floatView;
        // Clamping is skipped until the screen width is known, so the kept position is applied
        // unchanged.
        if (FloatingService.screenWidth > 0 && floatView != null) {
            // minBoxSize is the floor for the size while the view is not yet measured and reports
            // 0. With screenWidth 1080, width 120 and x 1000, x becomes min(1000, 960) = 960.
            int width = Math.max(floatView.getWidth(), FloatingService.minBoxSize);
            int height = Math.max(floatView.getHeight(), FloatingService.minBoxSize);
            x = Math.max(0, Math.min(x, FloatingService.screenWidth - width));
            y = Math.max(0, Math.min(y, FloatingService.screenHeight - height));
        }
        setPosition(x, y);
    }

    public void show() {
        FloatingService.floatView.setVisibility(View.VISIBLE);
        FloatingService.floatView.bringToFront();
    }

    public void onConfigurationChanged() {
        FloatingService.screenWidth = ScreenUtil.getScreenWidth(ValdeVelSDK.getInstance().getActivity());
        FloatingService.screenHeight = ScreenUtil.getScreenHeight(ValdeVelSDK.getInstance().getActivity());
        refresh();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // Raw screen coordinates are used because the view moves under the finger. The new
                // position is always the touch-down position plus the finger's total offset.
                downX = startX;
                downY = startY;
                dragging = false;
                FloatingService.boxImage.setAlpha(FloatingService.alpha);
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - downRawX);
                int dy = (int) (event.getRawY() - downRawY);
                // The slop test uses |dx| + |dy|. Once it is passed, dragging stays true until the
                // next touch-down, so small moves back still drag.
                if (Math.abs(dx) + Math.abs(dy) > ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging) {
                    startX = downX + dx;
                    startY = downY + dy;
                    refresh();
                }
                break;
            case MotionEvent.ACTION_UP:
                FloatingService.boxImage.setAlpha(FloatingService.dimAlpha);
                if (!dragging) {
                    FloatingManager.getInstance().open();
                    break;
                }
                int width = FloatingService.floatView.getWidth();
                // The icon snaps by its centre against half the screen. With screenWidth 1080 and
                // width 120, startX 300 has its centre at 360 and snaps to 0, while startX 700 has
                // its centre at 760 and snaps to 960.
                startX = startX + width / 2 < FloatingService.screenWidth / 2 ? 0 : FloatingService.screenWidth - width;
                refresh();
                break;
            // A cancelled gesture only restores the idle alpha: it neither snaps nor opens.
            case MotionEvent.ACTION_CANCEL:
                FloatingService.boxImage.setAlpha(FloatingService.dimAlpha);
                break;
        }
        // Every event is consumed, so the touch-down is kept and the moves and release keep
        // arriving here.
        return true;
    }
}
