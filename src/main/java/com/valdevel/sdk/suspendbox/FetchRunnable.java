/*
 * Sends the client id to the server's eject endpoint and hands the reply to AnnouncementCallback.
 * It runs on the thread that AnnouncementFetcher.fetchAnnouncementsAsync starts.
 */
package com.valdevel.sdk.suspendbox;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.SdkState;
import com.valdevel.xutils.HttpUtils;
import com.valdevel.xutils.http.RequestParams;
import com.valdevel.xutils.http.client.HttpRequest;

class FetchRunnable implements Runnable {
    final AnnouncementFetcher owner;
    final SimpleBoxListener callback;
    FetchRunnable(AnnouncementFetcher owner,SimpleBoxListener cb){
        this.owner=owner;
        this.callback=cb;
    }

    @Override
    public void run() {
        HttpUtils http=new HttpUtils();
        // This uses ejectPath, not the noticePath that the synchronous fetch uses.
        String url= SdkConstants.apiHttpsUrl+SdkConstants.ejectPath;
        String clientId= SdkState.clientId;
        RequestParams params=new RequestParams();
        params.addQueryStringParameter("client_id", clientId);
        // The callback receives this runnable, through which it can reach the fetcher and the
        // listener.
        http.send(HttpRequest.HttpMethod.POST, url, params, new AnnouncementCallback(this));
    }
}
