/*
 * Parses the reply as a JSON object and copies its status string into a new ValidatePinResponse.
 * Other keys are ignored, and a missing status key throws.
 */
package com.prilanor.inetsupervisor.api.parsers;

import com.prilanor.inetsupervisor.api.response.ValidatePinResponse;
import com.galberex.commonslib.http.HttpParser;

import org.json.JSONObject;

public class ValidatePinParser implements HttpParser<ValidatePinResponse> {
    @Override
    public ValidatePinResponse parse(String data) throws Exception {
        ValidatePinResponse response = new ValidatePinResponse();
        JSONObject responseDataJSON = new JSONObject(data);
        response.status=responseDataJSON.getString("status");
        return response;
    }
}
