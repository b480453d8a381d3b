package com.valdevel.sdk.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.valdevel.sdk.MainLooperWait;
import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.login.data.RequestCallback;
import com.valdevel.server.ServerStandIn;
import com.valdevel.xutils.HttpUtils;
import com.valdevel.xutils.exception.HttpException;
import com.valdevel.xutils.http.RequestParams;
import com.valdevel.xutils.http.ResponseInfo;
import com.valdevel.xutils.http.client.HttpRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ServerStandIn server;
    private final Context context = RuntimeEnvironment.getApplication();

    /** Records what reaches an SDK callback, and whether it came on the main thread. */
    static class Recorder extends RequestCallback {
        final List<String> events = new ArrayList<>();
        boolean onMain = true;
        ResponseInfo info;
        HttpException error;
        String msg;

        @Override
        public void a() {
            note("start");
        }

        @Override
        public void onSuccess(ResponseInfo responseInfo) {
            super.onSuccess(responseInfo);
            info = responseInfo;
            note("success");
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            super.onFailure(error, msg);
            this.error = error;
            this.msg = msg;
            note("failure");
        }

        void note(String event) {
            onMain &= Looper.myLooper() == Looper.getMainLooper();
            events.add(event);
        }

        boolean done() {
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
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void pathGoesToApiUrlAndTheAnswerComesOnTheMainThread() throws Exception {
        server.setEject(true);
        final RequestParams params = new RequestParams();
        params.a("client_id", "c1");
        params.b("note", "a b&c");
        final Recorder fromMain = new Recorder();
        new HttpHelper().request(context, SdkConstants.ejectPath, HttpRequest.HttpMethod.POST, params, fromMain);
        // The registration polling and the announcement fetch send from other threads.
        final Recorder fromThread = new Recorder();
        Thread thread = new Thread(() -> new HttpHelper().request(context, SdkConstants.ejectPath,
                HttpRequest.HttpMethod.POST, params, fromThread));
        thread.start();
        thread.join();
        MainLooperWait.until(() -> fromMain.done() && fromThread.done());

        for (Recorder r : Arrays.asList(fromMain, fromThread)) {
            assertEquals(Arrays.asList("start", "success"), r.events);
            assertTrue(r.onMain);
            // a-params in the URL, b-params in the body only.
            assertEquals(server.baseUrl() + "api/game/get_eject?client_id=c1", r.getRoute());
            assertEquals("1", new JSONObject((String) r.info.a).getString("eject"));
        }
        Map<String, String> received = server.requests(SdkConstants.ejectPath).get(0);
        assertEquals("c1", received.get("client_id"));
        assertEquals("a b&c", received.get("note"));
    }

    @Test
    public void deadFirstUrlIsAnsweredFromTheBackupUrl() throws Exception {
        String dead = "http://127.0.0.1:" + deadPort() + "/" + SdkConstants.ejectPath;
        String backup = SdkConstants.baseUrl + SdkConstants.ejectPath;
        Recorder r = new Recorder();
        new HttpHelper().request(context, dead, backup, HttpRequest.HttpMethod.GET, new RequestParams(), r);
        MainLooperWait.until(r::done);

        assertEquals(Arrays.asList("start", "success"), r.events);
        assertEquals(backup, r.getRoute());
        assertEquals(1, server.requests(SdkConstants.ejectPath).size());
    }

    /** NetworkUtils.classifyError reads the failure text: the exception's class name or the reason phrase. */
    @Test
    public void failuresCarryTheExceptionOrTheReasonPhrase() throws Exception {
        Recorder notFound = new Recorder();
        new HttpHelper().request(context, "no/such/path", HttpRequest.HttpMethod.GET, null, notFound);
        SdkConstants.apiHttpsUrl = "http://127.0.0.1:" + deadPort() + "/";
        Recorder refused = new Recorder();
        new HttpHelper().request(context, SdkConstants.ejectPath, HttpRequest.HttpMethod.GET, null, refused);
        Recorder timedOut = new Recorder();
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // As account.LoginManager.doLogin sets its client up, with a short read timeout.
            HttpUtils client = new HttpUtils();
            client.a(10 * 1000);
            client.b(300);
            client.setRetryCount(0);
            client.send(HttpRequest.HttpMethod.GET, "http://127.0.0.1:" + silent.getLocalPort() + "/", timedOut);
            MainLooperWait.until(() -> notFound.done() && refused.done() && timedOut.done());
        }

        assertEquals(Arrays.asList("start", "failure"), notFound.events);
        assertEquals(404, notFound.error.getExceptionCode());
        assertEquals(1011, NetworkUtils.classifyError(notFound.msg));
        assertTrue(refused.msg, refused.msg.startsWith("java.net.ConnectException"));
        assertEquals(0, NetworkUtils.classifyError(refused.msg));
        assertEquals(1009, NetworkUtils.classifyError(timedOut.msg));
    }

    /** AnnouncementView's picture download: a half-written file is completed from where it stopped. */
    @Test
    public void downloadResumesAHalfWrittenFile() throws Exception {
        String url = server.baseUrl() + "picture/notice.png";
        File whole = new File(folder.getRoot(), "whole.png");
        Recorder first = new Recorder();
        new HttpUtils().download(url, whole.getPath(), true, first);
        MainLooperWait.until(first::done);
        byte[] bytes = Files.readAllBytes(whole.toPath());

        File part = new File(folder.getRoot(), "cache/part.png");
        part.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(part)) {
            out.write(bytes, 0, bytes.length / 2);
        }
        Recorder rest = new Recorder();
        new HttpUtils().download(url, part.getPath(), true, rest);
        MainLooperWait.until(rest::done);

        assertEquals(Arrays.asList("start", "success"), rest.events);
        assertEquals(206, rest.info.statusCode);
        assertEquals(part, rest.info.a);
        assertArrayEquals(bytes, Files.readAllBytes(part.toPath()));
    }
}
