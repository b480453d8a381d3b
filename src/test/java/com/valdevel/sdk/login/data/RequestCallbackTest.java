package com.valdevel.sdk.login.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestCallbackTest {

    /** The login dialog's cancel (LoginManager.onCancel) drops the replies of requests already sent, not later ones. */
    @Test
    public void cancelAllCancelsEarlierCallbacksOnly() {
        RequestCallback pending = new RequestCallback();
        assertFalse(pending.isCancelled());
        RequestCallback.cancelAll();
        RequestCallback later = new RequestCallback();
        assertTrue(pending.isCancelled());
        assertFalse(later.isCancelled());
    }
}
