// Stand-in for the Asterisk icon SDK loader (obfuscated name): a() starts it and hands each registered icon its content on the main thread.
package jp.maru.mrd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public class p {
    /** A test sets this to make every following load fail. */
    public static boolean failing;
    private final String mediaCode;
    private final Map<Integer, o> handlers = new LinkedHashMap<Integer, o>();
    private z opener;
    private int interval;
    private boolean running;

    public p(String mediaCode, Context context) {
        this.mediaCode = mediaCode;
    }

    public void a(z opener) {
        this.opener = opener;
    }

    public void a(int interval) {
        this.interval = interval;
    }

    public void a(Integer index, o handler) {
        handlers.put(index, handler);
    }

    public void a(Integer index) {
        o handler = handlers.remove(index);
        if (handler != null) {
            handler.a(index);
        }
    }

    /** The link of the icon at index. */
    public String c(Integer index) {
        return "https://asterisk.invalid/" + mediaCode + "/" + index;
    }

    public void a() {
        running = true;
        final boolean fail = failing;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (!running) {
                    return;
                }
                for (Map.Entry<Integer, o> entry : new LinkedHashMap<Integer, o>(handlers).entrySet()) {
                    if (fail) {
                        entry.getValue().b(entry.getKey());
                    } else {
                        entry.getValue().a(entry.getKey(), new n(entry.getKey()));
                    }
                }
            }
        });
    }

    public void b() {
        running = false;
    }
}
