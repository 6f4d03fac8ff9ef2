/*
 * Base class for drawable screen objects, holding position, size, scale, rotation and touch flags,
 * with hit testing and bounds in screen coordinates. Subclasses supply draw and may override
 * loadImages and release. Position and size are transient, so a deserialized object has to be
 * positioned and sized again. getBounds, intersects and expandBounds all use the same rectangle,
 * extended by one pixel to the right and bottom.
 */
package jp.co.ixvomex.solitaire.cardgame;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import java.io.Serializable;

abstract public class UIObject implements Serializable {
    /**
     * One view shared by all UI objects; UIImageButton redraws through it, so it has to be set
     * before buttons change state.
     */
    public static transient UIBaseView baseView;

    public boolean hidden;
    public boolean active;
    public boolean needsRedraw;
    public transient float width;
    public transient float height;
    public transient float lastX;
    public transient float lastY;
    public boolean touched;
    public boolean pressed;

    protected transient float posX;
    protected transient float posY;
    public float rotation = 0;

    private float scale = 1.0f;
    private float scaleX = 1.0f;
    private float scaleY = 1.0f;
    
    // タッチ判定の余白
    static float hitSlop = 0;

    public void loadImages(Context context) {
    
    }

    /**
     * hitSlop is static and is set once, from the width of the first object tested while it is 0,
     * and then used for every object. A width of 40 gives a margin of 10 on each side; a width of
     * 8 gives the minimum of 4.
     */
    public final boolean containsPoint(float x, float y) {
        if (hitSlop == 0) {
            hitSlop = Math.max(width / 4, 4);
        }
        return (posX - hitSlop) <= x && x <= (posX + width + hitSlop)
            && (posY - hitSlop) <= y && y <= (posY + height + hitSlop);
    }
    
    /**
     * Sets the uniform scale and both axis scales together; a later setScaleX changes only the
     * horizontal one.
     */
    public final void setScale(float scale) {
        this.scale = scale;
        scaleX = scale;
        scaleY = scale;
    }

    public final float getScaleX() {
        return scaleX;
    }

    public final void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public final float getScaleY() {
        return scaleY;
    }

    /**
     * Moves without touching lastX and lastY, unlike setPosition and setCenter, so those keep the
     * last placed position.
     */
    public final void translate(float dx, float dy) {
        posX += dx;
        posY += dy;
    }
    
    private void saveLastPosition() {
        lastX = posX;
        lastY = posY;
    }
    
    public final void setPosition(PointF position) {
        setPosition(position.x, position.y);
    }

    /**
     * lastX and lastY are updated here, so an override that skips super leaves them unchanged.
     */
    public void setPosition(float posX, float posY) {
        this.posX = posX;
        this.posY = posY;

        saveLastPosition();
    }
    
    public final PointF getPosition() {
        return new PointF(posX, posY);
    }
    
    public final PointF getCenter() {
        return new PointF(posX + (width / 2), posY + (height / 2));
    }
    
    /**
     * Uses the current width and height, so size must be set first: center (100, 50) on a 40x20
     * object gives position (80, 40).
     */
    public final void setCenter(PointF pointf) {
        posX = pointf.x - (width / 2);
        posY = pointf.y - (height / 2);
        saveLastPosition();
    }

    public final float getPosX() {
        return posX;
    }

    public final float getPosY() {
        return posY;
    }

    public void release() {

    }

    public abstract void draw(Canvas canvas, Paint paint);

    /**
     * Right and bottom add 1 before truncating, so fractional edges stay covered: posX 10.5 with
     * width 20 gives left 10 and right 31.
     */
    public Rect getBounds() {
        return new Rect((int)posX, (int)posY, (int)(posX + width + 1), (int)(posY + height + 1));
    }
    
    public final boolean intersects(Rect r) {
        return r.intersects((int)posX, (int)posY, (int)(posX + width + 1), (int)(posY + height + 1));
    }

    /**
     * Grows r in place so that it also covers this object. r must already hold a real rectangle,
     * because its sides are compared rather than replaced.
     */
    public void expandBounds(Rect r) {
        r.left = (int)(Math.min(r.left, posX));
        r.top = (int)(Math.min(r.top, posY));
        r.right = (int)(Math.max(r.right, posX + width + 1));
        r.bottom = (int)(Math.max(r.bottom, posY + height + 1));
    }
    
    /**
     * Clears rotation, scale and the touch flags, but keeps position, size, visibility and active.
     */
    public final void reset() {
        rotation = 0;
        setScale(1.0f);
        pressed = false;
        touched = false;
    }


}
