/*
 * Ignores the response body entirely and returns a new DriverResponse, so callers get no data from
 * the reply.
 */
package com.prilanor.inetsupervisor.api.parsers;

import com.prilanor.inetsupervisor.api.response.DriverResponse;
import com.galberex.commonslib.http.HttpParser;

public class DriverResponseParser  implements HttpParser<DriverResponse> {
    @Override
    public DriverResponse parse(String data) throws Exception {
        return new DriverResponse();
    }
}
