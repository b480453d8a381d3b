/*
 * Subclasses WXPayEventHandlerActivity unchanged, so all behavior comes from that parent.
 */
package com.evlevex.ttzz.wxapi;

import com.valdevel.sdk.wxapi.WXPayEventHandlerActivity;

public class WXPayEntryActivity extends WXPayEventHandlerActivity {

}
