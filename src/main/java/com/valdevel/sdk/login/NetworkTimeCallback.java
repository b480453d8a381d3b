/*
 * Turns the reply from the time-check GET into a verdict for a TimeCheckListener. It reads the
 * response's Date header and compares it with the device clock. It reports 1 when the two differ
 * by at most 300 seconds, and 2 when they differ by more, when the header is absent or when the
 * request fails.
 */
package com.valdevel.sdk.login;

import android.util.Log;

import com.valdevel.xutils.exception.HttpException;
import com.valdevel.xutils.http.callback.RequestCallBack;
import com.valdevel.xutils.http.ResponseInfo;

import java.util.Date;

import org.apache.http.Header;

final class NetworkTimeCallback extends RequestCallBack {
    final TimeCheckListener listener;

    NetworkTimeCallback(TimeCheckListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Log.d("获取网络时间失败", String.valueOf(error));
        Log.d("获取网络时间失败", String.valueOf(msg));
        listener.onTimeResult(2);
    }

    @Override
    public void onSuccess(ResponseInfo result) {
        //从响应头获取时间字符串
        Header[] header = result.getHeaders("Date");
        if (header.length > 0) {
            String Date = header[0].getValue();
            Log.d("获取网络时间成功", Date);
            long value = new Date(Date).getTime();
            Log.d("获取网络时间成功", String.valueOf(value));
            Date t0 = new Date();
            Log.d("当前系统时间1", t0.toString());
            long value2 = t0.getTime();
            Log.d("当前系统时间2", String.valueOf(value2));
            // This is the absolute gap in whole seconds, truncated. A device at 12:06:00 against a
            // server at 12:00:00 gives 360000 ms, or 360 s, so the result is 2. A 300999 ms gap
            // truncates to 300 and still gives 1.
            long newVal = Math.abs(value2 - value) / 1000;
            Log.d("最终时间", String.valueOf(newVal));
            if (newVal > 300) { // 本地时间与网络时间相差超过5分钟
                listener.onTimeResult(2);
            } else {
                listener.onTimeResult(1);
            }
        } else {
            Log.d("获取网络时间", "失败");
            listener.onTimeResult(2);
        }
    }
}
