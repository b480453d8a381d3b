/*
 * Runs the timed dismissal of a DelayedToast on the main looper: a MSG_DISMISS that arrives while
 * the toast is still shown calls cancel.
 */
package com.valdevel.sdk.login2;

import android.os.Handler;
import android.os.Message;

class ToastDismissCallback implements Handler.Callback {
	final DelayedToast toast;

	ToastDismissCallback(DelayedToast toast) {
		this.toast = toast;
	}

	@Override
	public boolean handleMessage(Message message) {
		if (message.what == DelayedToast.MSG_DISMISS && !this.toast.dismissed) {
			this.toast.cancel();
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}
