/*
 * Declares no fields beyond those of BaseResponseModel.
 */
package com.prilanor.inetsupervisor.api.response;

public class RegisterUserResponse extends BaseResponseModel {
}
