// Stand-in for the FN host framework (the game host program that loads this channel adapter): the base of a channel's extra-API adapter.
package com.lanvelor.fnsdk.core;

import android.app.Activity;

public abstract class SsjjFNSpecialAdapter {

    public abstract boolean isSurportApi(String api);

    public abstract void invoke(Activity activity, String api, SsjjFNParams extra, SsjjFNListener listener);

    /**
     * True when value equals one of the options.
     */
    protected boolean isIn(String value, String... options) {
        for (String option : options) {
            if (option.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
