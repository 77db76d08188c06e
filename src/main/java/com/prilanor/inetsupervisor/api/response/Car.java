/*
 * One car from a comma-separated line: id, model and online flag.
 */
package com.prilanor.inetsupervisor.api.response;

import com.galberex.commonslib.logger.KLog;

public class Car {
    public String carId;
    public String carModel;
    public String online;

    public boolean isOnLine() {
        return online.equals("1");
    }

    /**
     * "7,Van,1" gives id 7, model Van, online 1; "7,Van," splits to two items, since split drops
     * trailing empties, and yields null; extra items are ignored.
     */
    public static Car fromCSV(String csv) {
        String[] items = csv.split(",");
        KLog.e("car " + csv);
        if (items.length < 3) {
            return null;
        }
        Car car = new Car();
        car.carId = items[0];
        car.carModel = items[1];
        car.online = items[2];
        return car;
    }
}
