/*
 * A BaseRow whose hide also stops any animation on animatedView, which must be assigned before
 * hide is called.
 */
package com.valdevel.sdk.login2;

import android.content.Context;
import android.view.View;

public class AnimatedRow extends BaseRow {
	View animatedView;

	protected AnimatedRow(Context context) {
		super(context);
	}

	public void hide() {
		root.setVisibility(View.GONE);
		animatedView.clearAnimation();
	}
}
