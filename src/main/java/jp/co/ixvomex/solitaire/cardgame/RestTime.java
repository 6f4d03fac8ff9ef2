/*
 * Keeps the remaining time as an mm:ss string that setSeconds rebuilds from a second count.
 */
package jp.co.ixvomex.solitaire.cardgame;

import android.graphics.Canvas;
import android.graphics.Paint;

import jp.co.ixvomex.solitaire.util.MyHelpers;

/**
 * Text object holding the remaining time as mm:ss.
 */
public class RestTime extends UIObject
{
    protected String text;
    public int textSize;
    private int seconds;
    private int lastSeconds;

    public RestTime()
    {
        this.text = "";
        this.lastSeconds = -1;
        this.textSize = 24;
        MyHelpers.init();
    }

    public static void saveLastPosition()
    {
        if (baseView == null)
        {
            return;
        }
    }

    public final void setSeconds(final int seconds)
    {
        this.seconds = seconds;
        // Whole hours are dropped before minutes are taken, so values of an hour or more wrap:
        // 3725 seconds leaves 125, giving "02:05".
        this.text = String.format("%02d:%02d", (seconds - seconds / 60 / 60 * 60 * 60) / 60, seconds % 60);
    }

    @Override
    public final void draw(final Canvas canvas, final Paint paint)
    {
    }

    @Override
    public final void setPosition(final float x, final float y)
    {
        super.setPosition(x, y);
    }
}
