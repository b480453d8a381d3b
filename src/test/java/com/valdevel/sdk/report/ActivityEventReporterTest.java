/*
 * Sends five progress events through ActivityEventReporter.reportActivityEvent to a local server
 * and checks which request paths receive them and with which fields. Two requests arrive on the
 * root path, two on module/roleinfo and one on api/statis/enter_server. Within a path the order of
 * arrival is not fixed, so the test picks a request by its type field. Bundle keys such as
 * serverId and roleName appear on the server as server_id and role_name.
 */
package com.valdevel.sdk.report;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;

import com.valdevel.sdk.MainLooperWait;
import com.valdevel.server.ServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** The progress events ValdeVelSDK.log reports, with the bundles the adapter builds. */
@RunWith(RobolectricTestRunner.class)
public class ActivityEventReporterTest {

    /**
     * A new server per test, pointed at by the SDK before any event is reported.
     */
    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        server = ServerStandIn.start();
        server.pointSdkAtMe();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Reads the arguments as key, value pairs; an odd count would index past the end.
     */
    private static Bundle bundle(String... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return bundle;
    }

    /**
     * Waits until the path has at least count requests, then returns all of them, so the size
     * checks that follow also catch extra requests that arrived by then.
     */
    private List<Map<String, String>> await(final String path, final int count) throws InterruptedException {
        MainLooperWait.until(() -> server.requests(path).size() >= count);
        return server.requests(path);
    }

    @Test
    public void progressEventsReachTheServer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Event 1 carries no bundle at all.
        ActivityEventReporter.reportActivityEvent(activity, 1, null);
        ActivityEventReporter.reportActivityEvent(activity, 3, bundle("serverId", "s1"));
        ActivityEventReporter.reportActivityEvent(activity, 4,
                bundle("serverId", "s1", "roleId", "r9", "roleName", "Hero"));
        ActivityEventReporter.reportActivityEvent(activity, 5,
                bundle("serverId", "s1", "level", "10", "roleId", "r9"));
        ActivityEventReporter.reportActivityEvent(activity, 7,
                bundle("serverId", "s2", "roleName", "Hero", "roleId", "r9"));

        List<Map<String, String>> dcs = await("", 2);
        assertEquals(2, dcs.size());
        // The type field picks the request for event 3 from either position.
        Map<String, String> select = "3".equals(dcs.get(0).get("type")) ? dcs.get(0) : dcs.get(1);
        assertEquals("s1", select.get("server_id"));

        List<Map<String, String>> roles = await("module/roleinfo", 2);
        assertEquals(2, roles.size());
        // The type field picks the level-up request for event 5; level and roleId arrive as level
        // and role_id.
        Map<String, String> levelUp = "5".equals(roles.get(0).get("type")) ? roles.get(0) : roles.get(1);
        assertEquals("10", levelUp.get("level"));
        assertEquals("r9", levelUp.get("role_id"));

        // Event 7 has a path of its own, and its serverId s2, roleId and roleName all arrive
        // there.
        Map<String, String> enter = await("api/statis/enter_server", 1).get(0);
        assertEquals("7", enter.get("type"));
        assertEquals("s2", enter.get("server_id"));
        assertEquals("r9", enter.get("role_id"));
        assertEquals("Hero", enter.get("role_name"));
    }
}
