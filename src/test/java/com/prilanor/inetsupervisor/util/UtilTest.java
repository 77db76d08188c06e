package com.prilanor.inetsupervisor.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The version check and the GPS time that the screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void versionIsComparedPartByPartAsNumbers() {
        // the app is 1.0
        assertTrue(AppUtill.isVersionOutDated(RuntimeEnvironment.getApplication(), "1.0.1"));
        assertTrue(AppUtill.isVersionOutDated(RuntimeEnvironment.getApplication(), "1.10"));
        assertFalse(AppUtill.isVersionOutDated(RuntimeEnvironment.getApplication(), "1.0"));
        assertFalse(AppUtill.isVersionOutDated(RuntimeEnvironment.getApplication(), "0.9.9"));
    }

    @Test
    public void gpsTimeIsShownInLocalTimeOrLeftAsItCame() {
        TimeZone local = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Jerusalem"));
        try {
            assertEquals("15/03/2024 12:15:00", DateUtil.getDateFormatted("240315101500"));
            assertEquals("unknown", DateUtil.getDateFormatted("unknown"));
        } finally {
            TimeZone.setDefault(local);
        }
    }
}
