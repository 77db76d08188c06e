/*
 * Reply type of CarLogRequest, with nothing beyond BaseResponseModel's fields.
 */
package com.prilanor.inetsupervisor.api.response;

public class CarLogResponse extends BaseResponseModel{
}
