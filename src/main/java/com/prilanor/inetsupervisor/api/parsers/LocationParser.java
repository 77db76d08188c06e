/*
 * Declares a class that has no fields or methods.
 */
package com.prilanor.inetsupervisor.api.parsers;

public class LocationParser {
}
