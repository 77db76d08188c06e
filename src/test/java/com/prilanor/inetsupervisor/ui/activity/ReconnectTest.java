package com.prilanor.inetsupervisor.ui.activity;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.prilanor.inetsupervisor.R;
import com.prilanor.inetsupervisor.app.App;
import com.prilanor.inetsupervisor.util.RuntimeData;

import fleet.FleetServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 18: a lost TCP link is reported and opened again.
 */
public class ReconnectTest extends FleetTest {

    private void restartFleet() throws Exception {
        fleet.close();
        fleet = FleetServer.start(DATA, 18080, 18158);
    }

    private Dialog reconnectDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            if (message != null && message.getText().toString().equals(app.getString(R.string.reconnecting_please_wait))) {
                return dialog;
            }
        }
        return null;
    }

    private void waitForNewLink(Dialog reconnect) throws Exception {
        waitFor("a new link", App::isSocketOpened);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(reconnect.isShowing());
    }

    @Test
    public void lostLinkShowsTheReconnectDialogUntilConnectedAgain() throws Exception {
        registerSingle().finish();
        open(MainActivity.class);
        restartFleet();
        waitFor("the reconnect dialog", () -> reconnectDialog() != null && reconnectDialog().isShowing());
        waitForNewLink(reconnectDialog());
    }

    @Test
    public void linkLostWithoutAScreenIsReportedOnTheNextOne() throws Exception {
        registerSingle().finish();
        idle();
        restartFleet();
        waitFor("the pending error", () -> RuntimeData.getInstance().isErrorOcured());
        assertFalse(App.isSocketOpened());

        open(MainActivity.class);
        assertFalse(RuntimeData.getInstance().isErrorOcured());
        assertNotNull(reconnectDialog());
        waitForNewLink(reconnectDialog());
    }

    @Test
    public void pinActivityReconnectsWithoutADialog() throws Exception {
        open(PinActivity.class);
        waitFor("the TCP link", App::isSocketOpened);
        restartFleet();
        waitFor("the link to drop", () -> !App.isSocketOpened());
        waitFor("a new link", App::isSocketOpened);
        assertNull(reconnectDialog());
    }
}
