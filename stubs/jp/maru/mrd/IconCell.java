// Stand-in for the Asterisk icon SDK icon cell: a plain box naming its network, bound to a loader.
package jp.maru.mrd;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class IconCell extends TextView {
    private p loader;

    public IconCell(Context context) {
        this(context, null);
    }

    public IconCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xf3, 0x9c, 0x12));
        setTextColor(Color.BLACK);
        setText("Asterisk");
    }

    public void a(p loader) {
        this.loader = loader;
    }
}
