/*
 * Application subclass that sets up crash reporting and shared helpers at start, keeps itself in a
 * static field, and offers static calls that restart and bind TcpService. Both bind paths store
 * the service binder in one static field, which isSocketOpened reads. The callback variant also
 * reports connect and disconnect through a stored AppServiceConnected. The static methods
 * dereference app, so they can run only after onCreate has set it.
 */
package com.prilanor.inetsupervisor.app;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.prilanor.inetsupervisor.service.TcpService;
import com.prilanor.inetsupervisor.util.RuntimeData;
import com.prilanor.inetsupervisor.util.SoundUtil;
import com.galberex.commonslib.CommonsCore;
import com.galberex.commonslib.logger.KLog;

import io.fabric.sdk.android.Fabric;

public class App extends Application {
    private static final String TAG = "App";


    private static App app;

    private AppServiceConnected callback;


    @Override
    public void onCreate() {

        super.onCreate();
        Fabric.with(this, new Crashlytics());

        KLog.setEnabled(false);

        CommonsCore.init(this);
        RuntimeData.init(this);
        SoundUtil.init(this);

        // Set last; bindTcpService and TcpServiceConnectionCallback read this field, and it stays
        // null until here.
        app = this;
    }

    @Override
    protected void attachBaseContext(Context base) {

        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so that classes in secondary dex
        // files can load.
        MultiDex.install(this);
    }

    public static void bindTcpService() {
        // Stopping and then starting makes it a started service again, so it keeps running even
        // after this binding goes away.
        app.stopService(new Intent(app, TcpService.class));
        app.startService(new Intent(app, TcpService.class));
        app.bindService(new Intent(app, TcpService.class), new TcpServiceConnection(), Context.BIND_AUTO_CREATE);
    }


    public static void bindTcpService(AppServiceConnected callback) {
        // Stored on the instance because TcpServiceConnectionCallback reports through
        // app.callback.
        app.callback = callback;
        app.stopService(new Intent(app, TcpService.class));

        app.startService(new Intent(app, TcpService.class));
        app.bindService(new Intent(app, TcpService.class), new TcpServiceConnectionCallback(app.callback), Context.BIND_AUTO_CREATE);
    }


    private static class TcpServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (TcpService.Binder) service;

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    private static class TcpServiceConnectionCallback implements ServiceConnection {

        public TcpServiceConnectionCallback(AppServiceConnected callback) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (TcpService.Binder) service;
            app.callback.onConnected();

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            app.callback.onDisConnected();
        }
    }

    /**
     * Shared by both connection classes; it is null until the first onServiceConnected, so
     * isSocketOpened returns false before then.
     */
    private static TcpService.Binder binder;

    public static boolean isSocketOpened() {
        KLog.e("is socket opened "+(binder != null && binder.getService().isSocketOpened()));
        return binder != null && binder.getService().isSocketOpened();
    }


    /**
     * Callbacks for the TCP service connection
     */
    public interface AppServiceConnected {

        public void onConnected();

        public void onDisConnected();
    }

}
