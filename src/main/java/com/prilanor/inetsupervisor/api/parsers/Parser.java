/*
 * Contract for turning one text message into a typed result, declared without checked exceptions.
 */
package com.prilanor.inetsupervisor.api.parsers;

public interface Parser<T> {
    T parse(String message);
}
