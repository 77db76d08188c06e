/*
 * Robolectric tests of how the TCP link is lost and opened again. With MainActivity open, a drop
 * shows the "reconnecting" dialog until a new link is up. A drop with no screen open leaves a
 * pending error that the next screen reports and clears. The PIN screen reconnects without a
 * dialog. Further tests cover destroying the service, a later start's link outliving an earlier
 * one, and splitting replies that arrive in one read. Tests that close the shared fleet server
 * start it again on the same ports.
 */
package com.prilanor.inetsupervisor.ui.activity;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.prilanor.inetsupervisor.R;
import com.prilanor.inetsupervisor.app.App;
import com.prilanor.inetsupervisor.service.ReceivedMessage;
import com.prilanor.inetsupervisor.util.RuntimeData;

import de.greenrobot.event.EventBus;
import fleet.FleetServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A lost TCP link is reported and opened again.
 */
public class ReconnectTest extends FleetTest {

    /**
     * Closing and starting the fleet server drops the app's link while leaving a server to
     * reconnect to.
     */
    private void restartFleet() throws Exception {
        fleet.close();
        fleet = FleetServer.start(DATA, 18080, 18158);
    }

    private Dialog reconnectDialog() {
        // Finds the shown dialog by its message text; it returns null when none shows the
        // reconnecting text.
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
        // One second of looper time lets the app react to the new link and dismiss the dialog
        // before it is checked.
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
        fleet.close();
        // With no screen open, the drop is only recorded as a pending error in RuntimeData.
        waitFor("the pending error", () -> RuntimeData.getInstance().isErrorOcured());
        assertFalse(App.isSocketOpened());
        fleet = FleetServer.start(DATA, 18080, 18158);

        open(MainActivity.class);
        // Opening MainActivity consumes the pending error and shows the reconnect dialog in its
        // place.
        assertFalse(RuntimeData.getInstance().isErrorOcured());
        assertNotNull(reconnectDialog());
        waitForNewLink(reconnectDialog());
    }

    @Test
    public void pinActivityReconnectsWithoutADialog() throws Exception {
        open(PinActivity.class);
        waitFor("the TCP link", App::isSocketOpened);
        fleet.close();
        waitFor("the link to drop", () -> !App.isSocketOpened());
        fleet = FleetServer.start(DATA, 18080, 18158);
        waitFor("a new link", App::isSocketOpened);
        assertNull(reconnectDialog());
    }

    @Test
    public void destroyedServiceLeavesNoLinkBehind() throws Exception {
        open(PinActivity.class);
        waitFor("the TCP link", App::isSocketOpened);
        // After onDestroy, five seconds of looper time pass so no queued reconnect brings a link
        // back.
        tcpService().onDestroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(App.isSocketOpened());
    }

    @Test
    public void linkOfALaterStartOutlivesTheEarlierOne() throws Exception {
        try (ServerSocket server = tcpServer()) {
            // Two starts with ids 1 and 2 each queue a connect task against the listening socket.
            tcpService().onStartCommand(null, 0, 1);
            tcpService().onStartCommand(null, 0, 2);
            // the server drops the first link; the second start's task then connects
            server.accept().close();
            try (Socket second = server.accept()) {
                // The socket opens on a background thread, so the test busy-waits in 10 ms steps.
                while (!tcpService().isSocketOpened()) {
                    Thread.sleep(10);
                }
                idle();
                assertTrue(tcpService().isSocketOpened());
            }
        }
    }

    /**
     * Collects payloads in arrival order from EventBus, which calls onEvent for each
     * ReceivedMessage posted while this test is registered.
     */
    private final List<String> received = new ArrayList<>();

    public void onEvent(ReceivedMessage message) {
        received.add(message.payload);
    }

    @Test
    public void repliesReadTogetherArePostedOneByOne() throws Exception {
        try (ServerSocket server = tcpServer()) {
            // Registered before the service starts so no message posted on the new link is missed.
            EventBus.getDefault().register(this);
            tcpService().onStartCommand(null, 0, 1);
            try (Socket phone = server.accept()) {
                // Both frames are written in one call so they can arrive in one read; each ends
                // with '#', and each must be posted on its own, in order.
                phone.getOutputStream().write("*KS,TC,6001,1#*KS,SP,6001,0#".getBytes("UTF-8"));
                waitFor("the replies", () -> !received.isEmpty());
            }
        }
        assertEquals(Arrays.asList("*KS,TC,6001,1#", "*KS,SP,6001,0#"), received);
    }
}
