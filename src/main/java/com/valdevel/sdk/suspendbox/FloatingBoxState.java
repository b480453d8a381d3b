package com.valdevel.sdk.suspendbox;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Which boxes of the float view are open. dismissMenu folds everything back to the icon; it is safe
 * before FloatingService has built its views.
 */
public class FloatingBoxState {
    private static FloatingBoxState instance;
    private static List activeBoxes = new ArrayList();
    static String moreBoxTag = "more";

    private FloatingBoxState() {
    }

    public static FloatingBoxState getInstance() {
        if (instance == null) {
            instance = new FloatingBoxState();
        }
        return instance;
    }

    static List getActiveBoxes() {
        return activeBoxes;
    }

    public void dismissMenu() {
        hide(FloatingManager.boxView);
        hide(FloatingManager.mainLayout);
        hide(MoreBoxManager.moreLayout);
        if (FloatingService.boxImage != null) {
            FloatingService.boxImage.setVisibility(View.VISIBLE);
        }
        activeBoxes.clear();
    }

    private static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void refreshBox() {
        SuspendBox.getInstance().refresh();
    }
}
