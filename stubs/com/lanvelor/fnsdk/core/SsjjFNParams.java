// Stand-in for the FN host framework (the game host program that loads this channel adapter): the string parameters of an FN event or API call.
package com.lanvelor.fnsdk.core;

import java.util.HashMap;

public class SsjjFNParams extends HashMap<String, String> {
}
