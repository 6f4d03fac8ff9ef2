// Stand-in for the Bead ad SDK's ad kind (obfuscated name).
package jp.beyond.sdk;

public enum f {
    Auto
}
