// Stand-in for the FN host framework (the game host program that loads this channel adapter): the error an FN call reports.
package com.lanvelor.fnsdk.core;

public class SsjjFNException extends Exception {
    public SsjjFNException(String message) {
        super(message);
    }
}
