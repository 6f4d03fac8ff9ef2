// Stand-in for the fluct SDK banner: a plain box naming its network; a() releases it.
package jp.co.voyagegroup.android.fluct.jar;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class FluctView extends TextView {
    public FluctView(Context context, String mediaId) {
        super(context);
        setBackgroundColor(Color.rgb(0x27, 0xae, 0x60));
        setTextColor(Color.WHITE);
        setText("fluct");
    }

    public void a() {
        setVisibility(GONE);
    }
}
