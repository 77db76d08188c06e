/*
 * Reply of GetDriversRequest; declares no fields beyond BaseResponseModel.
 */
package com.prilanor.inetsupervisor.api.response;

public class GetDriversResponse extends BaseResponseModel{
}
