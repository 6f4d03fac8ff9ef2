// Stand-in for the AdLantis SDK ad source (obfuscated name) handed to listeners.
package jp.adlantis.android;

public interface r {
}
