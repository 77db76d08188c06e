package com.prilanor.inetsupervisor.api.response;

import java.io.Serializable;

/**
 * A driver of the account, as the server lists it. Jackson fills the fields through their getters'
 * names, and the object travels in an Intent, so it is Serializable.
 */
public class Driver implements Serializable {
    private String id;
    private String name;
    private String phone;
    private String pin;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPin() {
        return pin;
    }
}
