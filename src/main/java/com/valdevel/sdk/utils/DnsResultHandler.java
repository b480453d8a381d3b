/*
 * Logs the outcome of a DnsThread lookup through SdkLog.logInfo, tagged with the URL, accelerate
 * type and type it was built with. Code 1 is logged as success with the address and code 0 as
 * failure; any other code logs nothing.
 */
package com.valdevel.sdk.utils;

final class DnsResultHandler implements NetworkUtils.ResolveCallback {
    final String url;
    final int accelerateType;
    final String type;

    DnsResultHandler(String url, int accelerateType, String type) {
        this.url = url;
        this.accelerateType = accelerateType;
        this.type = type;
    }

    @Override
    public void onResult(int code, String addr) {
        switch (code) {
            case 0:
                SdkLog.logInfo(NetworkUtils.TAG, "DNS failure:" + url + "#" + addr + "#"
                        + accelerateType + "#" + type);
                break;
            case 1:
                SdkLog.logInfo(NetworkUtils.TAG, "DNS success:" + url + "#" + addr + "#"
                        + accelerateType + "#" + type);
        }
    }
}
