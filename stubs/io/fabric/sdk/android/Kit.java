// Stand-in for the Fabric SDK: a part that Fabric.with is given.
package io.fabric.sdk.android;

public class Kit {
}
