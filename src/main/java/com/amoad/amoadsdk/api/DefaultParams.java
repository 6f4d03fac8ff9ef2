/*
 * A string map prefilled with the SDK version, the OS name and the first device id, with a Client
 * reference stored alongside; id must have at least one element.
 */
package com.amoad.amoadsdk.api;

import java.util.HashMap;

final class DefaultParams extends HashMap<String, String> {
    final Client client;

    DefaultParams(final Client client, String[] id) {
        super();
        this.client = client;
        put("sdk_ver", "2.5");
        put("os", "android");
        put("iid", id[0]);
    }
}
