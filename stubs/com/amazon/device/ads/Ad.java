// Stand-in for the Amazon ads SDK ad type.
package com.amazon.device.ads;

public interface Ad {
}
