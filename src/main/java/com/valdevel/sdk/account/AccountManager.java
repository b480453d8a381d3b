/*
 * A process-wide singleton created lazily with double-checked locking under the class lock,
 * holding a context that callers supply through setContext.
 */
package com.valdevel.sdk.account;

import android.content.Context;

import com.valdevel.sdk.account.SessionManager;

public class AccountManager {
	private static Context context;
	private static AccountManager instance;
	private boolean initialized = false;
	private SessionManager sessionManager = null;

	private AccountManager() {
	}

	public static AccountManager getInstance() {
		if (instance == null) {
			synchronized (AccountManager.class) {
				if (instance == null) {
					instance = new AccountManager();
				}
			}
		}
		return instance;
	}

	public void setContext(Context context) {
		// The field is static, so this call replaces the context seen by every caller, not just
		// this instance.
		AccountManager.context = context;
	}

}
