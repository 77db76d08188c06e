/*
 * Ignores the response body and returns a new BaseResponseModel, so callers get no data from the
 * reply.
 */
package com.prilanor.inetsupervisor.api.parsers;

import com.prilanor.inetsupervisor.api.response.BaseResponseModel;
import com.galberex.commonslib.http.HttpParser;

public class SendPushParser implements HttpParser<BaseResponseModel> {
    @Override
    public BaseResponseModel parse(String data) throws Exception {
        return new BaseResponseModel();
    }
}
