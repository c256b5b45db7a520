/*
 * Checks how the bus routes posts. A subscriber by type receives plain posts of that type, and a
 * subscriber by code receives only posts that carry the same code and a value of the requested
 * type. getDefault and getInstance are used interchangeably, so a post through one must reach
 * subscribers taken from the other.
 */
package com.telrorex.zaitian;

import static org.junit.Assert.assertEquals;

import com.telrorex.zaitian.ui.reader.model.EventMsg;

import io.reactivex.rxjava3.observers.TestObserver;

import org.junit.Test;

public class RxBusTest {
    @Test
    public void deliversTypedAndCodedEventsToTheirSubscribersOnly() {
        TestObserver<EventMsg> msgs = RxBus.getDefault().toObservable(EventMsg.class).test();
        TestObserver<String> closes = RxBus.getInstance().toObservable(419, String.class).test();
        TestObserver<Integer> styles = RxBus.getInstance().toObservable(999, Integer.class).test();

        RxBus.getInstance().post(new EventMsg("1"));
        RxBus.getDefault().post(419, "closeSplashActivity");
        // These three posts are the negative cases (wrong type, wrong code, no code), and
        // assertValuesOnly fails if any of them got through.
        RxBus.getDefault().post(419, 5);          // right code, other type
        RxBus.getDefault().post(90908, "book");   // other code
        RxBus.getDefault().post("plain");         // not coded
        RxBus.getInstance().post(999, 2);

        // The EventMsg subscriber must not see the uncoded "plain" String.
        assertEquals(1, msgs.values().size());
        assertEquals("1", msgs.values().get(0).getMsg());
        closes.assertValuesOnly("closeSplashActivity");
        styles.assertValuesOnly(2);
        msgs.dispose();
        closes.dispose();
        styles.dispose();
    }
}
