/*
 * Tests two per-car settings screens of the single account: sensitivity, picked on a
 * VerticalSeekBar, and the speed warning, picked on a SpeedMeterView. Each value is stored per car
 * id only once the server confirms it, and a refused update leaves the stored value alone. touch()
 * feeds raw MotionEvents so that each view's own touch mapping is exercised.
 */
package com.prilanor.inetsupervisor.ui.activity;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.prilanor.inetsupervisor.R;
import com.prilanor.inetsupervisor.api.response.Car;
import com.prilanor.inetsupervisor.util.PreferenceUtil;
import com.prilanor.inetsupervisor.util.RuntimeData;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The sensor sensitivity and the speed warning of the chosen car.
 */
public class CarSettingsTest extends FleetTest {

    @Test
    public void sensitivityIsKeptOnlyAfterASuccessfulReply() throws Exception {
        registerSingle().finish();
        SensorSensitivityActivity sensor = open(SensorSensitivityActivity.class);
        // the bar stands upright: a touch halfway up, at 50 of 90 from the top, is level 5
        touch(sensor.seekBar, MotionEvent.ACTION_DOWN, 1, sensor.seekBar.getHeight() * 50f / 90);
        touch(sensor.seekBar, MotionEvent.ACTION_UP, 1, sensor.seekBar.getHeight() * 50f / 90);
        // The bar's mapping gives 90 - 90 * 50 / 90 = 40, and progress 40 selects scale label 5
        // but not 6.
        assertEquals(40, sensor.seekBar.getProgress());
        assertTrue(sensor.scaleText5.isSelected());
        assertFalse(sensor.scaleText6.isSelected());
        click(sensor.set);
        waitFor("the reply", () -> sensor.getString(R.string.sensor_sensitivity_set).equals(ShadowToast.getTextOfLatestToast()));
        // The level is stored only after the success toast, that is after the server's reply.
        assertEquals(5, PreferenceUtil.sensorSensitivity("5001").get());

        // a car the phone lists and the server does not know
        RuntimeData.getInstance().getCars().add(Car.fromCSV("9999,99-999-99,1"));
        PreferenceUtil.chosenCarId().set("9999");
        sensor.seekBar.setProgress(90);
        click(sensor.set);
        waitFor("the refusal", () -> sensor.getString(R.string.update_failed).equals(ShadowToast.getTextOfLatestToast()));
        // The refused update leaves the value stored for 9999 at 1.
        assertEquals(1, PreferenceUtil.sensorSensitivity("9999").get());
    }

    @Test
    public void speedPickedOnTheMeterIsSetAndCancelled() throws Exception {
        registerSingle().finish();
        SpeedWarningActivity warning = open(SpeedWarningActivity.class);
        View meter = warning.speedMetar;
        // The bottom-right corner lies at angle 0 from the dial's bottom centre, which the meter
        // reads as its maximum, 200; only the ACTION_UP sends it.
        touch(meter, MotionEvent.ACTION_DOWN, meter.getWidth(), meter.getHeight());
        touch(meter, MotionEvent.ACTION_UP, meter.getWidth(), meter.getHeight());
        waitFor("the speed warning", () -> PreferenceUtil.speedWarning("5001").get() == 200);

        click(warning.cancelSpeedWarning);
        waitFor("the cancel", () -> warning.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, PreferenceUtil.speedWarning("5001").get());
        // Cancelling stores 0 and dims the meter to half alpha.
        assertEquals(0.5f, meter.getAlpha(), 0);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and event time are both now, with no meta keys.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
