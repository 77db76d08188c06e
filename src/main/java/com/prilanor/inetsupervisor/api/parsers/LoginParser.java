/*
 * Splits a stripped login reply on commas and fills a LoginResponse with group access and user id.
 */
package com.prilanor.inetsupervisor.api.parsers;

import com.prilanor.inetsupervisor.api.response.LoginResponse;
import com.prilanor.inetsupervisor.util.StringsUtil;

public class LoginParser implements Parser<LoginResponse> {
    @Override
    public LoginResponse parse(String message) {
        LoginResponse response = new LoginResponse();
        String strippedMsg = StringsUtil.stripMessage(message);
        String[] params = strippedMsg.split(",");
        // A user id of "0" marks failure; otherwise field 2 equal to "1" grants group access. A
        // reply with fewer than four fields throws.
        if (params[3].equals("0")) {
            response.isSuccess = false;
        } else {
            response.setIsGroupAccess(params[2].equals("1"));
            response.setUserId(params[3]);
        }
        return response;
    }
}
