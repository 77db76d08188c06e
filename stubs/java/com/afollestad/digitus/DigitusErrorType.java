// Stand-in for the Digitus fingerprint library's error kinds.
package com.afollestad.digitus;

public enum DigitusErrorType {
    /** The device has no fingerprint hardware (or runs below Android 6). */
    FINGERPRINT_NOT_SUPPORTED,
    NO_ENROLLED_FINGERPRINTS,
    PERMISSION_DENIED,
    /** A finger was read but not recognized; listening goes on. */
    FINGERPRINT_NOT_RECOGNIZED,
    /** The platform ended authentication with an error. */
    AUTHENTICATION_ERROR
}
