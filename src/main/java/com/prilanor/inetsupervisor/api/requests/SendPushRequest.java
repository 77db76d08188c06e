package com.prilanor.inetsupervisor.api.requests;

import com.prilanor.inetsupervisor.api.ApiConstants;
import com.prilanor.inetsupervisor.api.BaseMapParameterRequest;
import com.prilanor.inetsupervisor.api.parsers.SendPushParser;
import com.prilanor.inetsupervisor.api.response.BaseResponseModel;
import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.http.RequestMethod;

import java.util.Map;

/**
 * Sent with PUT to the URL from getWrongPinNotificationUrl. The reply is a plain BaseResponseModel,
 * so callers get only the base fields.
 */
public class SendPushRequest extends BaseMapParameterRequest<BaseResponseModel>{
    public SendPushRequest(HttpCallback<BaseResponseModel> callback, Map<String, String> map) {
        super(RequestMethod.PUT, new SendPushParser(), callback, map);
    }

    @Override
    public String getUrl() {
        return ApiConstants.getWrongPinNotificationUrl();
    }

    @Override
    public void prepareParams() {
        addParamsFromMap();
    }
}
