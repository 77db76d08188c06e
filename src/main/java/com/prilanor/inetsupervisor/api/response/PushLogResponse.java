/*
 * Reply of GetPushLogRequest holding a list of LogMessage entries.
 */
package com.prilanor.inetsupervisor.api.response;

import java.util.ArrayList;
import java.util.List;

public class PushLogResponse extends BaseResponseModel{
    /**
     * Empty until the setter replaces it with the given list, stored as is.
     */
    private List<LogMessage> logMessages = new ArrayList<>();

    public void setLogMessages(List<LogMessage> logMessages) {
        this.logMessages = logMessages;
    }

    public List<LogMessage> getLogMessages() {
        return logMessages;
    }
}
