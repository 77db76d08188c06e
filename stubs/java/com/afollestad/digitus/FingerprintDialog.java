// Stand-in for the Digitus fingerprint library's dialog: only its callback and stage types are
// used here; no dialog is shown.
package com.afollestad.digitus;

public class FingerprintDialog {
    public enum Stage {
        FINGERPRINT,
        PASSWORD
    }

    public interface Callback {
        void onFingerprintDialogVerifyPassword(FingerprintDialog dialog, String password);

        void onFingerprintDialogAuthenticated();

        void onFingerprintDialogCancelled();

        void onFingerprintDialogStageUpdated(FingerprintDialog dialog, Stage stage);
    }
}
