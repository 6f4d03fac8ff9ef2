/*
 * Keeps the score as text, rebuilt by setScore as a zero-padded string of at least five
 * characters.
 */
package jp.co.ixvomex.solitaire.cardgame;

import android.graphics.Canvas;
import android.graphics.Paint;

import jp.co.ixvomex.solitaire.util.MyHelpers;

/**
 * Text object holding the score as five digits.
 */
public class Score extends UIObject
{
    private int score;
    protected String text;
    public int textSize;

    public Score()
    {
        // Text stays empty until setScore is first called.
        this.text = "";
        this.score = -1;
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

    public final void setScore(final int score)
    {
        this.score = score;
        // Pads to five characters: 42 gives "00042", -5 gives "-0005", and 123456 keeps all six
        // digits.
        this.text = String.format("%05d", score);
    }

    public final String getText()
    {
        return this.text;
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
