/*
 * Checks that MyNotificationCenter delivers a posted value to an observer registered for that key,
 * skips posts under other keys, and stops delivering after removeObserver; the test object itself
 * observes, collecting values in received.
 */
package jp.co.ixvomex.solitaire.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MyNotificationCenterTest {

    public final List<Object> received = new ArrayList<Object>();

    /**
     * Must stay public, since getMethod below finds only public methods.
     */
    public void onNotice(Object value) {
        received.add(value);
    }

    @Test
    public void postReachesObserversOfItsKeyUntilRemoved() throws Exception {
        MyNotificationCenter center = MyNotificationCenter.getInstance();
        center.addObserver(this, getClass().getMethod("onNotice", Object.class), "activityCreateOrRestart");
        center.post("activityCreateOrRestart", "first");
        center.post("otherKey", "ignored");
        center.removeObserver(this);
        center.post("activityCreateOrRestart", "after removal");
        assertEquals(List.of("first"), received);
    }
}
