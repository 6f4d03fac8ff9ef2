// Stand-in for the AppLovin SDK display listener (the app implements no method of it).
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
}
