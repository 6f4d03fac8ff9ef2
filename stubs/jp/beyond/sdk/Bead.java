// Stand-in for the Bead ad SDK: no ad is shown; the exit ad on Back leaves the screen at once.
package jp.beyond.sdk;

import android.app.Activity;

public class Bead {
    final String id;
    final f type;
    Activity shownOn;

    Bead(String id, f type) {
        this.id = id;
        this.type = type;
    }

    public static Bead a(String id, f type) {
        return new Bead(id, type);
    }

    /** Prepares the exit ad for the activity. */
    public void a(Activity activity) {
        shownOn = activity;
    }

    /** Releases the activity. */
    public void a() {
        shownOn = null;
    }

    /** Exit ad on Back: the user leaves, so the activity finishes. */
    public void b(Activity activity) {
        activity.finish();
    }
}
