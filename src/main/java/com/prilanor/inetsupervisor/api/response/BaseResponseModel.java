package com.prilanor.inetsupervisor.api.response;

/**
 * Fields every reply model carries. status starts empty, so it can be compared before a parser
 * sets it.
 */
public class BaseResponseModel {
    public String status = "";
    public String message;
}
