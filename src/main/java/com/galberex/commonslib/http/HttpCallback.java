package com.galberex.commonslib.http;

/**
 * Called on the main thread with the parsed model of a 2xx reply, or with the status of any other
 * reply. A failed connection or parse reports the status it got, or 0 when there was none.
 */
public interface HttpCallback<T> {
    void onSuccess(T model, int statusCode);

    void onHttpError(int statusCode);
}
