/*
 * Sends HttpUtils.request form posts to ServerStandIn and records each outcome in Listener.
 * Listener keeps a failure's code and message, or a success's JSON, along with whether the
 * callback ran on the main looper. isBind builds a bind-status query: user name, a sign from
 * CryptoUtils.signParams over a sorted map of the signed fields and the time, then the time
 * itself. The tests show which server code counts as success, and that transport failures get
 * their own codes.
 */
package com.valdevel.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.valdevel.sdk.MainLooperWait;
import com.valdevel.sdk.SdkConstants;
import com.valdevel.server.ServerStandIn;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The signed form posts of the phone bind, unbind, recover and real-name flows. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    private ServerStandIn server;
    private final Context context = RuntimeEnvironment.getApplication();

    static class Listener implements HttpUtils.HttpResultListener {
        /**
         * done is true once either a code or JSON is set; a listener that receives neither keeps
         * the wait going.
         */
        String code;
        String msg;
        JSONObject json;
        boolean onMain;

        @Override
        public void onFailure(String code, String msg) {
            this.code = code;
            this.msg = msg;
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onSuccess(JSONObject json) {
            this.json = json;
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }

        boolean done() {
            return code != null || json != null;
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

    /** PhoneBindManager.queryBindStatus's post: user_name, sign, time. */
    private Listener isBind(String userName) throws InterruptedException {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("user_name", userName));
        // The same time string has to go into both the signature and the time field.
        String time = System.currentTimeMillis() + "";
        // TreeMap sorts its keys, so signParams sees the fields in a fixed order; here there is
        // only user_name.
        Map<String, String> map = new TreeMap<>();
        map.put("user_name", userName);
        params.add(new BasicNameValuePair("sign", CryptoUtils.signParams(map, time)));
        params.add(new BasicNameValuePair("time", time));
        Listener listener = new Listener();
        HttpUtils.request(context, SdkConstants.apiHttpsUrl + SdkConstants.isBindPath, params, listener);
        MainLooperWait.until(listener::done);
        return listener;
    }

    @Test
    public void code300IsSuccessAndOtherCodesFailWithTheServersMessage() throws Exception {
        server.addAccount("player1", "secret1");
        Listener notBound = isBind("player1");
        // A user with no phone gets code 300, which arrives through onSuccess with the whole JSON.
        assertEquals("300", notBound.json.getString("code"));
        assertTrue(notBound.onMain);

        // Once the server records a phone it answers 4011, and HttpUtils passes the server's code
        // and message to onFailure.
        server.setPhone("player1", "13800000001");
        Listener bound = isBind("player1");
        assertEquals("4011", bound.code);
        assertEquals("已绑定手机号", bound.msg);
        assertTrue(bound.onMain);
    }

    /** No answer, or an HTTP error, is told apart from every server code by NetworkUtils.classifyError. */
    @Test
    public void transportFailuresGiveTheClassifiedCode() throws Exception {
        List<NameValuePair> none = new ArrayList<>();
        Listener notFound = new Listener();
        // The URL is built before apiHttpsUrl changes below. The unknown path gets an HTTP 404,
        // reported as code 1011 with the status text as message.
        HttpUtils.request(context, SdkConstants.apiHttpsUrl + "no/such/path", none, notFound);
        Listener refused = new Listener();
        try (ServerSocket socket = new ServerSocket(0)) {
            // apiHttpsUrl is a static field, changed here for the rest of this test. The port is
            // closed when the try block ends, so the connection is refused.
            SdkConstants.apiHttpsUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
        HttpUtils.request(context, SdkConstants.apiHttpsUrl + SdkConstants.isBindPath, none, refused);
        MainLooperWait.until(() -> notFound.done() && refused.done());

        assertEquals("1011", notFound.code);
        assertEquals("Not Found", notFound.msg);
        assertEquals("0", refused.code);
        // A refused connection gives code 0 with the exception text as message; the message is
        // also passed as the assertion text.
        assertTrue(refused.msg, refused.msg.startsWith("java.net.ConnectException"));
    }
}
