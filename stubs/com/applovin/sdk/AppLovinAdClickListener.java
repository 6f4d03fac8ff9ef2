// Stand-in for the AppLovin SDK click listener (the app implements no method of it).
package com.applovin.sdk;

public interface AppLovinAdClickListener {
}
