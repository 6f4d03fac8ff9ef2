/*
 * Draws a timer bar from two asset images, bar_time_on and bar_time_off, held in static fields
 * that every instance shares. The constructor sets the width and loads both images. Each image is
 * decoded once, scaled to the instance width and to the asset height times the screen density, and
 * that height is stored in the static barHeight. setTime turns a seconds count into an mm:ss
 * string and into barWidth, the part of the width that draw copies from the on image before
 * drawing the off image at the same origin. recycleBitmaps frees both images, and the next draw
 * reloads them.
 */
package jp.co.ixvomex.solitaire.cardgame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.IOException;
import java.io.InputStream;

import jp.co.ixvomex.solitaire.util.MyHelpers;

public class TimeBar extends UIObject {
    /**
     * Last mm:ss text built by setTime; draw in this class does not render it.
     */
    protected String timeText = "";

    public int fontSize = 24;
    /**
     * Shared by every TimeBar and sized to the width of whichever instance loaded it, so a later
     * instance with another width reuses that size until recycleBitmaps frees the image.
     */
    public static transient Bitmap onBitmap;
    public static transient Bitmap offBitmap;
    /**
     * Starts as the full width given to the constructor; setTime replaces it with the filled width
     * in pixels.
     */
    private int barWidth;
    private int seconds;
    private int totalSeconds;
    private int lastValue = -1;

    /**
     * 高さ
     */
    public static float barHeight;

    /**
     * width must be assigned before loadImages, because both loaders return null without loading
     * while width is 0.
     */
    public TimeBar(int barWidth) {
        this.barWidth = barWidth;
        this.width = barWidth;
        // 読み込み
        loadImages(MyHelpers.activity);
    }

    public TimeBar() {
        this(320);
    }

    @Override
    public final void loadImages(Context context) {
        loadOnBitmap(context);
        loadOffBitmap(context);
    }

    /**
     * Returns the cached on image and decodes it only when it is missing or recycled. If the asset
     * cannot be opened, onBitmap is left as it was. height and barHeight are assigned only on a
     * fresh decode, so an instance built while the image is cached keeps height 0.
     */
    private Bitmap loadOnBitmap(Context context) {
        if (width == 0) {
            return null;
        }
        if (onBitmap == null || onBitmap.isRecycled()) {
            InputStream is = null;
            // 読み込み
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 stores two bytes per pixel and carries no alpha channel.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            try {
                String fn = "play/bar_time_on.png";
                is = context.getResources().getAssets().open(fn);
                Bitmap loadBitmap = BitmapFactory.decodeStream(is, null, options);
                String.format("imageWH=%f  %d,%d,%s", width, loadBitmap.getWidth(),
                        loadBitmap.getHeight(), fn);
                // Display height is the asset's pixel height times density; for example, a
                // 10-pixel asset at density 2 gives 20.
                height = TimeBar.barHeight = loadBitmap.getHeight() * MyHelpers.getDensity();
                // mul width
                if (width == loadBitmap.getWidth()) {
                    onBitmap = loadBitmap;
                } else {
                    // scaleY therefore equals the density: a 160x10 asset with width 320 and
                    // density 2 gives scales 2 and 2, which makes a 320x20 bitmap.
                    float scaleX = width / (float) loadBitmap.getWidth();
                    float scaleY = height / (float) loadBitmap.getHeight();
                    // resize
                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleX, scaleY);
                    Bitmap resizeBitmap = Bitmap.createBitmap(loadBitmap, 0, 0,
                            loadBitmap.getWidth(), loadBitmap.getHeight(), matrix, true);
                    // createBitmap can return the source itself when nothing changes, so the
                    // source is recycled only when a new bitmap was made.
                    if (resizeBitmap != loadBitmap && loadBitmap != null) {
                        loadBitmap.recycle();
                    }
                    onBitmap = resizeBitmap;
                }
            } catch (IOException e) {
                String.format("load NG%s", "play/bar_time_on.png");
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return onBitmap;
    }

    /**
     * Follows the same steps as loadOnBitmap for the off asset. Because the constructor loads the
     * on image first, this decode's height is the one left in height and barHeight.
     */
    private Bitmap loadOffBitmap(Context context) {
        if (width == 0) {
            return null;
        }
        if (offBitmap == null || offBitmap.isRecycled()) {
            InputStream is = null;
            // 読み込み
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            try {
                String fn = "play/bar_time_off.png";
                is = context.getResources().getAssets().open(fn);
                Bitmap loadBitmap = BitmapFactory.decodeStream(is, null, options);
                String.format("imageWH=%f  %d,%d,%s", width, loadBitmap.getWidth(),
                        loadBitmap.getHeight(), fn);
                height = TimeBar.barHeight = loadBitmap.getHeight() * MyHelpers.getDensity();
                // mul width
                if (width == loadBitmap.getWidth()) {
                    offBitmap = loadBitmap;
                } else {
                    float scaleX = width / (float) loadBitmap.getWidth();
                    float scaleY = height / (float) loadBitmap.getHeight();
                    // resize
                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleX, scaleY);
                    Bitmap resizeBitmap = Bitmap.createBitmap(loadBitmap, 0, 0,
                            loadBitmap.getWidth(), loadBitmap.getHeight(), matrix, true);
                    if (resizeBitmap != loadBitmap) {
                        loadBitmap.recycle();
                    }
                    offBitmap = resizeBitmap;
                }
            } catch (IOException e) {
                String.format("load NG%s", "play/bar_time_off.png");
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return offBitmap;
    }

    public static void saveLastPosition() {

    }

    /**
     * hour holds whole hours counted in seconds, so min is minutes past the hour and hours never
     * appear in the text: 3725 gives hour 3600, min 2, sec 5 and "02:05". barWidth is width times
     * seconds/totalSeconds, truncated: 90 of 180 on width 320 gives 160. totalSeconds must be
     * nonzero for a usable width.
     */
    public final void setTime(int totalSeconds, int seconds) {
        this.totalSeconds = totalSeconds;
        this.seconds = seconds;
        int secPerHours = 60 * 60;
        int hour = (seconds / 60 / 60) * secPerHours;
        int min = (seconds - hour) / 60;
        int sec = seconds % 60;
        timeText = String.format("%02d:%02d", min, sec);
        barWidth = (int) (width * ((float) this.seconds / totalSeconds));
    }

    /**
     * Stores the total only; barWidth is recomputed at the next setTime.
     */
    public final void setTotalSeconds(int totalSeconds) {
        this.totalSeconds = totalSeconds;
    }

    @Override
    public final void draw(Canvas canvas, Paint paint) {
        // The loaders run on every frame, so an image freed by recycleBitmaps is decoded again
        // here. First the left barWidth columns of the on image go into the same span at posX,
        // posY, then the whole off image is drawn at that origin.
        if (!hidden) {
            Bitmap onImage = loadOnBitmap(MyHelpers.activity);
            if (onImage != null && !onImage.isRecycled()) {
                canvas.drawBitmap(onImage, 
                        new Rect(0, 0, barWidth, (int)height),
                        new RectF(posX, posY, posX + barWidth, posY + height), paint);
            }
            Bitmap offImage = loadOffBitmap(MyHelpers.activity);
            if (offImage != null && !offImage.isRecycled()) {
                canvas.drawBitmap(offImage, posX, posY, paint);
            }
        }
    }

    @Override
    public final void setPosition(float posX, float posY) {
        super.setPosition(posX, posY);
    }

    /**
     * バーの画像を破棄する.
     */
    public static void recycleBitmaps() {
        // The fields stay non-null but recycled, which the loaders and draw detect through
        // isRecycled.
        if (onBitmap != null) {
            onBitmap.recycle();
        }
        if (offBitmap != null) {
            offBitmap.recycle();
        }
        System.gc();
    }
}
