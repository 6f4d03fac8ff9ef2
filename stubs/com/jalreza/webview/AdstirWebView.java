// Stand-in for the AdStir SDK web banner: a plain box naming its network.
package com.jalreza.webview;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class AdstirWebView extends TextView {
    public AdstirWebView(Context context, String mediaId, int spotNo, long intervalSeconds) {
        super(context);
        setBackgroundColor(Color.rgb(0xc0, 0x39, 0x2b));
        setTextColor(Color.WHITE);
        setText("AdStir");
    }
}
