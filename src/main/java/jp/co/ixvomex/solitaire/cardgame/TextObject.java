/*
 * Draws a text string at the object's position, optionally over a filled background box with
 * square or rounded corners, using the caller's Paint and restoring its colour afterwards.
 */
package jp.co.ixvomex.solitaire.cardgame;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.io.Serializable;

public class TextObject extends UIObject implements Serializable
{
    String text;
    int backgroundColor;
    int textColor;
    int textSize;
    public boolean rounded;

    @Override
    public final void draw(final Canvas canvas, final Paint paint)
    {
        if (!(this.hidden))
        {
            // A null text, as left by clearText, skips the background as well.
            if (this.text != null)
            {
                final int color = paint.getColor();
                // A backgroundColor of -1 means no box is drawn.
                if (this.backgroundColor != -1)
                {
                    final RectF rect = new RectF(this.posX, this.posY, this.posX + this.width, this.posY + this.height);
                    paint.setColor(this.backgroundColor);
                    if (this.rounded)
                    {
                        // Corner radius is a quarter of the width on both axes, e.g. 20 for a box
                        // 80 wide.
                        canvas.drawRoundRect(rect, this.width / 4f, this.width / 4f, paint);
                    }
                    else
                    {
                        canvas.drawRect(rect, paint);
                    }
                }
                paint.setTextSize(this.textSize);
                paint.setColor(this.textColor);
                // drawText places the baseline at y, so adding textSize puts the top of the text
                // near posY.
                canvas.drawText(this.text, this.posX, this.posY + this.textSize, paint);
                paint.setColor(color);
            }
        }
    }

    public final void clearText()
    {
        this.text = null;
    }
}
