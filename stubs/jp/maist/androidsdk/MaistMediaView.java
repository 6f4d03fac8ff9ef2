// Stand-in for the Maist SDK banner: a plain box naming its network.
package jp.maist.androidsdk;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class MaistMediaView extends TextView {
    public MaistMediaView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x7f, 0x8c, 0x8d));
        setTextColor(Color.WHITE);
        setText("Maist");
    }

    public void a(String siteId, String locationId) {
    }

    public void a() {
    }
}
