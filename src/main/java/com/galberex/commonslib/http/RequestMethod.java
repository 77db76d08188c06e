/*
 * HTTP verbs for HttpRequest; each constant's name becomes the request method.
 */
package com.galberex.commonslib.http;

public enum RequestMethod {
    GET, POST, PUT
}
