/*
 * Reply of ValidatePinRequest; declares no fields beyond BaseResponseModel.
 */
package com.prilanor.inetsupervisor.api.response;

public class ValidatePinResponse extends BaseResponseModel {
}
