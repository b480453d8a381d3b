/*
 * Holds process-wide flags, credentials, timeouts and session values as public statics with no
 * synchronization, so any thread can read or change them.
 */
package com.valdevel.sdk;

/**
 * Process-wide mutable state. clientId and clientKey stay "" until ValdeVelSDK.init copies them from
 * InitInfo.
 */
public class SdkState {
	public static String clientId = "";
	public static String clientKey = "";
	/**
	 * These two flags are independent fields, and nothing here keeps them consistent with each
	 * other.
	 */
	public static boolean isReleaseMode = true;
	public static boolean isTestMode = false;
	public static String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC/cgVNSGO5o0eK6B3yyUQqpK9BMVB+qjgYbzktlJ8WCh+meWHnK2wWsABmecJHp43TtwAazDGLwfAcYE5Nl24ZX/Cibxk6hp052wAVNd/D6QZ8HfdEUl3oWKh6jfGIuquLQrIKFTUYQ3EELpoBHUSYeJrAZm/2+qBfjgyBNxFbBwIDAQAB";
	public static boolean isRealNameVerified = false;
	public static boolean isPaying = false;

	public static String channelTag = "VALDEVEL";
	public static boolean debugLogEnabled = false;
	
	public static int logLevel = 1;
	
	public static int requestTimeout = 10;
	public static int connectTimeout = 10;
	
	/**
	 * The session starts at state 0 with an empty token until other code assigns them.
	 */
	public static int sessionState = 0;
	public static String sessionToken = "";
}
