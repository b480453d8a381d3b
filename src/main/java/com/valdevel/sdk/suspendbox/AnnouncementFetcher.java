/*
 * Requests the announcement list from the server, either on the calling thread or on a new thread.
 * The synchronous path posts the client id to the notice endpoint and lets FetchResponseCallback
 * turn the reply into items for the listener.
 */
package com.valdevel.sdk.suspendbox;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.SdkState;
import com.valdevel.xutils.HttpUtils;
import com.valdevel.xutils.http.RequestParams;
import com.valdevel.xutils.http.client.HttpRequest;

public class AnnouncementFetcher {
    public void fetchAnnouncements(final SimpleBoxListener callback){
        HttpUtils http=new HttpUtils();
        String url=SdkConstants.apiHttpsUrl+SdkConstants.noticePath;
        String clientId=SdkState.clientId;
        RequestParams params=new RequestParams();
        params.addQueryStringParameter("client_id", clientId);
        // The client id goes in the query string even though the method is POST.
        http.send(HttpRequest.HttpMethod.POST, url, params, new FetchResponseCallback(this,callback));

    }
    public void fetchAnnouncementsAsync(final SimpleBoxListener callback){
        // The new thread runs FetchRunnable, which posts to a different endpoint from
        // fetchAnnouncements.
        new Thread(new FetchRunnable(this, callback)).start();
    }
}
