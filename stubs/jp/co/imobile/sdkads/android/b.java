// Stand-in for the i-mobile SDK failure reason (obfuscated name).
package jp.co.imobile.sdkads.android;

public class b {
    private final String reason;

    public b(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return reason;
    }
}
