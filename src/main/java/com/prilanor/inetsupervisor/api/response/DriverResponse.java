/*
 * Shared reply of the add, update and delete driver requests.
 */
package com.prilanor.inetsupervisor.api.response;

public class DriverResponse extends BaseResponseModel {
}
