// Stand-in for the Adroute SDK banner: a plain box naming its network that can be started, stopped and destroyed.
package jp.focas.adroute;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

public class AdrouteView extends TextView {
    private boolean running;

    public AdrouteView(Activity activity, int siteId) {
        super(activity);
        setBackgroundColor(Color.rgb(0x95, 0xa5, 0xa6));
        setTextColor(Color.BLACK);
        setText("Adroute");
    }

    public void showAd() {
        running = true;
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public void destroy() {
        running = false;
    }
}
