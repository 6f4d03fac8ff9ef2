// Stand-in for the nend SDK banner listener.
package net.nend.android;

public interface NendAdListener extends br {
}
