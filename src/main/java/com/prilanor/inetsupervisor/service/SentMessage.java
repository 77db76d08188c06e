/*
 * Wraps an outgoing string; toString returns the payload, which is null after the no-argument
 * constructor.
 */
package com.prilanor.inetsupervisor.service;

public class SentMessage {
    public String payload;
    public SentMessage(String msg){
        payload = msg;
    }

    public SentMessage() {
    }


    @Override
    public String toString() {
        return payload;
    }
}
