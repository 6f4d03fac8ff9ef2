/*
 * Animates a red ball circling the view's centre for 1.5 seconds by reposting a frame runnable
 * every 16 ms. When the time is up, the runnable stops drawing and calls the hosting
 * CollectionActivity's onAfterLottery. onDraw places the ball from the time elapsed since
 * onLottery started the run.
 */
package jp.co.ixvomex.solitaire.cardgame;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import jp.co.ixvomex.solitaire.activities.CollectionActivity;

/**
 * Draw animation of the collection screen: a ball turns round the centre for DURATION ms, then
 * the screen is told that the draw ended.
 */
public class LotteryView extends View {
    private static final long DURATION = 1500;
    private static final long FRAME_MILLIS = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long start;
    private boolean running;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            // The last frame invalidates with running false, so the ball disappears. The view must
            // be hosted by a CollectionActivity for the cast to hold.
            if (SystemClock.uptimeMillis() - start >= DURATION) {
                running = false;
                invalidate();
                ((CollectionActivity) getContext()).onAfterLottery();
            } else {
                invalidate();
                postDelayed(this, FRAME_MILLIS);
            }
        }
    };

    public LotteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
    }

    /** Starts the animation; a draw already running goes on. */
    public void onLottery() {
        if (running) {
            return;
        }
        running = true;
        start = SystemClock.uptimeMillis();
        post(frame);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!running) {
            return;
        }
        // t goes from 0 to 1 over DURATION, and the angle t·4π makes two full turns; in a 400×800
        // view, r is 100 and the ball's radius is about 33.
        float t = (SystemClock.uptimeMillis() - start) / (float) DURATION;
        double angle = t * 4 * Math.PI;
        float r = Math.min(getWidth(), getHeight()) / 4f;
        float x = getWidth() / 2f + (float) (r * Math.cos(angle));
        float y = getHeight() / 2f + (float) (r * Math.sin(angle));
        canvas.drawCircle(x, y, r / 3f, paint);
    }
}
