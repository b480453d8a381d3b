// Stand-in for the FN host framework (the game host program that loads this channel adapter): the callback of a special API call.
package com.lanvelor.fnsdk.core;

public interface SsjjFNListener {
}
