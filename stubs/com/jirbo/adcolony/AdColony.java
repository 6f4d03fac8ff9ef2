// Stand-in for the AdColony SDK facade: keeps the registered listeners; no zone ever becomes ready.
package com.jirbo.adcolony;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdColony {
    static final Set<String> ready = new HashSet<String>();
    static final List<AdColonyV4VCListener> rewardListeners = new ArrayList<AdColonyV4VCListener>();
    static final List<AdColonyAdAvailabilityListener> availabilityListeners = new ArrayList<AdColonyAdAvailabilityListener>();

    public static void addV4VCListener(AdColonyV4VCListener listener) {
        rewardListeners.add(listener);
    }

    public static void removeV4VCListener(AdColonyV4VCListener listener) {
        rewardListeners.remove(listener);
    }

    public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
        availabilityListeners.add(listener);
    }

    public static void removeAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
        availabilityListeners.remove(listener);
    }

    /**
     * This body is empty, whereas in the AdColony SDK this call stops a video that is playing.
     */
    public static void cancelVideo() {
    }
}
