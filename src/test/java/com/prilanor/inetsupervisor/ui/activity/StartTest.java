package com.prilanor.inetsupervisor.ui.activity;

import android.content.Intent;

import com.prilanor.inetsupervisor.app.App;
import com.prilanor.inetsupervisor.util.RuntimeData;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 1: the app starts from its manifest, PinActivity opens and the TCP link comes up.
 */
public class StartTest extends FleetTest {

    @Test
    public void launcherOpensPinActivityConnected() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(PinActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(app instanceof App);

        PinActivity pin = open(PinActivity.class, launch);
        waitFor("the TCP link", App::isSocketOpened);
        assertEquals(pin, RuntimeData.getInstance().getTopActivity());
    }
}
