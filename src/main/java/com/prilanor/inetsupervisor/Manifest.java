/*
 * Holds permission name strings as constants, grouped in a nested class so code can refer to them
 * by field.
 */
package com.prilanor.inetsupervisor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.prilanor.inetsupervisor.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE="com.prilanor.inetsupervisor.MAPS_RECEIVE";
    }
}
