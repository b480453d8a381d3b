/*
 * Fills its whole bounds with the paint colour as one shape whose top-left and top-right corners
 * are rounded by radius pixels. Each setter stores its value and calls invalidate so the change
 * shows on the next onDraw.
 */
package com.valdevel.sdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * A strip in one colour with rounded top corners, drawn atop the login panel.
 */
public class TopLineView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private int radius;

	public TopLineView(Context context) {
		super(context);
	}

	public void setRadius(int radius) {
		this.radius = radius;
		invalidate();
	}

	public void setLineColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float r = radius;
		// The one Path is reused on every draw, so it is cleared first and shapes from earlier
		// sizes do not pile up.
		path.reset();
		// The radii array holds x,y pairs clockwise from top-left, so r,r,r,r rounds the two top
		// corners and the zeros keep the bottom ones square.
		path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()),
				new float[]{r, r, r, r, 0, 0, 0, 0}, Path.Direction.CW);
		canvas.drawPath(path, paint);
	}
}
