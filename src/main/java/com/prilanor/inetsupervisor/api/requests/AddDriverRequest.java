/*
 * Builds a POST call to the add-driver URL from ApiConstants, sending the caller's map as its
 * parameters; DriverResponseParser turns the reply into a DriverResponse for the callback.
 */
package com.prilanor.inetsupervisor.api.requests;

import com.prilanor.inetsupervisor.api.ApiConstants;
import com.prilanor.inetsupervisor.api.BaseMapParameterRequest;
import com.prilanor.inetsupervisor.api.parsers.DriverResponseParser;
import com.prilanor.inetsupervisor.api.response.DriverResponse;
import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.http.RequestMethod;

import java.util.Map;

public class AddDriverRequest extends BaseMapParameterRequest<DriverResponse>{
    public AddDriverRequest(HttpCallback<DriverResponse> callback, Map<String, String> map) {
        // The delete and update driver requests use the same parser and reply type.
        super(RequestMethod.POST, new DriverResponseParser(), callback, map);
    }

    @Override
    public String getUrl() {
        return ApiConstants.getAddDriverUrl();
    }

    @Override
    public void prepareParams() {
        addParamsFromMap();
    }
}
