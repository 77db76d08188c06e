/*
 * Builds a POST call to the register-user URL, sending the caller's map as parameters; RUserParser
 * turns the reply into an RUserResponse for the callback.
 */
package com.prilanor.inetsupervisor.api.requests;

import com.prilanor.inetsupervisor.api.ApiConstants;
import com.prilanor.inetsupervisor.api.BaseMapParameterRequest;
import com.prilanor.inetsupervisor.api.parsers.RUserParser;
import com.prilanor.inetsupervisor.api.response.RUserResponse;
import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.http.RequestMethod;

import java.util.Map;

public class RegisterUserRequest extends BaseMapParameterRequest<RUserResponse>{
    public RegisterUserRequest(HttpCallback<RUserResponse> callback, Map<String, String> map) {
        // The reply type is RUserResponse, not the RegisterUserResponse class in the response
        // package.
        super(RequestMethod.POST, new RUserParser(), callback, map);
    }

    @Override
    public String getUrl() {
        return ApiConstants.getRegisterUserUrl();
    }

    @Override
    public void prepareParams() {
        addParamsFromMap();
    }
}
