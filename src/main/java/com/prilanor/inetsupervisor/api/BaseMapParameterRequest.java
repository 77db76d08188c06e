/*
 * Base for HTTP requests whose parameters arrive as a string map; it passes the method, parser and
 * callback on to the library's HttpRequest.
 */
package com.prilanor.inetsupervisor.api;

import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.http.HttpParser;
import com.galberex.commonslib.http.HttpRequest;
import com.galberex.commonslib.http.RequestMethod;

import java.util.Map;

public abstract class BaseMapParameterRequest<T> extends HttpRequest<T> {

    private Map<String, String> parameterMap;

    public BaseMapParameterRequest(RequestMethod requestMethod, HttpParser<T> parser, HttpCallback<T> callback, Map<String, String> parameterMap) {
        super(requestMethod, parser, callback);
        this.parameterMap = parameterMap;
    }

    /**
     * Copies every map entry into the request parameters. Subclasses must call it themselves, and
     * a null map throws here.
     */
    protected void addParamsFromMap() {
        for (Map.Entry<String, String> entry : parameterMap.entrySet()) {
            addParam(entry.getKey(), entry.getValue());
        }
    }
}
