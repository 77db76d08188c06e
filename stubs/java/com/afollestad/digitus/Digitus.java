// Stand-in for the Digitus fingerprint library: hands on to the platform's FingerprintManager and
// reports through DigitusCallback (an error at once where there is no fingerprint hardware).
package com.afollestad.digitus;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

public class Digitus {
    private static Digitus instance;

    private final Activity activity;
    private final int requestCode;
    private final DigitusCallback callback;
    private FingerprintManager manager;
    private CancellationSignal cancellation;

    private Digitus(Activity activity, int requestCode, DigitusCallback callback) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.callback = callback;
    }

    /**
     * Replaces an earlier instance and reports ready or an error to callback. keyName is not used:
     * the platform checks the finger, no keystore key is made. requestCode is the one the
     * USE_FINGERPRINT permission is asked with (see handleResult).
     */
    public static Digitus init(Activity activity, String keyName, int requestCode, DigitusCallback callback) {
        deinit();
        instance = new Digitus(activity, requestCode, callback);
        instance.setUp();
        return instance;
    }

    public static Digitus get() {
        return instance;
    }

    /**
     * Stops listening and drops the instance.
     */
    public static void deinit() {
        if (instance != null && instance.cancellation != null) {
            instance.cancellation.cancel();
        }
        instance = null;
    }

    private void setUp() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            error(DigitusErrorType.FINGERPRINT_NOT_SUPPORTED, "No fingerprint hardware");
            return;
        }
        if (activity.checkSelfPermission(Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.USE_FINGERPRINT}, requestCode);
            return;
        }
        FingerprintManager fingerprintManager = activity.getSystemService(FingerprintManager.class);
        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
            error(DigitusErrorType.FINGERPRINT_NOT_SUPPORTED, "No fingerprint hardware");
        } else if (!fingerprintManager.hasEnrolledFingerprints()) {
            error(DigitusErrorType.NO_ENROLLED_FINGERPRINTS, "No fingerprints enrolled");
        } else {
            manager = fingerprintManager;
            callback.onDigitusReady(this);
        }
    }

    /**
     * Goes on with init once the USE_FINGERPRINT permission request comes back.
     */
    public void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setUp();
        } else {
            error(DigitusErrorType.PERMISSION_DENIED, "USE_FINGERPRINT was not granted");
        }
    }

    /**
     * Does nothing until ready was reported.
     */
    public void startListening() {
        if (manager == null) {
            return;
        }
        if (cancellation != null) {
            cancellation.cancel();
        }
        cancellation = new CancellationSignal();
        manager.authenticate(null, cancellation, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                cancellation = null;
                callback.onDigitusListening(false);
                callback.onDigitusAuthenticated(Digitus.this);
            }

            @Override
            public void onAuthenticationFailed() {
                error(DigitusErrorType.FINGERPRINT_NOT_RECOGNIZED, "Fingerprint not recognized");
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence message) {
                cancellation = null;
                callback.onDigitusListening(false);
                error(DigitusErrorType.AUTHENTICATION_ERROR, String.valueOf(message));
            }
        }, null);
        callback.onDigitusListening(true);
    }

    private void error(DigitusErrorType type, String message) {
        callback.onDigitusError(this, type, new Exception(message));
    }
}
