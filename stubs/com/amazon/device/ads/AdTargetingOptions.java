// Stand-in for the Amazon ads SDK targeting options.
package com.amazon.device.ads;

public class AdTargetingOptions {
    private long floorPrice;

    public AdTargetingOptions setFloorPrice(long floorPrice) {
        this.floorPrice = floorPrice;
        return this;
    }
}
