/*
 * Shows one board piece as a square image picked from the piece's type, style and selection, with
 * ordinary types first remapped through a static layout table. Images come from the assets of the
 * default piece set. They are scaled to the static cell size and shared between pieces in a static
 * cache keyed by asset path alone, so setCellSize empties the cache whenever the size changes.
 * Pieces created while the cell size is 0 get no image. draw fetches the bitmap on every call,
 * reloading it if recycled, and draws it plainly, enlarged while pressed, or at pieceSize while
 * large. flash blinks a group of pieces through timed handler callbacks.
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
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import jp.co.ixvomex.solitaire.common.GameOptions;
import jp.co.ixvomex.solitaire.games.ThreeMatchPuzzleOptions;
import jp.co.ixvomex.solitaire.util.MyHelpers;

/**
 * ま板のパネル表示
 *
 */
public class TPiece extends UIObject implements Serializable, Cloneable
{
    /**
     * Keyed by asset path only, so all entries are meant to share one cell size; a recycled entry
     * is replaced by getBitmap on its next lookup.
     */
    private static transient HashMap bitmapCache;
    private static int cellSize;
    private static int layout;
    /**
     * Edge length used instead of the cell size when a piece is drawn large.
     */
    public static int pieceSize;
    public int frameCount;
    private int frameIndex;
    public boolean hidden2;
    public boolean highlighted;
    public boolean large;
    public boolean locked;
    /**
     * Set by each getBitmap call and read by draw; being transient, a deserialized piece starts
     * with null here until its images are reloaded.
     */
    transient String imagePath;
    public boolean selected;
    public int style;
    public int type;
    public int row;
    public int col;
    public static int initialCount;

    @Override
    public Object clone()
    {
        // Shallow copy from Object.clone(); since the class is Cloneable the catch in copy() is
        // not reached, and the copy shares imagePath and the static caches.
        return this.copy();
    }

    static
    {
        TPiece.cellSize = 0;
        TPiece.layout = 0;
        TPiece.initialCount = 2;
        TPiece.bitmapCache = new HashMap();
    }

    public TPiece(final int type, final int style)
    {
        this.imagePath = "";
        this.frameCount = 3;
        this.frameIndex = 0;
        this.selected = false;
        this.type = type;
        this.style = style;
        // Loads at once, so the static cell size and baseView must be ready; with cell size 0 the
        // piece gets no bitmap.
        this.loadImages(baseView.getContext());
    }

    private TPiece copy()
    {
        TPiece piece = null;
        try
        {
            piece = (TPiece) super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            ex.printStackTrace();
        }
        return piece;
    }

    @Override
    public void loadImages(final Context context)
    {
        // The cell size is already an int, so the rounding changes nothing and the piece is a
        // square of cellSize pixels.
        this.width = (int) (TPiece.cellSize + 0.5f);
        this.height = (int) (this.width * 1f + 0.5f);
        this.loadImage(context);
    }

    protected void loadImage(final Context context)
    {
        int remapType = this.type;
        // Types from -10 upward go through remapType; -11 and below name special images and are
        // not remapped.
        if (this.type > -11)
        {
            remapType = remapType(this.type);
        }
        GameOptions.getInstance();
        final String defaultPieceName = GameOptions.getDefaultPieceName();
        // For example, style 1 and type 2 under layout 0 remap to 4, giving "<set>/block1_04.png",
        // or "<set>/block1_04_select.png" while selected; types -11 to -20 ignore selection and
        // use a fixed special image per type.
        this.getBitmap(context, this.type == -14 ? String.format("%s/block%d_sp02.png", defaultPieceName, this.style)
                : this.type == -11 ? String.format("%s/block%d_sp03.png", defaultPieceName, this.style)
                : this.type == -12 ? String.format("%s/block%d_sp03.png", defaultPieceName, this.style)
                : this.type == -13 ? String.format("%s/block%d_sp03.png", defaultPieceName, this.style)
                : this.type == -15 ? String.format("%s/block%d_sp02.png", defaultPieceName, this.style)
                : this.type == -16 ? String.format("%s/block%d_sp01.png", defaultPieceName, this.style)
                : this.type == -18 ? String.format("%s/block%d_sp01.png", defaultPieceName, this.style)
                : this.type == -19 ? String.format("%s/block%d_sp03.png", defaultPieceName, this.style)
                : this.type == -17 ? String.format("%s/block%d_effect_normal.png", defaultPieceName, this.style)
                : this.type == -20 ? String.format("%s/block%d_sp03.png", defaultPieceName, this.style)
                : this.selected ? String.format("%s/block%d_%02d_select.png", defaultPieceName, this.style,
                        remapType)
                : String.format("%s/block%d_%02d.png", defaultPieceName, this.style, remapType));
    }

    public final void setType(final int type)
    {
        this.type = type;
        // Reloads through MyHelpers.context, picking the image for the new type.
        this.loadImages(MyHelpers.context);
    }

    public static void setLayout(final int layout)
    {
        // Affects only images loaded afterwards; pieces already built keep their image until
        // reloaded.
        TPiece.layout = layout;
    }

    public static int remapType(final int type)
    {
        // type must be 0 to 8 for layouts 0 to 3; any other layout returns type unchanged. For
        // example, layout 0 maps 2 to 4.
        final int[] layout0 = {
                1, 2, 4, 7, 3, 8, 5, 6, 9
        };
        final int[] layout1 = {
                2, 8, 1, 3, 7, 6, 5, 4, 9
        };
        final int[] layout2 = {
                9, 3, 2, 7, 4, 5, 8, 6, 1
        };
        final int[] layout3 = {
                9, 2, 7, 3, 6, 8, 5, 4, 1
        };
        int remapped = type;
        switch (TPiece.layout)
        {
            case 0:
                remapped = layout0[type];
                break;
            case 1:
                remapped = layout1[type];
                break;
            case 2:
                remapped = layout2[type];
                break;
            case 3:
                remapped = layout3[type];
                break;
        }
        return remapped;
    }

    protected Bitmap getBitmap(final Context context, final String imagePath)
    {
        // Recorded before the lookup so draw can fetch the same image later.
        this.imagePath = imagePath;
        Bitmap bitmap;
        final Bitmap cached = bitmap = (Bitmap) TPiece.bitmapCache.get(imagePath);
        // A missing or recycled entry is reloaded; a failed load returns null and is not cached,
        // so the next call tries again.
        if (cached == null || cached.isRecycled())
        {
            bitmap = this.loadBitmap(context, imagePath);
            if (bitmap != null)
            {
                TPiece.bitmapCache.put(imagePath, bitmap);
            }
        }
        return bitmap;
    }

    public static void setCellSize(final int size)
    {
        // Cache entries are scaled to the old size, so a change empties the cache; setting the
        // same size keeps it.
        if (TPiece.cellSize != size)
        {
            TPiece.cellSize = size;
            clearCache();
        }
    }

    public static void clearCache()
    {
        for (Bitmap bitmap : (Collection<Bitmap>) TPiece.bitmapCache.values())
        {
            bitmap.recycle();
        }
        TPiece.bitmapCache.clear();
        System.gc();
    }

    public static int getCellSize()
    {
        return TPiece.cellSize;
    }

    public static int getCellSizeInt()
    {
        return (int) (TPiece.cellSize * 1f);
    }

    protected final Bitmap loadBitmap(final Context context, final String path)
    {
        Bitmap bitmap;
        // No image is produced for a zero width or an empty or null path, which is the case for
        // pieces built before the cell size is set.
        if (this.width == 0f || path == null || path.equals(""))
        {
            bitmap = null;
        }
        else
        {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            InputStream in = null;
            try
            {
                in = context.getResources().getAssets().open(path);
                bitmap = BitmapFactory.decodeStream(in, null, options);
                String.format("imageWH=%f  %d,%d,%s", this.width, bitmap.getWidth(), bitmap.getHeight(), path);
                // A float compare, so only an exact match skips scaling.
                if (this.width == bitmap.getWidth())
                {
                    return bitmap;
                }
                // Scales both axes by width over the bitmap's width, so height follows the asset's
                // aspect ratio rather than this.height: a 128-pixel asset with width 64 gives
                // ratio 0.5.
                final float ratio = this.width / bitmap.getWidth();
                final Matrix matrix = new Matrix();
                matrix.postScale(ratio, ratio);
                final Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                        matrix, true);
                // createBitmap can return the source itself when nothing changes, so the source is
                // recycled only when a new bitmap was made.
                if (scaled != bitmap)
                {
                    bitmap.recycle();
                }
                return scaled;
            }
            catch (IOException ex)
            {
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
        return bitmap;
    }

    @Override
    public final void draw(final Canvas canvas, final Paint paint)
    {
        if (!(this.hidden))
        {
            // Looked up on every draw, so a bitmap recycled by clearCache is reloaded here on
            // demand.
            final Bitmap bitmap = this.getBitmap(baseView.getContext(), this.imagePath);
            if (bitmap != null && !bitmap.isRecycled())
            {
                if (this.large)
                {
                    final Matrix matrix = new Matrix();
                    // Large: scaled to pieceSize, centred horizontally with its bottom edge on the
                    // piece's bottom, e.g. width 64 and pieceSize 96 draw from posX - 16 and posY
                    // - 32.
                    final float ratio = (float) TPiece.pieceSize / bitmap.getWidth();
                    matrix.postScale(ratio, ratio);
                    matrix.postTranslate(this.posX - (TPiece.pieceSize - this.width) / 2f, this.posY - (int) (TPiece
                            .pieceSize * 1f - this.height));
                    paint.setFilterBitmap(true);
                    canvas.drawBitmap(bitmap, matrix, paint);
                    paint.setFilterBitmap(false);
                }
                else if (this.pressed)
                {
                    // Pressed: enlarged about the centre and rotated about the centre of
                    // getBounds(), the same area that method reports.
                    final Matrix matrix = new Matrix();
                    matrix.postScale(this.getScaleX(), this.getScaleY());
                    matrix.postTranslate(this.posX - (this.width * this.getScaleX() - this.width) / 2f, this.posY - (this
                            .height * this.getScaleY() - this.height) / 2f);
                    matrix.postRotate(this.rotation, this.getBounds().centerX(), this.getBounds().centerY());
                    paint.setFilterBitmap(true);
                    canvas.drawBitmap(bitmap, matrix, paint);
                    paint.setFilterBitmap(false);
                }
                else
                {
                    canvas.drawBitmap(bitmap, this.posX, this.posY, paint);
                    if (this.highlighted)
                    {
                        final RectF rect = new RectF(this.posX, this.posY, this.posX + this.width, this.posY + this.height);
                        final int color = paint.getColor();
                        // Overlays the piece with a fixed colour and puts the caller's colour
                        // back.
                        paint.setColor(2006555135);
                        canvas.drawRect(rect, paint);
                        paint.setColor(color);
                    }
                }
            }
            else if (this.highlighted)
            {
                // The overlay is still drawn when the bitmap is missing, so a highlighted piece
                // without an image shows as a coloured square.
                final RectF rect = new RectF(this.posX, this.posY, this.posX + this.width, this.posY + this.height);
                final int color = paint.getColor();
                paint.setColor(2006555135);
                canvas.drawRect(rect, paint);
                paint.setColor(color);
            }
        }
    }

    @Override
    public final void setPosition(final float x, final float y)
    {
        super.setPosition(x, y);
    }

    public static void ensureContext()
    {
    }

    public final void clearHighlight()
    {
        this.highlighted = false;
        // Marks the piece's current bounds for redraw through baseView.
        baseView.mergeDirtyAndFlush(this.getBounds());
    }

    public final void setSelected(final boolean selected)
    {
        this.selected = selected;
        // Reloads so the "_select" image variant is picked or dropped, then redraws the piece's
        // area.
        this.loadImages(MyHelpers.context);
        baseView.mergeDirtyAndFlush(this.getBounds());
    }

    /**
     * Blinks the given pieces: hides them, shows them again after a delay and repeats count times.
     */
    public static void flash(final ArrayList list, final int count)
    {
        // Each round hides, waits, shows and waits again, so the count rounds take 2 * count delays
        // on MyHelpers.handler. The list is read when each step runs, so later changes to it take
        // effect; count <= 0 does nothing.
        if (count > 0)
        {
            for (final TPiece piece : (ArrayList<TPiece>) list)
            {
                piece.hidden = true;
                baseView.mergeDirtyAndFlush(piece.getBounds());
            }
            baseView.requestRedraw();
            MyHelpers.handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    for (final TPiece piece : (ArrayList<TPiece>) list)
                    {
                        piece.hidden = false;
                        baseView.mergeDirtyAndFlush(piece.getBounds());
                    }
                    baseView.requestRedraw();
                    MyHelpers.handler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            TPiece.flash(list, count - 1);
                        }
                    }, ThreeMatchPuzzleOptions.flashDelayMillis);
                }
            }, ThreeMatchPuzzleOptions.flashDelayMillis);
        }
    }

    @Override
    public final Rect getBounds()
    {
        Rect rect;
        if (this.large)
        {
            // Same area the large draw uses, plus one pixel right and bottom: posX 100, posY 200,
            // width 64 and pieceSize 96 give left 84, top 168, right 181 and bottom 265.
            final int left = (int) (this.posX - (TPiece.pieceSize - this.width) / 2f);
            final int top = (int) (this.posY - (int) (TPiece.pieceSize * 1f - this.height));
            rect = new Rect(left, top, left + TPiece.pieceSize + 1, (int) (top + TPiece.pieceSize * 1f + 1f));
        }
        else if (this.pressed)
        {
            // Pressed bounds match the enlarged draw, widened by one pixel on the right and
            // bottom.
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

    @Override
    public final void expandBounds(final Rect rect)
    {
        // Grows rect in place to also cover this piece's current bounds, including the large or
        // pressed extent.
        final Rect bounds = this.getBounds();
        rect.left = Math.min(rect.left, bounds.left);
        rect.top = Math.min(rect.top, bounds.top);
        rect.right = Math.max(rect.right, bounds.right);
        rect.bottom = Math.max(rect.bottom, bounds.bottom);
    }

    public final void nextFrame()
    {
        // With frameCount 3, frameIndex runs 0, 1, 2, 3 and back to 0, so there are frameCount + 1
        // positions.
        if (this.frameIndex < this.frameCount)
        {
            ++this.frameIndex;
        }
        else
        {
            this.frameIndex = 0;
        }
    }
}
