package com.prilanor.inetsupervisor.ui.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.prilanor.inetsupervisor.R;
import com.prilanor.inetsupervisor.app.App;
import com.prilanor.inetsupervisor.util.IntentUtil;
import com.prilanor.inetsupervisor.util.PreferenceUtil;
import com.prilanor.inetsupervisor.util.RuntimeData;
import com.galberex.commonslib.logger.KLog;

import java.util.Locale;

/**
 * Base of the app's screens. The resumed screen is RuntimeData's top activity, so the TCP service
 * and the push handler can reach it. A connection error that came while no screen was shown is
 * reported when the next one resumes, and after more than two minutes in the background the PIN
 * is asked again.
 */
public class BaseActivity extends AppCompatActivity {

    private AlertDialog reconnectDialog;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        changeToLocale(PreferenceUtil.locale().get());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        RuntimeData runtimeData = RuntimeData.getInstance();
        runtimeData.setTopActivity(this);
        if (!(this instanceof PinActivity) && runtimeData.check2MinutesForResume()) {
            IntentUtil.startPinActivity(this);
        }
        if (runtimeData.isErrorOcured()) {
            runtimeData.setErrorOcured(false);
            showConnectionErrorDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(reconnectCheck);
    }

    @Override
    protected void onPause() {
        super.onPause();
        RuntimeData runtimeData = RuntimeData.getInstance();
        if (runtimeData.getTopActivity() == this) {
            runtimeData.setTopActivity(null);
        }
        runtimeData.setWentInBackground(System.currentTimeMillis());
    }

    public void showLog(String message) {
        KLog.e(message);
    }

    /**
     * Applies the language to this screen and to the application, so toasts follow it too.
     */
    public void changeToLocale(String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        updateLocale(getResources(), locale);
        updateLocale(getApplicationContext().getResources(), locale);
    }

    @SuppressWarnings("deprecation")
    private static void updateLocale(Resources resources, Locale locale) {
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Called when the TCP link is lost: opens a new one and shows that the app reconnects until
     * the link is up.
     */
    public void showConnectionErrorDialog() {
        if (reconnectDialog == null) {
            reconnectDialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.reconnecting_please_wait)
                    .setCancelable(false)
                    .create();
        }
        reconnectDialog.show();
        App.bindTcpService();
        handler.removeCallbacks(reconnectCheck);
        handler.postDelayed(reconnectCheck, 1000);
    }

    /**
     * Polls every 1000 ms until the link is up, then dismisses the reconnect dialog.
     */
    private Runnable reconnectCheck = new Runnable() {
        @Override
        public void run() {
            if (App.isSocketOpened()) {
                reconnectDialog.dismiss();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };
}
