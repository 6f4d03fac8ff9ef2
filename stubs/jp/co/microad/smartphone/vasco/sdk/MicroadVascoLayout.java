// Stand-in for the MicroAd SDK banner: a plain box naming its network.
package jp.co.microad.smartphone.vasco.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class MicroadVascoLayout extends TextView {
    public MicroadVascoLayout(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x34, 0x49, 0x5e));
        setTextColor(Color.WHITE);
        setText("MicroAd");
    }

    public void init(Activity activity) {
    }
}
