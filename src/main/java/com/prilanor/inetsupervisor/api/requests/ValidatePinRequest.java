/*
 * Builds a POST call to the validate-pin URL, sending the caller's map as parameters;
 * ValidatePinParser turns the reply into a ValidatePinResponse for the callback.
 */
package com.prilanor.inetsupervisor.api.requests;

import com.prilanor.inetsupervisor.api.ApiConstants;
import com.prilanor.inetsupervisor.api.BaseMapParameterRequest;
import com.prilanor.inetsupervisor.api.parsers.ValidatePinParser;
import com.prilanor.inetsupervisor.api.response.ValidatePinResponse;
import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.http.RequestMethod;

import java.util.Map;

public class ValidatePinRequest extends BaseMapParameterRequest<ValidatePinResponse>{
    public ValidatePinRequest(HttpCallback<ValidatePinResponse> callback, Map<String, String> map) {
        super(RequestMethod.POST, new ValidatePinParser(), callback, map);
    }

    @Override
    public String getUrl() {
        return ApiConstants.getValidatePinUrl();
    }

    @Override
    public void prepareParams() {
        // Which keys the map needs is up to the caller; nothing here checks or adds any.
        addParamsFromMap();
    }
}
