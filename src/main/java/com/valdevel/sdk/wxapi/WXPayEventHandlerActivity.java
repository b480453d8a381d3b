/*
 * Passes each entry point to the WeChatPayHandler singleton: the launching intent and saved state
 * on create, a later intent on onNewIntent, and activity results. onCreate and onNewIntent finish
 * right after forwarding, so the screen does not stay up.
 */
package com.valdevel.sdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valdevel.sdk.pay.third.WeChatPayHandler;

/**
 * The screen WeChat starts with a pay result (through the app's wxapi.WXPayEntryActivity): hands
 * the intent to WeChatPayHandler and closes.
 */
public class WXPayEventHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatPayHandler.getInstance().onCreate(this, getIntent(), savedInstanceState);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Calling setIntent means a later getIntent returns this intent rather than the one that
        // first started the activity.
        setIntent(intent);
        WeChatPayHandler.getInstance().onNewIntent(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WeChatPayHandler.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
