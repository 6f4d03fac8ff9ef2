// Stand-in for the i-mobile SDK facade (obfuscated name): registers spots, starts them and shows plain boxes naming the network.
package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class e {
    /** A test sets this to make every following spot fail. */
    public static boolean failing;
    private static final Set<String> registered = new HashSet<String>();
    private static final Set<String> started = new HashSet<String>();
    private static final Set<String> ready = new HashSet<String>();
    private static final Map<String, g> listeners = new HashMap<String, g>();

    public static void b(Activity activity, String publisherId, String mediaId, String spotId) {
        registered.add(spotId);
    }

    public static void a(Activity activity, String publisherId, String mediaId, String spotId) {
        registered.add(spotId);
    }

    public static void a(String spotId, g listener) {
        listeners.put(spotId, listener);
    }

    public static void a(final String spotId) {
        if (!registered.contains(spotId)) {
            return;
        }
        started.add(spotId);
        final boolean fail = failing;
        post(new Runnable() {
            public void run() {
                g listener = listeners.get(spotId);
                if (fail) {
                    if (listener != null) {
                        listener.onFailed(new b("no ad"));
                    }
                    return;
                }
                ready.add(spotId);
                if (listener != null) {
                    listener.onAdReadyCompleted();
                }
            }
        });
    }

    public static void c(String spotId) {
        started.remove(spotId);
    }

    public static boolean b(String spotId) {
        return ready.contains(spotId);
    }

    public static void a(Activity activity, final String spotId) {
        if (!ready.remove(spotId)) {
            return;
        }
        g listener = listeners.get(spotId);
        if (listener != null) {
            listener.onAdShowCompleted();
        }
    }

    public static void a(Activity activity, String spotId, ViewGroup container) {
        show(activity, spotId, container, "i-mobile");
    }

    public static void a(Activity activity, String spotId, FrameLayout container, c iconParams) {
        show(activity, spotId, container, "i-mobile icons x" + iconParams.iconNumber);
    }

    public static void a(Activity activity, final String spotId, final g listener) {
        final boolean fail = failing;
        post(new Runnable() {
            public void run() {
                if (fail) {
                    listener.onFailed(new b("no ad"));
                    return;
                }
                List<h> ads = new ArrayList<h>();
                ads.add(new h(spotId));
                listener.onNativeAdDataReciveCompleted(ads);
            }
        });
    }

    private static void show(final Activity activity, final String spotId, final ViewGroup container, final String name) {
        final boolean fail = failing;
        post(new Runnable() {
            public void run() {
                g listener = listeners.get(spotId);
                if (fail || !started.contains(spotId)) {
                    if (listener != null) {
                        listener.onFailed(new b("no ad"));
                    }
                    return;
                }
                TextView box = new TextView(activity);
                box.setBackgroundColor(Color.rgb(0xe6, 0x7e, 0x22));
                box.setTextColor(Color.WHITE);
                box.setText(name);
                container.addView(box);
                if (listener != null) {
                    listener.onAdShowCompleted();
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
