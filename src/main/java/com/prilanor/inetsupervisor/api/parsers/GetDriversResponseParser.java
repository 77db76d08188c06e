/*
 * Parses a JSON array of drivers with Jackson and saves the list to preferences. The returned
 * response object carries none of the drivers, so callers must read them through PreferenceUtil.
 */
package com.prilanor.inetsupervisor.api.parsers;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.prilanor.inetsupervisor.api.response.Driver;
import com.prilanor.inetsupervisor.api.response.GetDriversResponse;
import com.prilanor.inetsupervisor.util.PreferenceUtil;
import com.galberex.commonslib.http.HttpParser;

import java.util.List;

import org.json.JSONArray;

public class GetDriversResponseParser implements HttpParser<GetDriversResponse> {
    @Override
    public GetDriversResponse parse(String data) throws Exception {
        ObjectMapper objectMapper = new ObjectMapper();
        GetDriversResponse response = new GetDriversResponse();

        // Building a JSONArray first makes a non-array body fail before Jackson runs; the array is
        // then re-serialized for readValue.
        JSONArray array = new JSONArray(data);
        List<Driver> drivers = objectMapper
                .readValue(array.toString(), new TypeReference<List<Driver>>() {
                });

        PreferenceUtil.setDrivers(drivers);

        return response;
    }
}
