package com.lanvelor.fnsdk.test.zhizhukeji.wxapi;

import com.valdevel.sdk.wxapi.WXPayEventHandlerActivity;

/**
 * 微信支付
 *
 */
public class WXPayEntryActivity extends WXPayEventHandlerActivity {

}
