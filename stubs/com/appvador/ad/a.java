// Stand-in for the AppVador SDK listener (obfuscated name): a() received, b() failed.
package com.appvador.ad;

public interface a {
    void a();

    void b();
}
