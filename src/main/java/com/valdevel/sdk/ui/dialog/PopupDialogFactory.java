package com.valdevel.sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Full-screen, transparent dialogs without a title, for the views built in code.
 */
public class PopupDialogFactory {
	public interface PopupListener {
		void onBackPressed();
	}

	/**
	 * With a listener, back only calls it; with null, back closes the dialog as usual.
	 */
	public static Dialog create(Context context, final PopupListener listener) {
		Dialog dialog = new Dialog(context) {
			@Override
			public void onBackPressed() {
				if (listener != null) {
					listener.onBackPressed();
				} else {
					super.onBackPressed();
				}
			}
		};
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return dialog;
	}
}
