package com.valdevel.sdk.wxapi;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** WeChat's pay entry screens hand their intent to WeChatPayHandler and close. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @Test
    public void bothEntryScreensHandOverTheirIntentAndFinish() {
        assertHandsOverAndFinishes(com.lanvelor.fnsdk.test.zhizhukeji.wxapi.WXPayEntryActivity.class);
        assertHandsOverAndFinishes(com.evlevex.ttzz.wxapi.WXPayEntryActivity.class);
    }

    private static <T extends Activity> void assertHandsOverAndFinishes(Class<T> entry) {
        ActivityController<T> controller = Robolectric.buildActivity(entry, new Intent()).setup();
        assertTrue(controller.get().isFinishing());
        // A second result arrives as a new intent on the same screen, carrying WeChat's extras.
        Intent result = new Intent().putExtra("_mmessage_sdkVersion", 1).putExtra("_mmessage_content", "weixin://");
        controller.newIntent(result);
        assertSame(result, controller.get().getIntent());
        assertTrue(controller.get().isFinishing());
    }
}
