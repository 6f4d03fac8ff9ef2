package jp.co.ixvomex.solitaire.cardgame;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import jp.co.ixvomex.solitaire.games.CardGame;
import jp.co.ixvomex.solitaire.util.MyHelpers;

/**
 * Drawing surface of a game: draws the game's objects in layers, runs the animations the game
 * queues (each animation call takes the actions posted before it and runs them when it ends) and
 * hands touches to the game and to the image buttons on the board.
 */
public abstract class UIBaseView extends View {
    private static final long FRAME_MILLIS = 16;

    protected CardGame game;
    protected Rect dirtyRect;
    protected ArrayList<Runnable> pendingActions = new ArrayList<Runnable>();
    protected float viewWidth;
    protected float viewHeight;
    protected int boardLeft;
    public int screenHeight;
    public boolean strictBusy;
    public boolean buttonResized;

    private final Paint paint = new Paint();
    private final ArrayList<Batch> batches = new ArrayList<Batch>();
    private boolean inputLocked;
    private boolean framePending;
    private UIImageButton pressedButton;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            step();
        }
    };

    /** One animated object: a move, a move there and back, or a turn and scale effect. */
    private static final class Motion {
        UIObject object;
        long start;
        long duration;
        PointF from;
        PointF to;
        boolean back;
        boolean effect;
        float degrees;
        float scaleFrom = 1.0f;
        float scaleTo = 1.0f;
    }

    /** The motions started by one animation call and the actions posted before it. */
    private static final class Batch {
        final ArrayList<Motion> motions = new ArrayList<Motion>();
        final ArrayList<Runnable> actions = new ArrayList<Runnable>();
    }

    public UIBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        UIObject.baseView = this;
    }

    public void setGame(CardGame game) {
        this.game = game;
    }

    public int getViewWidth() {
        return (int) viewWidth;
    }

    public int getBoardLeft() {
        return boardLeft;
    }

    /**
     * True until the view has a game and a size.
     */
    public boolean isNotReady() {
        return game == null || viewWidth == 0;
    }

    public abstract void releaseImages();

    /**
     * Drops the banner, the running animations and their actions and takes input again.
     */
    public void resetBoard() {
        if (!onMainThread(new Runnable() {
            public void run() {
                resetBoard();
            }
        })) {
            return;
        }
        synchronized (batches) {
            batches.clear();
            pendingActions.clear();
        }
        inputLocked = false;
        pressedButton = null;
        releaseImages();
        invalidateAll();
    }

    public void lockInput() {
        inputLocked = true;
    }

    public void cancelTouch() {
        if (pressedButton != null) {
            pressedButton.onPressCancel();
            pressedButton = null;
        }
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        screenHeight = h;
        onSizeChanged();
        resizeGame();
    }

    protected void onSizeChanged() {
    }

    /**
     * Lays the game out for the current size.
     */
    public void resizeGame() {
        if (game != null) {
            game.onViewResized(getWidth(), getHeight());
        }
        invalidateAll();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        synchronized (this) {
            // The whole view is drawn each time, so no object outside the dirty area is lost.
            dirtyRect = null;
        }
        drawBackground(canvas, paint);
        drawContent(canvas, paint);
        drawOverlay(canvas, paint);
    }

    protected void drawBackground(Canvas canvas, Paint paint) {
    }

    protected void drawContent(Canvas canvas, Paint paint) {
    }

    protected void drawOverlay(Canvas canvas, Paint paint) {
    }

    /**
     * Adds r to the area to redraw; the redraw follows the next requestRedraw.
     */
    public void mergeDirtyOnly(Rect r) {
        if (r == null) {
            return;
        }
        synchronized (this) {
            if (dirtyRect == null) {
                dirtyRect = new Rect(r);
            } else {
                dirtyRect.union(r);
            }
        }
    }

    public void mergeDirtyAndFlush(Rect r) {
        mergeDirtyOnly(r);
        requestRedraw();
    }

    public void requestRedraw() {
        postInvalidate();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyRect = null;
        }
        postInvalidate();
    }

    public void postAction(final Runnable action) {
        if (!onMainThread(new Runnable() {
            public void run() {
                postAction(action);
            }
        })) {
            return;
        }
        pendingActions.add(action);
    }

    /**
     * Moves each object to its target; object i starts i * staggerSec later.
     */
    public void animateMoveDelayed(ArrayList objects, ArrayList<PointF> targets, float durationSec, float staggerSec) {
        ArrayList<Float> delays = new ArrayList<Float>();
        for (int i = 0; i < objects.size(); i++) {
            delays.add(i * staggerSec);
        }
        startMoves(objects, targets, delays, durationSec, false);
    }

    /**
     * Moves each object after its own delay in seconds.
     */
    public void queueMoveEx(ArrayList objects, ArrayList<PointF> targets, ArrayList<Float> delays) {
        startMoves(objects, targets, delays, 0.3f, false);
    }

    /**
     * Moves each object towards its target and back again.
     */
    public void animateMoveThereAndBack(ArrayList objects, ArrayList<PointF> targets) {
        startMoves(objects, targets, null, 0.3f, true);
    }

    protected void queueMoveAndWait(ArrayList objects, ArrayList<PointF> targets) {
        startMoves(objects, targets, null, 0.5f, false);
    }

    /**
     * Turns the objects by degrees; grow brings them in from nothing, otherwise they pulse.
     */
    public void animateRotateWith(ArrayList objects, float durationSec, float degrees, boolean grow) {
        startEffects(objects, 0, durationSec, degrees, grow ? 0.0f : 1.3f, 1.0f);
    }

    /**
     * Erase effect: the objects spin and shrink away.
     */
    public void animateRotate(ArrayList objects) {
        startEffects(objects, 0, 0.3f, 360, 1.0f, 0.0f);
    }

    /**
     * Scales the objects up to scale (grow) or down from it, after delaySec.
     */
    public void animatePopup(ArrayList objects, float durationSec, float delaySec, float scale, boolean grow, boolean keep) {
        if (grow) {
            startEffects(objects, delaySec, durationSec, 0, 1.0f, scale);
        } else {
            startEffects(objects, delaySec, durationSec, 0, scale, 1.0f);
        }
    }

    /**
     * Fades the board and then runs action.
     */
    public void animateFade(boolean in, Runnable action) {
        postAction(action);
        startEffects(new ArrayList(), 0, 0.3f, 0, 1.0f, 1.0f);
    }

    public void stopAnimationFor(final TPiece piece) {
        if (!onMainThread(new Runnable() {
            public void run() {
                stopAnimationFor(piece);
            }
        })) {
            return;
        }
        for (Batch batch : batches) {
            for (int i = batch.motions.size() - 1; i >= 0; i--) {
                if (batch.motions.get(i).object == piece) {
                    batch.motions.remove(i);
                }
            }
        }
    }

    private void startMoves(final ArrayList objects, final ArrayList<PointF> targets, final ArrayList<Float> delays,
            final float durationSec, final boolean back) {
        if (!onMainThread(new Runnable() {
            public void run() {
                startMoves(objects, targets, delays, durationSec, back);
            }
        })) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        Batch batch = new Batch();
        for (int i = 0; i < objects.size(); i++) {
            Motion motion = new Motion();
            motion.object = (UIObject) objects.get(i);
            motion.start = now + (delays == null ? 0 : (long) (delays.get(i) * 1000));
            motion.duration = (long) (durationSec * 1000);
            motion.to = new PointF(targets.get(i).x, targets.get(i).y);
            motion.back = back;
            batch.motions.add(motion);
        }
        start(batch);
    }

    private void startEffects(final ArrayList objects, final float delaySec, final float durationSec,
            final float degrees, final float scaleFrom, final float scaleTo) {
        if (!onMainThread(new Runnable() {
            public void run() {
                startEffects(objects, delaySec, durationSec, degrees, scaleFrom, scaleTo);
            }
        })) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        Batch batch = new Batch();
        for (Object object : objects) {
            Motion motion = new Motion();
            motion.object = (UIObject) object;
            motion.start = now + (long) (delaySec * 1000);
            motion.duration = (long) (durationSec * 1000);
            motion.effect = true;
            motion.degrees = degrees;
            motion.scaleFrom = scaleFrom;
            motion.scaleTo = scaleTo;
            batch.motions.add(motion);
        }
        start(batch);
    }

    private void start(Batch batch) {
        batch.actions.addAll(pendingActions);
        pendingActions.clear();
        batches.add(batch);
        // Even an empty animation ends on the next frame, so actions that start new ones never
        // run in a loop without time passing.
        if (!framePending) {
            framePending = true;
            MyHelpers.handler.postDelayed(frame, FRAME_MILLIS);
        }
    }

    /**
     * One animation frame: places every started object and runs the actions of finished batches.
     */
    private void step() {
        framePending = false;
        long now = SystemClock.uptimeMillis();
        ArrayList<Batch> finished = new ArrayList<Batch>();
        for (Batch batch : new ArrayList<Batch>(batches)) {
            boolean done = true;
            for (Motion motion : batch.motions) {
                if (now < motion.start) {
                    done = false;
                    continue;
                }
                float t = motion.duration <= 0 ? 1.0f : Math.min(1.0f, (now - motion.start) / (float) motion.duration);
                apply(motion, t);
                if (t < 1.0f) {
                    done = false;
                }
            }
            if (done) {
                finished.add(batch);
            }
        }
        batches.removeAll(finished);
        invalidateAll();
        for (Batch batch : finished) {
            for (Runnable action : batch.actions) {
                action.run();
            }
        }
        if (!batches.isEmpty() && !framePending) {
            framePending = true;
            MyHelpers.handler.postDelayed(frame, FRAME_MILLIS);
        }
    }

    private void apply(Motion motion, float t) {
        UIObject object = motion.object;
        if (motion.effect) {
            object.pressed = t < 1.0f;
            object.rotation = motion.degrees * t;
            object.setScale(motion.scaleFrom + (motion.scaleTo - motion.scaleFrom) * t);
            if (t >= 1.0f) {
                object.reset();
            }
            return;
        }
        if (motion.from == null) {
            motion.from = object.getPosition();
        }
        float k = motion.back ? (t < 0.5f ? t * 2 : 2 - t * 2) : t;
        object.setPosition(motion.from.x + (motion.to.x - motion.from.x) * k,
                motion.from.y + (motion.to.y - motion.from.y) * k);
    }

    /**
     * @return true on the main thread; elsewhere posts call there and returns false
     */
    private boolean onMainThread(Runnable call) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return true;
        }
        MyHelpers.handler.post(call);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (inputLocked || game == null || game.bottomObjects == null) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                for (Object object : game.bottomObjects) {
                    if (object instanceof UIImageButton && ((UIImageButton) object).getActive()
                            && ((UIImageButton) object).containsPoint(x, y)) {
                        pressedButton = (UIImageButton) object;
                        pressedButton.onPress();
                        return true;
                    }
                }
                if (!game.isBusy()) {
                    game.onTouchAt(x, y);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (pressedButton != null) {
                    UIImageButton button = pressedButton;
                    pressedButton = null;
                    if (button.containsPoint(x, y)) {
                        button.onClick();
                    } else {
                        button.onPressCancel();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                cancelTouch();
                return true;
            default:
                return true;
        }
    }

    /**
     * Touch events that UIBaseView hands to the running game.
     */
    public interface OnUIEventListener {
        void onDoubleTap(TPiece piece);

        void onMultiTouch(TPiece piece);

        boolean onSingleTap(TPiece piece);

        boolean onSingleTapBack();

        void onLongPress(TPiece piece);

        boolean onDragStart(TPiece piece);

        boolean onDrop(ArrayList pieces, TPiece piece);

        void onDragCancel(TPiece piece);

        void onTouchStart();

        void onTouchEnd();

        /**
         * Click of an image button drawn on the board.
         */
        interface OnButtonClickListener {
            void onClicked(UIImageButton button);
        }
    }
}
