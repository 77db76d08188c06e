package com.prilanor.inetsupervisor.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.prilanor.inetsupervisor.app.App;
import com.prilanor.inetsupervisor.service.TcpService;
import com.prilanor.inetsupervisor.util.RuntimeData;
import com.prilanor.inetsupervisor.util.SoundUtil;

import butterknife.internal.DebouncingOnClickListener;
import de.greenrobot.event.EventBus;
import fleet.FleetServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as its host would, against the stand-in fleet server on this machine (the build
 * points the app at it): services the app starts are created and started, the TCP service's
 * binder reaches App, activities are kept on a stack, paused under a new one, destroyed once
 * finished (or cleared with their task), and the one below resumes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FleetTest {
    protected static final Path DATA = Paths.get("stubs/fleet/fleet-data.txt");

    protected Application app;
    protected FleetServer fleet;
    private final Map<String, ServiceController<?>> services = new HashMap<>();
    private final List<ActivityController<?>> stack = new ArrayList<>();
    private int startId;
    private String fleetPort;

    @Before
    public void startHost() throws Exception {
        // the app's singletons outlive a test in Robolectric's class loader: start each test afresh
        clearStatic(EventBus.class, "defaultInstance");
        clearStatic(RuntimeData.class, "instance");
        clearStatic(SoundUtil.class, "instance");
        clearStatic(App.class, "binder");
        clearStatic(FirebaseApp.class, "instance");
        clearStatic(FirebaseInstanceId.class, "instance");
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        app = RuntimeEnvironment.getApplication();
        // the user allowed what PinActivity asks for
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RuntimeData.init(app);
        SoundUtil.init(app);
        fleet = FleetServer.start(DATA, 18080, 18158);
        fleetPort = System.getProperty("inetsupervisor.tcp.port");
        ServiceController<TcpService> tcp = Robolectric.buildService(TcpService.class).create();
        services.put(TcpService.class.getName(), tcp);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TcpService.class), tcp.get().onBind(null));
    }

    /**
     * Restarts the fleet server with a line of its data changed.
     */
    protected void serveWith(String line, String replacement) throws Exception {
        Path copy = Files.createTempFile("fleet", ".txt");
        Files.write(copy, new String(Files.readAllBytes(DATA), "UTF-8").replace(line, replacement).getBytes("UTF-8"));
        fleet.close();
        fleet = FleetServer.start(copy, 18080, 18158);
    }

    /**
     * A TCP server of the test's own on a free loopback port, which the app's next link goes to
     * (until the test ends).
     */
    protected ServerSocket tcpServer() throws Exception {
        ServerSocket server = new ServerSocket(0, 2, InetAddress.getLoopbackAddress());
        server.setSoTimeout(10000);
        System.setProperty("inetsupervisor.tcp.port", String.valueOf(server.getLocalPort()));
        return server;
    }

    @After
    public void stopHost() throws Exception {
        System.setProperty("inetsupervisor.tcp.port", fleetPort);
        fleet.close();
        // the TCP readers end with their sockets, and the connections still queued behind them fail
        // on the closed port: let them all finish before the next test's server takes the port
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        Object serial = AsyncTask.SERIAL_EXECUTOR;
        Field queued = serial.getClass().getDeclaredField("mTasks");
        Field running = serial.getClass().getDeclaredField("mActive");
        queued.setAccessible(true);
        running.setAccessible(true);
        for (int i = 0; i < 500 && (pool.getActiveCount() > 0 || running.get(serial) != null
                || !((java.util.Collection<?>) queued.get(serial)).isEmpty()); i++) {
            Thread.sleep(10);
        }
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    protected TcpService tcpService() {
        return (TcpService) services.get(TcpService.class.getName()).get();
    }

    /**
     * Starts the services the app asked for, runs what is due on the main thread, and destroys the
     * activities that finished.
     */
    protected void idle() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<?> service = services.get(name);
            if (service == null) {
                service = Robolectric.buildService(serviceClass(name), intent).create();
                services.put(name, service);
            }
            service.withIntent(intent).startCommand(0, ++startId);
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                close(i);
                if (i == stack.size() && i > 0) {
                    stack.get(i - 1).restart().resume();
                }
            }
        }
    }

    private void close(int index) {
        ActivityController<?> controller = stack.remove(index);
        if (index == stack.size()) {
            controller.pause().stop();
        }
        controller.destroy();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends android.app.Service> serviceClass(String name) {
        try {
            return (Class<? extends android.app.Service>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A user's tap: ButterKnife takes one click a frame, so the frame ends after it.
     */
    protected void click(android.view.View view) {
        view.performClick();
        idle();
    }

    /**
     * Lets the app and the fleet server talk until the condition holds (ten seconds at most).
     */
    protected void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 1000) {
                fail("timed out waiting for " + what);
            }
            idle();
            Thread.sleep(10);
        }
    }

    /**
     * Opens an activity on top of the stack, as the launcher or a started intent would.
     */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                close(stack.size() - 1);
            }
        } else if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        stack.add(controller);
        return controller.get();
    }

    /**
     * The user leaves the app for a while and comes back to the same screen. The app reads the
     * wall clock, which Robolectric does not move: the time it went away is moved back instead.
     */
    protected void leaveFor(java.time.Duration away) {
        ActivityController<?> top = stack.get(stack.size() - 1);
        top.pause().stop();
        RuntimeData.getInstance().setWentInBackground(RuntimeData.getInstance().getWentInBackground() - away.toMillis());
        top.restart().resume();
    }

    protected <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(app, type));
    }

    /**
     * The first view of the type under the root, such as the text field of a dialog.
     */
    protected static <V extends android.view.View> V find(android.view.View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                V view = find(group.getChildAt(i), type);
                if (view != null) {
                    return view;
                }
            }
        }
        return null;
    }

    /**
     * Registers an account admin through PinActivity, as a user fills its form, and returns the
     * PinActivity that reopens once the TCP login has brought the car list.
     */
    protected PinActivity registerAdmin(String car, String customer, String card, boolean manager) throws Exception {
        PinActivity form = open(PinActivity.class);
        answer(dialog(form, "ORCA"), android.support.v7.app.AlertDialog.BUTTON_POSITIVE);
        if (manager) {
            click(form.manager);
        }
        form.carNumber.setText(car);
        form.idnumber.setText(customer);
        form.card.setText(card);
        click(form.login);
        waitFor("the registration", this::activityStarted);
        PinActivity pin = openStarted(PinActivity.class);
        waitFor("the car list", () -> RuntimeData.getInstance().getCars() != null);
        return pin;
    }

    /**
     * Registers a driver by car and phone, and returns the PinActivity that reopens with the
     * confirmation dialog.
     */
    protected PinActivity registerDriver(String car, String phone) throws Exception {
        PinActivity form = open(PinActivity.class);
        click(form.driver);
        form.carNumber.setText(car);
        form.phoneNumber.setText(phone);
        click(form.login);
        waitFor("PinActivity to reopen", this::activityStarted);
        return openStarted(PinActivity.class);
    }

    protected PinActivity registerSingle() throws Exception {
        PinActivity pin = registerAdmin("12-345-67", "123456789", "4321", false);
        waitFor("the PIN pad", () -> pin.llkeypad.getVisibility() == android.view.View.VISIBLE);
        return pin;
    }

    /**
     * Taps the PIN on the keypad, whose keys are 1 to 5 and '*'.
     */
    protected void typePin(PinActivity pin, String digits) {
        android.view.View[] keys = {pin.mKey1, pin.mKey2, pin.mKey3, pin.mKey4, pin.mKey5};
        for (char digit : digits.toCharArray()) {
            click(digit == '*' ? pin.mKey6 : keys[digit - '1']);
        }
    }

    /**
     * The dialog of the dialog fragment shown under the tag.
     */
    protected static android.support.v7.app.AlertDialog dialog(android.support.v4.app.FragmentActivity activity, String tag) {
        android.support.v4.app.DialogFragment fragment =
                (android.support.v4.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return (android.support.v7.app.AlertDialog) fragment.getDialog();
    }

    protected void answer(android.support.v7.app.AlertDialog dialog, int button) {
        click(dialog.getButton(button));
    }

    protected boolean activityStarted() {
        return shadowOf(app).peekNextStartedActivity() != null;
    }

    /**
     * Opens the activity that the app started last.
     */
    protected <T extends Activity> T openStarted(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            fail("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        return open(type, intent);
    }
}
