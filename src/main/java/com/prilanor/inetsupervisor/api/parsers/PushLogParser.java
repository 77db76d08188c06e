/*
 * Converts a JSON push-log reply into a PushLogResponse that holds one LogMessage per array entry.
 * The status is copied first, and entries are appended to the response's own list in array order.
 */
package com.prilanor.inetsupervisor.api.parsers;

import com.prilanor.inetsupervisor.api.response.LogMessage;
import com.prilanor.inetsupervisor.api.response.PushLogResponse;
import com.galberex.commonslib.http.HttpParser;
import com.galberex.commonslib.logger.KLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushLogParser implements HttpParser<PushLogResponse> {
    @Override
    public PushLogResponse parse(String data) throws Exception {
        KLog.e("push log " + data);
        PushLogResponse response = new PushLogResponse();
        JSONObject dataJsonObj = new JSONObject(data);
        response.status = dataJsonObj.getString("status");
        // Any status other than "ok" returns early with no messages, and the data key is never
        // read.
        if(!response.status.equals("ok")) return response;
        JSONArray dataJsonArray = dataJsonObj.getJSONArray("data");

        for(int i=0; i < dataJsonArray.length(); i++) {
            JSONObject jsonObject = dataJsonArray.getJSONObject(i);

            LogMessage message = new LogMessage();
            message.date = jsonObject.getString("date");
            message.message = jsonObject.getString("message");
            // The JSON key "car" fills carId. A missing date, message or car key throws and aborts
            // the whole parse.
            message.carId = jsonObject.getString("car");

            response.getLogMessages().add(message);
        }
        return response;
    }
}
