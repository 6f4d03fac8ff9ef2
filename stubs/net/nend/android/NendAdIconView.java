// Stand-in for the nend SDK icon view: a plain box naming its network.
package net.nend.android;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows only the label nend; the nend SDK view shows a loaded icon.
 */
public class NendAdIconView extends TextView {
    public NendAdIconView(Context context) {
        this(context, null);
    }

    public NendAdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0x2e, 0x8b, 0x3c));
        setTextColor(Color.WHITE);
        setText("nend");
    }

    public void a(boolean titleVisible) {
        setTextColor(titleVisible ? Color.WHITE : Color.TRANSPARENT);
    }

    public void a(int titleColor) {
        setTextColor(titleColor);
    }
}
