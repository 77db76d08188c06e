/*
 * Factories that subclasses call to get typed preference wrappers, each built on the default
 * SharedPreferences of the context stored by CommonsCore. The one-argument forms pass their fixed
 * default to the two-argument ones. Each call makes a new wrapper, so callers share only the
 * stored values, not wrapper objects.
 */
package com.galberex.commonslib.prefrences;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.galberex.commonslib.CommonsCore;

import info.metadude.android.typedpreferences.BooleanPreference;
import info.metadude.android.typedpreferences.IntPreference;
import info.metadude.android.typedpreferences.StringPreference;

/**
 * Typed preferences over the app's default SharedPreferences. Without a default, a string reads ""
 * until set, a boolean false and an int 0.
 */
public class BasePreferenceUtil {

    /**
     * Looked up again on every call, so CommonsCore.init must have run before any preference is
     * created.
     */
    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(CommonsCore.context);
    }

    protected static StringPreference stringPreference(String key) {
        return stringPreference(key, "");
    }

    /**
     * The default only applies on reads of a key that has never been stored.
     */
    protected static StringPreference stringPreference(String key, String defaultValue) {
        return new StringPreference(preferences(), key, defaultValue);
    }

    protected static BooleanPreference booleanPreference(String key) {
        return booleanPreference(key, false);
    }

    protected static BooleanPreference booleanPreference(String key, boolean defaultValue) {
        return new BooleanPreference(preferences(), key, defaultValue);
    }

    protected static IntPreference intPreference(String key) {
        return intPreference(key, 0);
    }

    protected static IntPreference intPreference(String key, int defaultValue) {
        return new IntPreference(preferences(), key, defaultValue);
    }
}
