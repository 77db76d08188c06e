/*
 * Holds one received message as a raw string payload.
 */
package com.prilanor.inetsupervisor.service;

public class ReceivedMessage {


    public String payload;
}
