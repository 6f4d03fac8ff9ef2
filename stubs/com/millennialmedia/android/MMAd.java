// Stand-in for the Millennial Media SDK ad type.
package com.millennialmedia.android;

public interface MMAd {
}
