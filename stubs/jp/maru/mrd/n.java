// Stand-in for the Asterisk icon SDK icon content (obfuscated name): title, one still image, no animation frames.
package jp.maru.mrd;

import android.graphics.Bitmap;
import android.graphics.Color;

public class n {
    private final int index;

    n(int index) {
        this.index = index;
    }

    public String a() {
        return "Asterisk " + index;
    }

    public Bitmap b() {
        Bitmap bitmap = Bitmap.createBitmap(57, 57, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0xf3, 0x9c, 0x12));
        return bitmap;
    }

    public Bitmap b(int frame) {
        return b();
    }

    public int c() {
        return 1;
    }

    public int c(int frame) {
        return 100 * (frame + 1);
    }
}
