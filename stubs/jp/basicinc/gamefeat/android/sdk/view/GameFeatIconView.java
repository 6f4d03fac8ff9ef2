// Stand-in for the GameFeat SDK icon view: a plain box naming its network.
package jp.basicinc.gamefeat.android.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class GameFeatIconView extends TextView {
    private jp.basicinc.gamefeat.android.sdk.a.b helper;

    public GameFeatIconView(Context context) {
        this(context, null);
    }

    public GameFeatIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0x29, 0x80, 0xb9));
        setTextColor(Color.WHITE);
        setText("GameFeat");
    }

    public void a(jp.basicinc.gamefeat.android.sdk.a.b helper) {
        this.helper = helper;
    }
}
