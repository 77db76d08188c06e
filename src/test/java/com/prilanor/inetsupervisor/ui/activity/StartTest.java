package com.prilanor.inetsupervisor.ui.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.galberex.commonslib.CommonsCore;
import com.prilanor.inetsupervisor.R;
import com.prilanor.inetsupervisor.app.App;
import com.prilanor.inetsupervisor.util.PreferenceUtil;
import com.prilanor.inetsupervisor.util.RuntimeData;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app starts from its manifest, PinActivity opens, the TCP link comes up, the first
 * run asks for the terms and an older app is sent to the store.
 */
public class StartTest extends FleetTest {

    @Test
    public void launcherOpensPinActivityConnected() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(PinActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(app instanceof App);
        assertEquals(app, CommonsCore.context);

        PinActivity pin = open(PinActivity.class, launch);
        waitFor("the TCP link", App::isSocketOpened);
        assertEquals(pin, RuntimeData.getInstance().getTopActivity());

        answer(dialog(pin, "ORCA"), AlertDialog.BUTTON_POSITIVE);
        assertTrue(PreferenceUtil.terms().get());
        assertFalse(activityStarted());
    }

    @Test
    public void languageSwitchRedrawsAndAFailedVersionCheckIsTold() throws Exception {
        fleet.close();
        PinActivity pin = open(PinActivity.class);
        waitFor("the failed version check", () -> pin.getString(R.string.error_occurred).equals(ShadowToast.getTextOfLatestToast()));

        click(pin.english);
        assertEquals("en", PreferenceUtil.locale().get());
        assertEquals("Admin", pin.admin.getText().toString());
        click(pin.hebrew);
        assertEquals(pin.getString(R.string.admin), pin.admin.getText().toString());
        assertTrue(pin.hebrew.isSelected());
    }

    @Test
    public void olderAppIsSentToTheStore() throws Exception {
        serveWith("version|1.0|1", "version|1.1|1");
        open(PinActivity.class);
        waitFor("the version check", this::activityStarted);
        UpdateVersionActivity update = openStarted(UpdateVersionActivity.class);
        click(update.yes);
        assertEquals("https://play.google.com/store/apps/details?id=com.prilanor.inetsupervisor",
                shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(update.isFinishing());
    }
}
