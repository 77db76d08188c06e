/*
 * Feeds literal server replies, framed as "*KS,<code>,...#", to the car-list, login, position and
 * command-result readers and checks the fields they pull out. reply() wraps a text in a
 * ReceivedMessage with only its payload set.
 */
package com.prilanor.inetsupervisor.api;

import com.prilanor.inetsupervisor.api.parsers.CarListParser;
import com.prilanor.inetsupervisor.api.parsers.LoginParser;
import com.prilanor.inetsupervisor.api.response.Car;
import com.prilanor.inetsupervisor.api.response.LocationResponse;
import com.prilanor.inetsupervisor.api.response.LoginResponse;
import com.prilanor.inetsupervisor.service.ReceivedMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The readers of the fleet server's TCP replies.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {

    private static ReceivedMessage reply(String payload) {
        ReceivedMessage message = new ReceivedMessage();
        message.payload = payload;
        return message;
    }

    @Test
    public void carListReadsEachCarOrFailsOnItsFlag() {
        // After the flag 1, the cars are separated by ';', and each car is an id, a number and an
        // online flag.
        List<Car> cars = new CarListParser().parse("*KS,CI,1,5002,23-456-78,1;5004,45-678-90,0#");
        assertEquals(2, cars.size());
        assertEquals("45-678-90", cars.get(1).carModel);
        assertTrue(cars.get(0).isOnLine());
        assertFalse(cars.get(1).isOnLine());
        // A flag of 0 gives null, not an empty list.
        assertNull(new CarListParser().parse("*KS,CI,0#"));
    }

    @Test
    public void loginFailsForUserZero() {
        // A flag of 1 with user 102 succeeds, and the access value read from this reply is "1".
        LoginResponse manager = new LoginParser().parse("*KS,UL,1,102#");
        assertTrue(manager.isSuccess);
        assertEquals("102", manager.getUserId());
        assertEquals("1", manager.getGroupAccess());
        assertFalse(new LoginParser().parse("*KS,UL,0,0#").isSuccess);
    }

    @Test
    public void positionIsNullForAnUnknownCar() {
        // The position reply carries the car id, three flags, the GPS time, latitude, longitude,
        // then the speed, read back as the text "42".
        LocationResponse position = LocationResponse.from(reply("*KS,SP,5001,1,0,1,240315101500,32.0853,34.7818,42,90,28,87,45210#"));
        assertEquals(32.0853, position.getLatLng().latitude, 0);
        assertFalse(position.isOnLine());
        assertEquals("42", position.getSpeed());
        // An empty car id with the flag 0 gives null.
        assertNull(LocationResponse.from(reply("*KS,SP,,0#")));
    }

    @Test
    public void successIsTheFlagBeforeTheEnd() {
        // Only the last field before '#' decides success.
        assertTrue(ApiMessagesUtil.isSuccess(reply("*KS,SM,5001,ARM,1#")));
        assertFalse(ApiMessagesUtil.isSuccess(reply("*KS,SM,5001,ARM,0#")));
    }
}
