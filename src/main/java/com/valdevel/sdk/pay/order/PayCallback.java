/*
 * Hooks for a payment's final outcome: the user cancelled, or it succeeded.
 */
package com.valdevel.sdk.pay.order;

public interface PayCallback {
	public void onPayCancel();
	public void onPaySuccess();
}
