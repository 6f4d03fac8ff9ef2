// Stand-in for the Amazon ads SDK ad properties.
package com.amazon.device.ads;

public class AdProperties {
}
