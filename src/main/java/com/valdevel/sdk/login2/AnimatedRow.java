package com.valdevel.sdk.login2;

import android.view.View;

public class AnimatedRow extends BaseRow {
	View animatedView;

	protected AnimatedRow() {
		super(null);
	}

	/**
	 * animatedView must be assigned before this is called.
	 */
	public void hide() {
		root.setVisibility(View.GONE);
		animatedView.clearAnimation();
	}
}
