package com.valdevel.sdk.account;

/**
 * The type of AccountManager's unused session field.
 */
public class SessionManager {
}
