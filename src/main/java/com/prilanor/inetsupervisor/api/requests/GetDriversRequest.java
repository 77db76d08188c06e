/*
 * Builds a GET call to the get-drivers URL, giving it the caller's map as parameters;
 * GetDriversResponseParser turns the reply into a GetDriversResponse for the callback.
 */
package com.prilanor.inetsupervisor.api.requests;

import com.prilanor.inetsupervisor.api.ApiConstants;
import com.prilanor.inetsupervisor.api.BaseMapParameterRequest;
import com.prilanor.inetsupervisor.api.parsers.GetDriversResponseParser;
import com.prilanor.inetsupervisor.api.response.GetDriversResponse;
import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.http.RequestMethod;

import java.util.Map;

public class GetDriversRequest extends BaseMapParameterRequest<GetDriversResponse>{
    public GetDriversRequest(HttpCallback<GetDriversResponse> callback, Map<String, String> map) {
        // GET, unlike the POST and PUT calls beside it; the map still reaches addParamsFromMap in
        // prepareParams.
        super(RequestMethod.GET, new GetDriversResponseParser(), callback, map);
    }

    @Override
    public String getUrl() {
        return ApiConstants.getGetDriversUrl();
    }

    @Override
    public void prepareParams() {
        addParamsFromMap();
    }
}
