/*
 * Tests HttpHelper.request against ServerStandIn. One overload takes a path resolved against the
 * SDK's API base URL, and another takes a first URL plus a backup. Recorder logs event names and
 * clears onMain if any callback runs off the main looper, so one boolean shows that every callback
 * arrived on the main thread. Each test starts a fresh server, points the SDK at it, and waits on
 * the main looper until every recorder holds two events.
 */
package com.valdevel.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.valdevel.sdk.MainLooperWait;
import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.login.data.RequestCallback;
import com.valdevel.server.ServerStandIn;
import com.valdevel.xutils.exception.HttpException;
import com.valdevel.xutils.http.RequestParams;
import com.valdevel.xutils.http.ResponseInfo;
import com.valdevel.xutils.http.client.HttpRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {
    private ServerStandIn server;
    private final Context context = RuntimeEnvironment.getApplication();

    /** Records what reaches an SDK callback, and whether it came on the main thread. */
    static class Recorder extends RequestCallback {
        final List<String> events = new ArrayList<>();
        /**
         * Starts true and is only narrowed by &=, so a single off-main callback leaves it false.
         */
        boolean onMain = true;
        ResponseInfo info;

        @Override
        public void onStart() {
            note("start");
        }

        @Override
        public void onSuccess(ResponseInfo responseInfo) {
            // The super calls keep RequestCallback's own handling in place; the recorder only adds
            // to it.
            super.onSuccess(responseInfo);
            info = responseInfo;
            note("success");
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            super.onFailure(error, msg);
            note("failure");
        }

        void note(String event) {
            onMain &= Looper.myLooper() == Looper.getMainLooper();
            events.add(event);
        }

        boolean done() {
            // A start plus one outcome makes two events, so done means a success or a failure has
            // arrived.
            return events.size() > 1;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = ServerStandIn.start();
        server.pointSdkAtMe();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static int deadPort() throws Exception {
        // Port 0 lets the system pick a free port. Closing the socket on return leaves nothing
        // listening there, so a connection to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void pathGoesToApiUrlAndTheAnswerComesOnTheMainThread() throws Exception {
        // With eject on, the server's answer carries eject 1, which is checked below.
        server.setEject(true);
        final RequestParams params = new RequestParams();
        params.addQueryStringParameter("client_id", "c1");
        // A space and an ampersand in the value check that the body is encoded and the server
        // receives the value intact.
        params.addBodyParameter("note", "a b&c");
        final Recorder fromMain = new Recorder();
        new HttpHelper().request(context, SdkConstants.ejectPath, HttpRequest.HttpMethod.POST, params, fromMain);
        // The registration polling and the announcement fetch send from other threads.
        final Recorder fromThread = new Recorder();
        // The second request is sent from a plain thread with no looper, yet its callbacks must
        // still arrive on the main thread.
        Thread thread = new Thread(() -> new HttpHelper().request(context, SdkConstants.ejectPath,
                HttpRequest.HttpMethod.POST, params, fromThread));
        thread.start();
        // join only guarantees the request has been issued; the answers come later through the
        // looper wait.
        thread.join();
        MainLooperWait.until(() -> fromMain.done() && fromThread.done());

        for (Recorder r : Arrays.asList(fromMain, fromThread)) {
            assertEquals(Arrays.asList("start", "success"), r.events);
            assertTrue(r.onMain);
            // a-params in the URL, b-params in the body only.
            assertEquals(server.baseUrl() + "api/game/get_eject?client_id=c1", r.getRoute());
            assertEquals("1", new JSONObject((String) r.info.result).getString("eject"));
        }
        // The server keeps each request's parameters by path. The first one shows the query and
        // body parameters arriving as separate fields.
        Map<String, String> received = server.requests(SdkConstants.ejectPath).get(0);
        assertEquals("c1", received.get("client_id"));
        assertEquals("a b&c", received.get("note"));
    }

    @Test
    public void deadFirstUrlIsAnsweredFromTheBackupUrl() throws Exception {
        // The first URL points at a port with nothing listening. The backup is the SDK's base URL
        // plus the path, which reaches the server after pointSdkAtMe.
        String dead = "http://127.0.0.1:" + deadPort() + "/" + SdkConstants.ejectPath;
        String backup = SdkConstants.baseUrl + SdkConstants.ejectPath;
        Recorder r = new Recorder();
        new HttpHelper().request(context, dead, backup, HttpRequest.HttpMethod.GET, new RequestParams(), r);
        MainLooperWait.until(r::done);

        assertEquals(Arrays.asList("start", "success"), r.events);
        assertEquals(backup, r.getRoute());
        // Exactly one request reached the server, the one through the backup URL.
        assertEquals(1, server.requests(SdkConstants.ejectPath).size());
    }
}
