/*
 * Draws a bitmap at the object's position: one passed in, one decoded from an app resource, or one
 * decoded from an asset. Resource and asset images are scaled so their width matches a target
 * width, with height following the aspect ratio. Asset loads go through loadBitmap, which shares
 * rescaled bitmaps between instances in a static cache. Resource loads go through loadResource and
 * keep their bitmap private. loadImages reloads from whichever source was recorded, preferring the
 * asset path. Once any asset load has run, release() stops recycling the bitmap.
 */
package jp.co.ixvomex.solitaire.cardgame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;

/**
 * Image object with a position and a size, loaded from the assets or the resources
 * and scaled to a target width.
 */
public class ImageObject extends UIObject
{
    /**
     * Drawn only while non-null and not recycled; an asset bitmap may be the shared cached one, so
     * clearCache() can recycle it under this object.
     */
    Bitmap bitmap;
    /**
     * -1 means no resource; loadImages reloads only ids above zero.
     */
    transient int resourceId;
    private String assetPath;
    private float targetWidth;
    /**
     * Raised by the Bitmap constructor and each loadResource and lowered by release(); asset loads
     * through loadBitmap leave it unchanged.
     */
    private static int bitmapCount;
    private boolean assetLoaded;
    /**
     * Shared by all instances and keyed by asset path and target width. Only bitmaps that needed
     * rescaling are stored here, and clearCache() recycles them even while objects still hold them.
     */
    private static transient HashMap bitmapCache = new HashMap();

    public ImageObject(int id, float targetWidth)
    {
        this.resourceId = -1;
        this.targetWidth = targetWidth;
        this.loadResource(id);
    }

    public ImageObject(Bitmap bitmap)
    {
        this.resourceId = -1;
        this.bitmap = bitmap;
        ++bitmapCount;
    }

    public ImageObject(String path, float targetWidth)
    {
        this.resourceId = -1;
        this.assetPath = path;
        this.targetWidth = targetWidth;
        // Loads through baseView's context and sets assetLoaded, so release() will not recycle
        // this bitmap.
        this.bitmap = loadBitmap(baseView.getContext(), path, targetWidth);
    }

    @Override
    public final void loadImages(final Context context)
    {
        // The context argument is not used; an asset path takes precedence over a resource id, and
        // with neither set nothing is reloaded.
        if (this.assetPath != null)
        {
            this.bitmap = loadBitmap(baseView.getContext(), this.assetPath, this.targetWidth);
            return;
        }
        if (this.resourceId > 0)
        {
            loadResource(this.resourceId);
        }
    }

    @Override
    public void draw(final Canvas canvas, final Paint paint)
    {
        if (!(this.hidden) && this.bitmap != null && !this.bitmap.isRecycled())
        {
            if (!(this.pressed) && !(this.touched))
            {
                canvas.drawBitmap(this.bitmap, this.posX, this.posY, paint);
            }
            else
            {
                // Scales about the image centre: with width 100 and scale 1.2 the image grows to
                // 120 wide and is shifted left by (120 - 100) / 2 = 10, so both sides overflow by
                // 10.
                final Matrix matrix = new Matrix();
                matrix.postScale(this.getScaleX(), this.getScaleY());
                matrix.postTranslate(this.posX - (this.width * this.getScaleX() - this.width) / 2f, this.posY - (this
                        .height * this.getScaleY() - this.height) / 2f);
                matrix.postRotate(this.rotation, this.getBounds().centerX(), this.getBounds().centerY());
                // Filtering is on only for this transformed draw, so the caller's Paint is left
                // with filtering off afterwards.
                paint.setFilterBitmap(true);
                canvas.drawBitmap(this.bitmap, matrix, paint);
                paint.setFilterBitmap(false);
            }
        }
    }

    // Bitmaps that had to be rescaled are cached per asset path and target width.
    private Bitmap loadBitmap(final Context context, final String path, final float targetWidth)
    {
        // While this is true, release() no longer recycles the bitmap. Nothing in this class sets
        // it back to false.
        this.assetLoaded = true;
        // The key is the path with the float appended, e.g. "a.png" with 80f gives "a.png80.0", so
        // the same asset at another width is a separate entry.
        Bitmap bitmap = (Bitmap) ImageObject.bitmapCache.get(path + targetWidth);
        if (bitmap != null && !bitmap.isRecycled())
        {
            // targetWidth is the width in pixels that the cached bitmap was scaled to; width
            // becomes targetWidth and height follows the bitmap's aspect ratio.
            final float ratio = targetWidth / bitmap.getWidth();
            this.width = bitmap.getWidth() * ratio;
            this.height = ratio * bitmap.getHeight();
            return bitmap;
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoded as RGB_565, then copied into a mutable ARGB_8888 bitmap, after which the decoded
        // one is recycled.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        InputStream in = null;
        try
        {
            in = context.getResources().getAssets().open(path);
            final Bitmap decoded = BitmapFactory.decodeStream(in, null, options);
            final Bitmap copy = decoded.copy(Bitmap.Config.ARGB_8888, true);
            decoded.recycle();
            String.format("imageWH=%f  %d,%d", Float.valueOf(this.width), Integer.valueOf(copy.getWidth()),
                    Integer.valueOf(copy.getHeight()));
            final float ratio = targetWidth / copy.getWidth();
            this.width = copy.getWidth() * ratio;
            this.height = copy.getHeight() * ratio;
            // With no rescale needed the copy is returned uncached, e.g. targetWidth 80.4 on an
            // 80-pixel image keeps 80 pixels while width becomes 80.4.
            if ((int) this.width == copy.getWidth())
            {
                return copy;
            }
            new StringBuilder(String.valueOf(targetWidth)).append("aaa").toString();
            final Matrix matrix = new Matrix();
            matrix.postScale(ratio, ratio);
            bitmap = Bitmap.createBitmap(copy, 0, 0, copy.getWidth(), copy.getHeight(), matrix, true);
            copy.recycle();
            // Only the rescaled bitmap is cached; the intermediate copy is recycled first.
            ImageObject.bitmapCache.put(path + targetWidth, bitmap);
            return bitmap;
        }
        catch (IOException ex)
        {
            // If the asset cannot be opened, null is returned and width and height keep their
            // earlier values.
            String.format("load NG%s", path);
            ex.printStackTrace();
            return null;
        }
        finally
        {
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (IOException ex2)
                {
                    ex2.printStackTrace();
                }
            }
        }
    }

    public final void setImage(final Context context, final String path, final float targetWidth)
    {
        // The old bitmap is released first unless a load has already set assetLoaded.
        if (!(this.assetLoaded))
        {
            this.release();
        }
        this.assetPath = path;
        this.targetWidth = targetWidth;
        // After this, assetLoaded is true, so later setImage calls and release() leave the bitmap
        // alone, which may be shared through bitmapCache.
        this.bitmap = this.loadBitmap(context, path, targetWidth);
    }

    public final void loadResource(final int id)
    {
        // Recycles the previous bitmap, unless assetLoaded is set, before decoding the new resource.
        this.release();
        this.resourceId = id;
        final Context context = baseView.getContext();
        final int resourceId = this.resourceId;
        final float targetWidth = this.targetWidth;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
        String.format("imageWH=%f  %d,%d", Float.valueOf(this.width), Integer.valueOf(bitmap.getWidth()),
                Integer.valueOf(bitmap.getHeight()));
        final float ratio = targetWidth / bitmap.getWidth();
        this.width = bitmap.getWidth() * ratio;
        this.height = bitmap.getHeight() * ratio;
        new StringBuilder(String.valueOf(targetWidth)).append("aaa").toString();
        // Rescales only when the truncated width differs, e.g. targetWidth 60 on a 120-pixel
        // resource gives ratio 0.5; the result never enters bitmapCache.
        if ((int) this.width != bitmap.getWidth())
        {
            final Matrix matrix = new Matrix();
            matrix.postScale(ratio, ratio);
            final Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                    true);
            bitmap.recycle();
            bitmap = scaled;
        }
        this.bitmap = bitmap;
        ++bitmapCount;
    }

    public final int getResourceId()
    {
        return this.resourceId;
    }

    @Override
    public final void release()
    {
        // Does nothing once assetLoaded is set, so only bitmaps from the Bitmap constructor or
        // loadResource are recycled, and only before any asset load.
        if (this.bitmap != null && !(this.assetLoaded))
        {
            this.bitmap.recycle();
            this.bitmap = null;
            --bitmapCount;
            String message = "release image object...rest count=" + bitmapCount;
        }
    }

    public static void clearCache()
    {
        for (Bitmap bitmap : (Collection<Bitmap>) ImageObject.bitmapCache.values())
        {
            bitmap.recycle();
        }
        ImageObject.bitmapCache.clear();
        System.gc();
    }

    @Override
    public final Rect getBounds()
    {
        Rect rect;
        if (this.pressed)
        {
            // Matches the area draw uses while pressed, plus one pixel right and bottom: posX 50,
            // width 100 and scale 1.2 give left 40 and right 161.
            final int left = (int) (this.posX - (this.width * this.getScaleX() - this.width) / 2f);
            final int top = (int) (this.posY - (this.height * this.getScaleY() - this.height) / 2f);
            rect = new Rect(left, top, (int) (left + this.width * this.getScaleX() + 1f), (int) (top + this.height * this
                    .getScaleY() + 1f));
        }
        else
        {
            rect = super.getBounds();
        }
        return rect;
    }
}
