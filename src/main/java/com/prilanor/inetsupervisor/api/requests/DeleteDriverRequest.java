/*
 * Builds a POST call to the delete-driver URL, sending the caller's map as its parameters and
 * parsing the reply with DriverResponseParser into a DriverResponse for the callback.
 */
package com.prilanor.inetsupervisor.api.requests;

import com.prilanor.inetsupervisor.api.ApiConstants;
import com.prilanor.inetsupervisor.api.BaseMapParameterRequest;
import com.prilanor.inetsupervisor.api.parsers.DriverResponseParser;
import com.prilanor.inetsupervisor.api.response.DriverResponse;
import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.http.RequestMethod;

import java.util.Map;

public class DeleteDriverRequest extends BaseMapParameterRequest<DriverResponse> {
    public DeleteDriverRequest(HttpCallback<DriverResponse> callback, Map<String, String> map) {
        // Sent with POST, while UpdateDriverRequest sends its driver change with PUT.
        super(RequestMethod.POST, new DriverResponseParser(), callback, map);
    }

    @Override
    public String getUrl() {
        return ApiConstants.getDeleteDriverUrl();
    }

    @Override
    public void prepareParams() {
        addParamsFromMap();
    }
}
