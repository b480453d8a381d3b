// Stand-in for the xUtils-2-style HTTP library's callback base (com.valdevel.xutils), which is not available here.
// HttpUtils calls it on the main looper: onStart() when the request starts, then onSuccess or onFailure once.
package com.valdevel.xutils.http.callback;

import com.valdevel.xutils.exception.HttpException;
import com.valdevel.xutils.http.ResponseInfo;

public abstract class RequestCallBack {
    private Object tag;
    private String route;

    public RequestCallBack() {
    }

    /** Called when the request starts. */
    public void onStart() {
    }

    public abstract void onSuccess(ResponseInfo responseInfo);

    public abstract void onFailure(HttpException error, String msg);

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    /** The URL requested, with its query string. */
    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }
}
