package com.valdevel.sdk.account;

import android.view.View;
import android.view.animation.Animation;

import com.valdevel.sdk.login.LoginManager;

/**
 * Attached only to the leaving view's animation. Its end hides that view and focuses the arriving
 * panel.
 */
class SlideAnimationListener implements Animation.AnimationListener {
    final View leavingView;
    final View arrivingView;
    final PanelSwitcher switcher;

    SlideAnimationListener(PanelSwitcher switcher, View leavingView, View arrivingView) {
        this.switcher = switcher;
        this.leavingView = leavingView;
        this.arrivingView = arrivingView;
    }

    /**
     * Handler which fires when the animation transition starts
     *
     * @param a The animation
     */
    @Override
    public void onAnimationStart(Animation a) {
    }

    /**
     * Handler which fires when the animation is complete
     *
     * @param a The animation
     */
    @Override
    public void onAnimationEnd(Animation a) {
        // If the blank layout is gone, nothing is posted and this slide never clears animating.
        if (LoginManager.getInstance().getBlankLayout() == null) {
            return;
        }
        // Posted so the view changes happen after this animation callback returns.
        LoginManager.getInstance().getBlankLayout().post(new HidePanelThread(this));
    }
    /**
     * Handler which fires when the animation is repeated
     *
     * @param a The animation
     */
    @Override
    public void onAnimationRepeat(Animation a) {
    }
}
