/*
 * Follows the device-id steps that init and the SDK login take through one shared DeviceInfo. A
 * first collect stores nothing and the collected id is saved; a later collect keeps the stored id.
 * The test then checks that the query string and the common request params both carry the client
 * id and that stored id.
 */
package com.valdevel.sdk.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.valdevel.xutils.http.RequestParams;

import org.apache.http.NameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The device identity as ValdeVelSDK.init and the SDK login (LoginManager.startLogin) set it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void queryAndCommonParamsCarryClientIdAndStoredDeviceId() {
        // getActivity() is null before init.
        DeviceInfo early = DeviceInfo.getInstance(null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceInfo info = DeviceInfo.getInstance(activity);
        // getInstance returns the same object whether it is given null or an activity.
        assertSame(early, info);
        info.clientId = "client-7";

        // startLogin: collect, nothing stored yet, so the collected id is saved.
        info.collectDeviceInfo(activity);
        // collectDeviceInfo does not store anything; the id reads as empty until saveDeviceId
        // writes lastDeviceId.
        assertEquals("", info.getDeviceId(activity));
        info.saveDeviceId(activity, info.lastDeviceId);
        String stored = info.getDeviceId(activity);
        assertFalse(stored.isEmpty());

        // A later login finds it stored and keeps it over a fresh one.
        info.collectDeviceInfo(activity);
        info.deviceId = info.getDeviceId(activity);
        assertEquals(stored, info.deviceId);

        String query = info.getQueryParams();
        // The query has no leading "?", so callers such as the customer-service URL add it
        // themselves.
        assertFalse(query.startsWith("?"));
        assertTrue(query, query.contains("client_id=client-7"));
        assertTrue(query, query.contains("did=" + stored));

        RequestParams params = new RequestParams();
        // addCommonParams puts client_id, did and pkg into the query string params, with pkg set
        // to the activity's package name.
        info.addCommonParams(params);
        Map<String, String> pairs = new HashMap<>();
        for (NameValuePair pair : params.getQueryStringParams()) {
            pairs.put(pair.getName(), pair.getValue());
        }
        assertEquals("client-7", pairs.get("client_id"));
        assertEquals(stored, pairs.get("did"));
        assertEquals(activity.getPackageName(), pairs.get("pkg"));
    }
}
