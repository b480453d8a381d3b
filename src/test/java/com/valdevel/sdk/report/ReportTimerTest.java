/*
 * Checks that ReportTimer.setStatus leaves the static status at the last value passed, whether its
 * context is null or an activity.
 */
package com.valdevel.sdk.report;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The statuses ValdeVelSDK's login, onResume, onStop and release set. */
@RunWith(RobolectricTestRunner.class)
public class ReportTimerTest {

    /**
     * Statuses are set in the order 2, 1, 3, 2, 4, so a step back from 3 to 2 must be taken as
     * well as steps forward.
     */
    @Test
    public void keepsTheLastStatusWithOrWithoutContext() {
        // Before init the adapter forwards a null activity.
        ReportTimer.setStatus(null, 2);
        // A null context still updates the status.
        assertEquals(2, ReportTimer.status);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReportTimer.setStatus(activity, 1);
        assertEquals(1, ReportTimer.status);
        ReportTimer.setStatus(activity, 3);
        assertEquals(3, ReportTimer.status);
        ReportTimer.setStatus(activity, 2);
        assertEquals(2, ReportTimer.status);
        ReportTimer.setStatus(activity, 4);
        assertEquals(4, ReportTimer.status);
    }
}
