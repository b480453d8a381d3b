package com.valdevel.sdk.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.valdevel.sdk.ui.UiUtils;

public class ShapeFactory {
	/**
	 * A rounded rectangle: radius in dp, fill colour, stroke width in px and stroke colour.
	 */
	public static Drawable createRoundDrawable(int radiusDp, int fill, int strokeWidth, int strokeColor) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(fill);
		drawable.setCornerRadius(UiUtils.dpToPx(radiusDp));
		drawable.setStroke(strokeWidth, strokeColor);
		return drawable;
	}
}
