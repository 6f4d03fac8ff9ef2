// Stand-in for the adcrops SDK's set-up error (obfuscated name).
package net.adcrops.sdk.e;

public class c extends Exception {
    public c(String message) {
        super(message);
    }
}
