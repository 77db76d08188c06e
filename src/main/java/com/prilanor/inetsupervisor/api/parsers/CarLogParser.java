/*
 * Stores the raw response body as the driver log id in preferences and returns an empty
 * CarLogResponse; nothing in the body is parsed.
 */
package com.prilanor.inetsupervisor.api.parsers;

import com.prilanor.inetsupervisor.api.response.CarLogResponse;
import com.prilanor.inetsupervisor.util.PreferenceUtil;
import com.galberex.commonslib.http.HttpParser;

public class CarLogParser implements HttpParser<CarLogResponse> {
    @Override
    public CarLogResponse parse(String data) throws Exception {
        CarLogResponse response = new CarLogResponse();
        PreferenceUtil.driverLogId().set(data);

        return response;
    }
}
