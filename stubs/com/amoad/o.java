// Stand-in for the AMoAd SDK banner listener (obfuscated name): a() and b() report failures, c() a received ad.
package com.amoad;

public interface o {
    void a();

    void b();

    void c();
}
