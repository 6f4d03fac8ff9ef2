// Stand-in for the AdColony SDK reward.
package com.jirbo.adcolony;

public class AdColonyV4VCReward {
    public boolean success() {
        return false;
    }

    public String name() {
        return "";
    }

    public int amount() {
        return 0;
    }
}
