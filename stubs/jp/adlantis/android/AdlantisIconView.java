// Stand-in for the AdLantis SDK icon view: a plain box naming its network.
package jp.adlantis.android;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdlantisIconView extends TextView {
    public AdlantisIconView(Context context) {
        this(context, null);
    }

    public AdlantisIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xd3, 0x54, 0x00));
        setTextColor(Color.WHITE);
        setText("AdLantis");
    }
}
