/*
 * Builds a POST call to the push-log URL carrying a single push_token parameter; PushLogParser
 * turns the reply into a PushLogResponse for the callback.
 */
package com.prilanor.inetsupervisor.api.requests;

import com.prilanor.inetsupervisor.api.ApiConstants;
import com.prilanor.inetsupervisor.api.parsers.PushLogParser;
import com.prilanor.inetsupervisor.api.response.PushLogResponse;
import com.prilanor.inetsupervisor.util.PreferenceUtil;
import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.http.HttpRequest;
import com.galberex.commonslib.http.RequestMethod;

/**
 * Extends HttpRequest directly and takes no map.
 */
public class GetPushLogRequest extends HttpRequest<PushLogResponse>{
    public GetPushLogRequest(HttpCallback<PushLogResponse> callback) {
        super(RequestMethod.POST, new PushLogParser(), callback);
    }

    @Override
    public String getUrl() {
        return ApiConstants.getPushLogUrl();
    }

    @Override
    public void prepareParams() {
        // The token is read from PreferenceUtil when prepareParams runs, not when the request is
        // built.
        addParam("push_token", PreferenceUtil.pushToken().get());
    }
}
