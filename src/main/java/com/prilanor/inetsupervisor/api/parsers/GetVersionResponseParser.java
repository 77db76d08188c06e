/*
 * Reads the Android version string and the integer data version from a JSON object into a
 * GetVersionResponseModel. A missing key or a non-integer data version throws from the JSON
 * getters.
 */
package com.prilanor.inetsupervisor.api.parsers;

import com.prilanor.inetsupervisor.api.response.GetVersionResponseModel;
import com.galberex.commonslib.http.HttpParser;

import org.json.JSONObject;

public class GetVersionResponseParser implements HttpParser<GetVersionResponseModel> {
    @Override
    public GetVersionResponseModel parse(String data) throws Exception {
        JSONObject dataJsonObj = new JSONObject(data);
        GetVersionResponseModel model = new GetVersionResponseModel();
        model.setAndroidVersion(dataJsonObj.getString("android_version"));
        model.setGetDataVersion(dataJsonObj.getInt("getdata_version"));
        return model;
    }
}
