/*
 * Builds a POST call to the car-log URL from ApiConstants, sending the caller's map as its
 * parameters; CarLogParser turns the reply into a CarLogResponse for the callback.
 */
package com.prilanor.inetsupervisor.api.requests;

import com.prilanor.inetsupervisor.api.ApiConstants;
import com.prilanor.inetsupervisor.api.BaseMapParameterRequest;
import com.prilanor.inetsupervisor.api.parsers.CarLogParser;
import com.prilanor.inetsupervisor.api.response.CarLogResponse;
import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.http.RequestMethod;

import java.util.Map;

public class CarLogRequest extends BaseMapParameterRequest<CarLogResponse>{
    public CarLogRequest(HttpCallback<CarLogResponse> callback, Map<String, String> map) {
        super(RequestMethod.POST, new CarLogParser(), callback, map);
    }

    @Override
    public String getUrl() {
        return ApiConstants.getCarLogUrl();
    }

    @Override
    public void prepareParams() {
        // Parameters come only from the map given to the constructor; nothing else is added here.
        addParamsFromMap();
    }
}
