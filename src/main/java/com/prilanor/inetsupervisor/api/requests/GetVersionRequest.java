/*
 * Builds a GET call to the version URL with no parameters; GetVersionResponseParser turns the
 * reply into a GetVersionResponseModel for the callback.
 */
package com.prilanor.inetsupervisor.api.requests;

import com.prilanor.inetsupervisor.api.ApiConstants;
import com.prilanor.inetsupervisor.api.BaseMapParameterRequest;
import com.prilanor.inetsupervisor.api.parsers.GetVersionResponseParser;
import com.prilanor.inetsupervisor.api.response.GetVersionResponseModel;
import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.http.RequestMethod;

public class GetVersionRequest extends BaseMapParameterRequest<GetVersionResponseModel> {


    public GetVersionRequest(HttpCallback<GetVersionResponseModel> callback) {
        // The map is null, and prepareParams below never calls addParamsFromMap, so this class
        // adds no parameters.
        super(RequestMethod.GET, new GetVersionResponseParser(), callback, null);
    }

    @Override
    public String getUrl() {
        return ApiConstants.getVersionUrl();
    }

    @Override
    public void prepareParams() {

    }
}
