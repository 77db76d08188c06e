/*
 * Turns a text reply that lists cars into Car objects, returning null when the reply's flag
 * reports failure.
 */
package com.prilanor.inetsupervisor.api.parsers;

import com.prilanor.inetsupervisor.api.response.Car;
import com.galberex.commonslib.logger.KLog;

import java.util.ArrayList;
import java.util.List;

public class CarListParser implements Parser<List<Car>> {

    @Override
    public List<Car> parse(String message) {
        System.out.println("cars string " + message);
        List<Car> cars = new ArrayList<Car>();
        // Index 7 holds the result flag; anything other than '1' yields null, not an empty list.
        if (message.charAt(7) != '1') {
            return null;
        }
        // Drops the nine-character header and the trailing terminator, splits on semicolons, and
        // skips rows that fromCSV returns as null.
        String[] carsArr = message.substring(9, message.length() - 1).split(";");
        KLog.e("cars size " + carsArr.length);
        for (String c : carsArr) {
            KLog.e("car " + c);
            Car car = Car.fromCSV(c);
            if (car != null) {
                cars.add(car);
            }
        }
        return cars;
    }
}
