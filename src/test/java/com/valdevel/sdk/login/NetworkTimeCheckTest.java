/*
 * Checks RegistrationManager.checkNetworkTime against the Date header sent by ServerStandIn,
 * shifted by a set number of seconds. The check's result is 1 when the clock is accepted and 2
 * when it is refused.
 */
package com.valdevel.sdk.login;

import static org.junit.Assert.assertEquals;

import com.valdevel.sdk.MainLooperWait;
import com.valdevel.server.ServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The clock check that gates login and registration, against the stand-in's Date header. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTimeCheckTest {
    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = ServerStandIn.start();
        server.pointSdkAtMe();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each call gets its own list and waits on the main looper until the callback has added a
     * result, so no earlier result is counted.
     */
    private int check() throws InterruptedException {
        final List<Integer> results = new ArrayList<>();
        RegistrationManager.checkNetworkTime(results::add);
        MainLooperWait.until(() -> !results.isEmpty());
        return results.get(0);
    }

    @Test
    public void passesWithinFiveMinutesAndRefusesMore() throws Exception {
        // Skews of 0 and -280 s pass, while 600 and -310 s are refused, so the bound lies between
        // 280 and 310 s on either side.
        assertEquals(1, check());
        server.setDateSkewSeconds(-280);
        assertEquals(1, check());
        server.setDateSkewSeconds(600);
        assertEquals(2, check());
        server.setDateSkewSeconds(-310);
        assertEquals(2, check());
    }
}
