// Stand-in for the AdColony SDK ad result.
package com.jirbo.adcolony;

public class AdColonyAd {
    boolean shown;

    public boolean shown() {
        return shown;
    }

    public boolean notShown() {
        return !shown;
    }

    public boolean canceled() {
        return false;
    }

    /**
     * Any attempt that is not shown counts as no fill here, unlike AdColony, which reports no fill
     * only for that cause.
     */
    public boolean noFill() {
        return !shown;
    }

    public boolean skipped() {
        return false;
    }
}
