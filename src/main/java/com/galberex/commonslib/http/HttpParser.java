package com.galberex.commonslib.http;

/**
 * Turns the body of a successful reply into the request's model.
 */
public interface HttpParser<T> {
    T parse(String data) throws Exception;
}
