package com.prilanor.inetsupervisor.api.requests;

import com.prilanor.inetsupervisor.api.ApiConstants;
import com.prilanor.inetsupervisor.api.BaseMapParameterRequest;
import com.prilanor.inetsupervisor.api.parsers.VerifyCodeParser;
import com.prilanor.inetsupervisor.api.response.BaseResponseModel;
import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.http.RequestMethod;

import java.util.Map;

/**
 * Sent with PUT to the URL from getVerifyCodeUrl. Like SendPushRequest, it yields a plain
 * BaseResponseModel, here parsed by VerifyCodeParser.
 */
public class VerifyCodeRequest extends BaseMapParameterRequest<BaseResponseModel>{
    public VerifyCodeRequest(HttpCallback<BaseResponseModel> callback, Map<String, String> map) {
        super(RequestMethod.PUT, new VerifyCodeParser(), callback, map);
    }

    @Override
    public String getUrl() {
        return ApiConstants.getVerifyCodeUrl();
    }

    @Override
    public void prepareParams() {
        addParamsFromMap();
    }
}
