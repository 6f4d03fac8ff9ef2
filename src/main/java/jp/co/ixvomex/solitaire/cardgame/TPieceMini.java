/*
 * Shows a smaller piece whose images sit in a static cache of their own, so mini and full-size
 * bitmaps of the same path, as happens on tablets, never mix sizes. Its width comes from the view
 * width rather than the cell size, and its file names depend on CardGame.isTablet. setMiniCellSize
 * only empties the mini cache when its value changes.
 */
package jp.co.ixvomex.solitaire.cardgame;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;

import jp.co.ixvomex.solitaire.common.GameOptions;
import jp.co.ixvomex.solitaire.games.CardGame;

/**
 *
 * ま板のぱねるひょうじ
 *
 */
public class TPieceMini extends TPiece implements Serializable, Cloneable
{
    private static int miniCellSize;
    private static transient HashMap miniBitmapCache;

    static
    {
        TPieceMini.miniCellSize = 0;
        TPieceMini.miniBitmapCache = new HashMap();
    }

    public TPieceMini(final int type, final int style)
    {
        // The superclass constructor calls the overridden loadImages, so mini sizing and the mini
        // cache are used from the start.
        super(type, style);
    }

    @Override
    public final void loadImages(final Context context)
    {
        // Width is 0.7 of the view width over 11 and is left fractional, while height is rounded.
        // For example, a view width of 1100 gives 70.
        this.width = baseView.getViewWidth() * 0.7f / 11f;
        this.height = (int) (this.width * 1f + 0.5f);
        loadImage(context);
    }

    public static void setMiniCellSize(final int size)
    {
        if (TPieceMini.miniCellSize != size)
        {
            TPieceMini.miniCellSize = size;
            clearMiniCache();
        }
    }

    public static void clearMiniCache()
    {
        for (Bitmap bitmap : (Collection<Bitmap>) TPieceMini.miniBitmapCache.values())
        {
            bitmap.recycle();
        }
        TPieceMini.miniBitmapCache.clear();
        System.gc();
    }

    @Override
    protected final Bitmap getBitmap(final Context context, final String imagePath)
    {
        this.imagePath = imagePath;
        Bitmap bitmap;
        final Bitmap cached = bitmap = (Bitmap) TPieceMini.miniBitmapCache.get(imagePath);
        if (cached == null || cached.isRecycled())
        {
            bitmap = loadBitmap(context, imagePath);
            if (bitmap != null)
            {
                TPieceMini.miniBitmapCache.put(imagePath, bitmap);
            }
        }
        return bitmap;
    }

    @Override
    protected final void loadImage(final Context context)
    {
        int imageType;
        if (this.type > -11)
        {
            imageType = remapType(this.type);
        }
        else
        {
            // Types at -11 and below are used as they are, so e.g. type -12 formats as "_-12" in
            // the name; only -18 has a dedicated disabled image.
            imageType = this.type;
        }
        GameOptions.getInstance();
        final String defaultPieceName = GameOptions.getDefaultPieceName();
        // Tablets reuse the full-size file names, other devices the "_target_active" and
        // "_target_disable" variants.
        this.getBitmap(context, this.type == -18 ? (CardGame.isTablet ? String.format("%s/block%d_disable.png",
                defaultPieceName, style) : String.format("%s/block%d_target_disable.png", defaultPieceName,
                style)) : (CardGame.isTablet ? String.format("%s/block%d_%02d.png", defaultPieceName, style, imageType) :
                String.format("%s/block%d_%02d_target_active.png", defaultPieceName, style, imageType)));
    }
}
