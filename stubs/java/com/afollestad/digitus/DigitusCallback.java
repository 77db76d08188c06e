// Stand-in for the Digitus fingerprint library's callback.
package com.afollestad.digitus;

public interface DigitusCallback {
    void onDigitusReady(Digitus digitus);

    void onDigitusListening(boolean listening);

    void onDigitusAuthenticated(Digitus digitus);

    void onDigitusError(Digitus digitus, DigitusErrorType type, Exception e);
}
