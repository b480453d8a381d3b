/*
 * Moves the login UI between panels inside LoginManager's blank layout. switchTo slides the
 * current page out and the new one in, recording the old page as the new one's parent;
 * navigateBack slides back along that link. animateSlide attaches views as needed, sets the
 * animating flag, and hands completion to SlideAnimationListener, HidePanelThread and then
 * FocusPanelThread, which clears the flag. While the flag is set, switchTo does nothing and
 * navigateBack skips the move. It also shows status text with its cover layout and a welcome
 * popup.
 */
package com.valdevel.sdk.account;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.valdevel.sdk.SdkState;
import com.valdevel.sdk.login.LoginManager;
import com.valdevel.sdk.login2.BaseRow;
import com.valdevel.sdk.login2.DelayedToast;
import com.valdevel.sdk.ui.UiUtils;

public class PanelSwitcher {

    private static PanelSwitcher instance;
    /**
     * Set when animateSlide gets both views; cleared by FocusPanelThread, by an unanimated slide,
     * or through setAnimating.
     */
    boolean animating = false;
    private static Context appContext;

    private PanelSwitcher() {
    }

    public static PanelSwitcher getInstance() {
        if (instance == null) {
            synchronized (PanelSwitcher.class) {
                if (instance == null) {
                    instance = new PanelSwitcher();
                }
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        appContext = context;
    }

    /**
     * Identity scan of the blank layout's direct children, so a view already in the layout is not
     * added again. The blank layout must not be null.
     */
    private boolean isAttached(View view) {
        for (int i = 0; i < LoginManager.getInstance().getBlankLayout().getChildCount(); ++i) {
            View child = LoginManager.getInstance().getBlankLayout().getChildAt(i);
            if (view == child) {
                return true;
            }
        }

        return false;
    }

    private void slideViews(View leavingView, View arrivingView, boolean reverse) {
        this.animateSlide(leavingView, arrivingView, reverse, true);
    }

    /**
     * switchTo and navigateBack pass the panel leaving the screen first and the arriving one
     * second. Nothing happens without a blank layout.
     */
    protected void animateSlide(View leavingView, View arrivingView, boolean reverse, boolean animate) {
        if (arrivingView == null && leavingView == null) {
            return;
        }
        if (LoginManager.getInstance().getBlankLayout() == null) {
            return;
        }
        // With only one side present, that view is attached and shown at once without a slide, and
        // focus is scheduled through a posted runnable; the animating flag is left as it was.
        if (arrivingView != null && leavingView == null) {
            if (!isAttached(arrivingView)) {
                LoginManager.getInstance().getBlankLayout().addView(arrivingView);
            }
            arrivingView.setVisibility(View.VISIBLE);
            LoginManager.getInstance().getBlankLayout().post(new ShowFirstPanelThread(this, arrivingView));
        } else if (arrivingView == null && leavingView != null) {
            if (!isAttached(leavingView)) {
                LoginManager.getInstance().getBlankLayout().addView(leavingView);
            }
            leavingView.setVisibility(View.VISIBLE);
            LoginManager.getInstance().getBlankLayout().post(new ShowSecondPanelThread(this, leavingView));
        } else {
            animating = true;
            // With RELATIVE_TO_SELF the offsets are fractions of each view's width. The
            // leaving view moves 0 to -1 and the arriving one moves 1 to 0; reverse mirrors both.
            int[] offsets = new int[]{0, -1, 1, 0};
            // Forward, the leaving view slides left by its width and the arriving one enters from
            // the right; reversed, as navigateBack uses it, leaving goes right and arriving comes
            // from the left.
            if (reverse) {
                offsets = new int[]{0, 1, -1, 0};
            }

            TranslateAnimation outAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, offsets[0], Animation.RELATIVE_TO_SELF, offsets[1], Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
            TranslateAnimation inAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, offsets[2], Animation.RELATIVE_TO_SELF, offsets[3], Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
            long duration = 250L;
            outAnimation.setDuration(duration);
            outAnimation.setRepeatCount(0);
            outAnimation.setInterpolator(new LinearInterpolator());
            inAnimation.setDuration(duration);
            inAnimation.setRepeatCount(0);
            inAnimation.setInterpolator(new LinearInterpolator());
            // Only the out animation has a listener; both last 250 ms, so its end marks the end of
            // the whole slide.
            outAnimation.setAnimationListener(new SlideAnimationListener(this, leavingView, arrivingView));
            if (!isAttached(leavingView)) {
                LoginManager.getInstance().getBlankLayout().addView(leavingView);
            }

            if (!isAttached(arrivingView)) {
                LoginManager.getInstance().getBlankLayout().addView(arrivingView);
            }

            leavingView.clearAnimation();
            arrivingView.clearAnimation();
            // Without animation no listener fires, so the flag is reset here and the leaving view
            // is hidden at once; the arriving panel then gets no onReset or focus call.
            if (animate) {
                leavingView.startAnimation(outAnimation);
                arrivingView.startAnimation(inAnimation);
            } else {
                animating = false;
            }

            leavingView.setVisibility(animate ? View.VISIBLE : View.GONE);
            arrivingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Focus is requested 100 ms later. With a null panel or no blank layout nothing is posted, so
     * FocusPanelThread never clears the animating flag.
     */
    void focusAfterDelay(BaseRow panel) {
        if (panel != null) {
            if (LoginManager.getInstance().getBlankLayout() != null) {
                LoginManager.getInstance().getBlankLayout().postDelayed(new FocusPanelThread(this, panel), 100L);
            }
        }
    }

    public boolean isAnimating() {
        return this.animating;
    }

    /**
     * Sets the text on the root page if one exists and makes the float layout visible;
     * LoginController calls this just before sending a request.
     */
    protected void showStatus(String text) {
        if (LoginManager.getInstance().rootPage != null) {
            LoginManager.getInstance().rootPage.setStatusText(text);
        }
        if (LoginManager.getInstance().getFloatLayout() != null) {
            LoginManager.getInstance().getFloatLayout().setVisibility(View.VISIBLE);
        }
    }

    protected void showWelcome(String name) {
        if (SdkState.isTestMode) {
            return;
        }

        if (!LoginManager.getInstance().visible) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        builder.append("欢迎回来， ");
        // Only in portrait are names over 10 chars cut, so "abcdefghijkl" becomes "abcdefghij...".
        if (!UiUtils.isLandscape() && name.length() > 10) {
            name = name.substring(0, 10) + "...";
        }

        builder.append(name);
        name = builder.toString();
        SpannableString text = new SpannableString(name);
        // The prefix is 6 chars long, so the span starting at index 5 covers its trailing space
        // and the whole name.
        text.setSpan(new ForegroundColorSpan(-34816), 5, name.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Cancels any earlier popup, so the shared static field holds only the newest one.
        if (LoginManager.popupView != null) {
            LoginManager.popupView.cancel();
        }
        UiUtils.init(appContext);
        LoginManager.popupView = new DelayedToast(LoginManager.getInstance().getAppContext(), text, 3000);
        LoginManager.popupView.show();
    }

    public void setAnimating(Boolean bool) {
        animating = bool;
    }

    /**
     * Ignored while a slide is running. The top line is shown first, then the current root slides
     * out and the new root slides in.
     */
    protected void switchTo(BaseRow page) {
        if (animating) {
            return;
        }

        LoginController.getInstance().showTopLine();
        BaseRow current = LoginManager.getInstance().currentPage;
        View currentRoot;
        if (current == null) {
            currentRoot = null;
        } else {
            currentRoot = current.getRoot();
        }

        View pageRoot = null;
        if (page != null) {
            pageRoot = page.getRoot();
        }

        slideViews(currentRoot, pageRoot, false);
        // Recording the previous page as parent lets navigateBack return to it; a null page still
        // becomes current.
        if (page != null) {
            page.setParent(current);
        }
        LoginManager.getInstance().currentPage = page;
    }
}
