/*
 * Builds a PUT call to the update-driver URL, sending the caller's map as parameters;
 * DriverResponseParser turns the reply into a DriverResponse for the callback.
 */
package com.prilanor.inetsupervisor.api.requests;

import com.prilanor.inetsupervisor.api.ApiConstants;
import com.prilanor.inetsupervisor.api.BaseMapParameterRequest;
import com.prilanor.inetsupervisor.api.parsers.DriverResponseParser;
import com.prilanor.inetsupervisor.api.response.DriverResponse;
import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.http.RequestMethod;

import java.util.Map;

public class UpdateDriverRequest extends BaseMapParameterRequest<DriverResponse>{
    public UpdateDriverRequest(HttpCallback<DriverResponse> callback, Map<String, String> map) {
        // PUT here, while the add and delete driver requests use POST with the same parser.
        super(RequestMethod.PUT, new DriverResponseParser(), callback, map);
    }

    @Override
    public String getUrl() {
        return ApiConstants.getUpdateDriverUrl();
    }

    @Override
    public void prepareParams() {
        addParamsFromMap();
    }
}
