/*
 * Runs the clock, score and digit display for a timed tile game and forwards board work to
 * subclasses. The constructor sizes pieces from the screen, registers with the view and starts a
 * java.util.Timer that calls updateTime every 500 ms. Each tick takes elapsed time as
 * savedTimeMillis plus the span since lastTickMillis, minus bonus seconds, and draws a countdown
 * when restTime is set or a count-up otherwise. Pausing banks the running span into
 * savedTimeMillis. stopTimer, completeLevel and restartGame end the clock and post a result banner
 * to the main handler after 500 ms. layoutGame calls the subclass's layout, creation and dealing
 * hooks in a fixed order.
 */
package jp.co.ixvomex.solitaire.games;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.ixvomex.solitaire.cardgame.CardGameView;
import jp.co.ixvomex.solitaire.cardgame.ImageObject;
import jp.co.ixvomex.solitaire.cardgame.RestTime;
import jp.co.ixvomex.solitaire.cardgame.Score;
import jp.co.ixvomex.solitaire.cardgame.TPiece;
import jp.co.ixvomex.solitaire.cardgame.TPieceMini;
import jp.co.ixvomex.solitaire.cardgame.TextObject;
import jp.co.ixvomex.solitaire.cardgame.TimeBar;
import jp.co.ixvomex.solitaire.cardgame.UIBaseView;
import jp.co.ixvomex.solitaire.cardgame.UIObject;
import jp.co.ixvomex.solitaire.util.MyHelpers;

public abstract class CardGame implements UIBaseView.OnUIEventListener {
    public static boolean isTablet = MyHelpers.isTablet();
    public boolean initialized = false;
    public int stateCode = 0;
    /**
     * Shared by every game; 0 means unset, and the first constructor sets it to 1024.
     */
    protected static int maxPieceSize = 0;
    CardGameView view;
    public boolean stopped;
    public float elapsedSeconds;
    /**
     * Milliseconds banked by pauseTimer; updateTime adds the span since lastTickMillis to get
     * total elapsed time.
     */
    long savedTimeMillis;
    Timer timer;
    boolean paused;
    protected boolean transitioning;
    boolean finished;
    public ArrayList pieces = new ArrayList();
    public ArrayList topObjects = new ArrayList();
    public ArrayList bottomObjects = new ArrayList();
    public ArrayList textObjects = new ArrayList();
    /**
     * While true, ticks draw nothing and isBusy reports true.
     */
    boolean timeFrozen;
    public int erasedCount;
    /**
     * Bonus seconds from addTime, subtracted from elapsed time; updateTime lowers it whenever it
     * exceeds elapsed time by a whole second or more.
     */
    int timeAdded;
    long lastTickMillis;
    int scoreValue;
    protected int pendingValue;
    protected TextObject timeText;
    public int[] pieceTypeCounts = new int[9];
    public int[] resultCounts = new int[3];
    /**
     * Only read in game type 0: while false, the clock stands still.
     */
    boolean laneIdle;
    public TimeBar timeBar;
    public RestTime restTime;
    public Score score = new Score();
    protected ArrayList minuteDigits = new ArrayList();
    protected ArrayList secondDigits = new ArrayList();
    /**
     * Countdown length in seconds, used when restTime is set and by layoutTimeDisplay outside type
     * 2.
     */
    protected int timeLimit;
    public float elapsedSeconds2 = 0.0f;
    String gameType;
    int selectedIndex = -1;
    int gridColumns = 10;
    int gridRows = 10;

    public CardGame(CardGameView view, String gameType) {
        this.view = view;
        this.gameType = gameType;
        int[] screenSize = MyHelpers.getScreenSize();
        int min = Math.min(screenSize[0], screenSize[1]);
        if (maxPieceSize == 0) {
            maxPieceSize = 1024;
        }
        // The piece is 16.2% of the shorter screen side; for example, 1080 gives 1080 * 0.18 * 0.9
        // = 174.96, stored as 174. Tablets also cap it at 1.3 times maxPieceSize.
        TPiece.pieceSize = (int) (min * 0.18 * 0.9);
        if (isTablet) {
            TPiece.pieceSize = (int) Math.min(maxPieceSize * 1.3F, TPiece.pieceSize);
        }
        // The view must know the game first, because startTimeBarGame resets the board through it
        // and the first updateTime draws through it.
        this.view.setGame(this);
        startTimeBarGame();
    }

    public static ArrayList getDefaultPieces() {
        return null;
    }

    public static void onPrepare() {
    }

    /**
     * This draws a uniformly random index from the remaining pieces and removes it each time, so
     * the result is a random permutation and the input list is left empty.
     */
    protected static ArrayList shuffleInto(Random random, ArrayList pieces) {
        ArrayList shuffled = new ArrayList();
        int remaining;
        while ((remaining = pieces.size()) > 0) {
            int index = random.nextInt(remaining);
            shuffled.add((TPiece) pieces.remove(index));
        }
        return shuffled;
    }

    /**
     * The piece is reset before it is wrapped in a one-element list.
     */
    public static ArrayList toList(TPiece piece) {
        piece.reset();
        ArrayList list = new ArrayList();
        list.add(piece);
        return list;
    }

    public abstract TPiece findPieceAt(float x, float y);

    public abstract ArrayList findPiecesAt(float x, float y);

    protected abstract void layoutBoard(int width, int height);

    public abstract TPiece findPieceNear(float x, float y);

    public abstract void onViewResized(int width, int height);

    protected abstract void createPieces();

    public abstract void onTouchAt(float x, float y);

    protected abstract void reloadLayout();

    protected abstract void dealBoard();

    public abstract void showHint();

    public final boolean isPaused() {
        return this.paused;
    }

    @Override // jp.co.ixvomex.solitaire.cardgame.UIBaseView.OnUIEventListener
    public void onDoubleTap(TPiece tile) {
    }

    @Override // jp.co.ixvomex.solitaire.cardgame.UIBaseView.OnUIEventListener
    public void onMultiTouch(TPiece tile) {
        // A second finger cancels the touch in progress instead of passing it to the game.
        this.view.cancelTouch();
    }

    @Override // jp.co.ixvomex.solitaire.cardgame.UIBaseView.OnUIEventListener
    public boolean onSingleTap(TPiece tile) {
        return false;
    }

    @Override // jp.co.ixvomex.solitaire.cardgame.UIBaseView.OnUIEventListener
    public boolean onSingleTapBack() {
        return false;
    }

    @Override // jp.co.ixvomex.solitaire.cardgame.UIBaseView.OnUIEventListener
    public void onLongPress(TPiece tile) {
    }

    @Override // jp.co.ixvomex.solitaire.cardgame.UIBaseView.OnUIEventListener
    public boolean onDragStart(TPiece tile) {
        return false;
    }

    @Override // jp.co.ixvomex.solitaire.cardgame.UIBaseView.OnUIEventListener
    public boolean onDrop(ArrayList arrayList, TPiece tile) {
        return false;
    }

    @Override // jp.co.ixvomex.solitaire.cardgame.UIBaseView.OnUIEventListener
    public void onDragCancel(TPiece tile) {
    }

    @Override // jp.co.ixvomex.solitaire.cardgame.UIBaseView.OnUIEventListener
    public final void onTouchStart() {
    }

    @Override // jp.co.ixvomex.solitaire.cardgame.UIBaseView.OnUIEventListener
    public final void onTouchEnd() {
    }

    /**
     * The result of checkGameOver is ignored here; subclasses that override it act on game over
     * inside it.
     */
    protected void onDropInEnd() {
        if (this.timeText != null) {
            this.timeText.active = false;
        }
        checkGameOver();
    }

    /**
     * True during result transitions, pauses and frozen time.
     */
    public final boolean isBusy() {
        return this.transitioning || this.finished || this.timeFrozen;
    }

    /**
     * The clock is stopped first so no tick can fire during the 500 ms delay. transitioning stays
     * true until ShowLostResult runs.
     */
    protected void restartGame() {
        stopTimer();
        this.transitioning = true;
        MyHelpers.handler.postDelayed(new ShowLostResult(this), 500L);
    }

    /**
     * Both time-up and other timeouts go through restartGame.
     */
    protected void onTimeout(boolean timeUp) {
        restartGame();
    }

    /**
     * Does nothing when no timer exists. stopped keeps resumeTimer from restarting the clock.
     */
    protected final void stopTimer() {
        if (this.timer != null) {
            this.stopped = true;
            this.timer.cancel();
            this.timer = null;
            this.finished = false;
            if (this.timeText != null) {
                this.timeText.clearText();
            }
        }
    }

    /**
     * Runs only while a timer exists, and stopTimer clears it, so repeated completion posts one
     * banner.
     */
    protected void completeLevel() {
        if (this.timer != null) {
            stopTimer();
            this.transitioning = true;
            MyHelpers.handler.postDelayed(new ShowCompletedResult(this), 500L);
        }
    }

    protected Runnable getFinishAction() {
        return null;
    }

    public final boolean isRunning() {
        return this.timer != null && !this.finished;
    }

    public final boolean isTimerActive() {
        return this.timer != null;
    }

    /**
     * Banks the running span. For example, with saved 10000 ms, a last tick at 5000 and a pause at
     * 8000, saved becomes 13000. It shares the game's lock with updateTime, so a tick cannot read
     * half-updated values.
     */
    public synchronized void pauseTimer() {
        this.paused = true;
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
            this.savedTimeMillis += System.currentTimeMillis() - this.lastTickMillis;
        }
    }

    /**
     * A stopped game stays stopped. startTimer resets lastTickMillis, so the paused span is never
     * counted.
     */
    public void resumeTimer() {
        this.paused = false;
        if (!this.stopped) {
            startTimer();
        }
    }

    /**
     * Each list is nulled before its objects are released, so a second call skips them; the timer
     * is cancelled as well.
     */
    public void dispose() {
        ArrayList topList = this.topObjects;
        if (topList != null) {
            this.topObjects = null;
            Iterator it = topList.iterator();
            while (it.hasNext()) {
                ((UIObject) it.next()).release();
            }
        }
        ArrayList bottomList = this.bottomObjects;
        if (bottomList != null) {
            this.bottomObjects = null;
            Iterator it2 = bottomList.iterator();
            while (it2.hasNext()) {
                ((UIObject) it2.next()).release();
            }
        }
        ArrayList textList = this.textObjects;
        if (textList != null) {
            this.textObjects = null;
            Iterator it3 = textList.iterator();
            while (it3.hasNext()) {
                ((UIObject) it3.next()).release();
            }
        }
        if (this.timer != null) {
            this.timer.cancel();
        }
    }

    public final boolean isGameOver() {
        return checkGameOver();
    }

    protected boolean checkGameOver() {
        return false;
    }

    /**
     * Any old timer is cancelled so only one ticks. lastTickMillis is set before scheduling, and
     * the direct updateTime call draws the display at once on the caller's thread.
     */
    private void startTimer() {
        if (this.timer != null) {
            this.timer.cancel();
        }
        this.timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                CardGame.this.updateTime();
            }
        };
        this.lastTickMillis = System.currentTimeMillis();
        this.timer.schedule(task, 0L, 500L);
        updateTime();
    }

    /**
     * Starts the clock again after stopTimer.
     */
    protected final void restartTimer() {
        startTimer();
    }

    /**
     * Larger bonus totals mean less used time and, in countdown mode, more remaining time.
     */
    protected final void addTime(int add) {
        String.format("addTime sec=%d", Integer.valueOf(add));
        this.timeAdded += add;
    }

    protected final synchronized void updateTime() {
        long now;
        String.format("mSaveTime = %d", Long.valueOf(this.savedTimeMillis));
        // While frozen, the tick only moves lastTickMillis to now.
        if (this.timeFrozen) {
            this.lastTickMillis = System.currentTimeMillis();
            return;
        }
        // the clock does not run while the screen is locked
        KeyguardManager keyguard = (KeyguardManager) MyHelpers.context.getSystemService(Context.KEYGUARD_SERVICE);
        if (!keyguard.inKeyguardRestrictedInputMode()) {
            now = System.currentTimeMillis();
            if (ThreeMatchModeSettings.getInstance().getGameType() == 0) {
                // In mode 0 while the lane turns, lastTickMillis tracks now. Elapsed time then
                // equals savedTimeMillis alone, so the clock stands still.
                if (!this.laneIdle) {
                    this.lastTickMillis = now;
                }
            }
            this.elapsedSeconds = ((float) ((now - this.lastTickMillis) + this.savedTimeMillis)) / 1000.0f;
            // This clamps the bonus. For example, with elapsed 12.5 and timeAdded 20, (int) -7.5
            // is -7, so timeAdded becomes 13 and usedSeconds is -0.5.
            int penaltySeconds = (int) (this.elapsedSeconds - ((float) this.timeAdded));
            if (penaltySeconds < 0) {
                this.timeAdded += penaltySeconds;
            }
            float usedSeconds = this.elapsedSeconds - ((float) this.timeAdded);
            String.format("updateTime sec=%f", Float.valueOf(this.elapsedSeconds));
            this.score.setScore(this.scoreValue);
            if (this.restTime != null) {
                // For example, with a limit of 60 and 45.7 seconds used, 14.3 truncates to 14:
                // minutes 0, seconds 14.
                int remainingSeconds = (int) (((float) this.timeLimit) - usedSeconds);
                this.restTime.setSeconds(remainingSeconds);
                this.timeBar.setTime(this.timeLimit, remainingSeconds);
                this.view.mergeDirtyOnly(this.timeBar.getBounds());
                updateDigits(this.minuteDigits, remainingSeconds / 60, ThreeMatchPuzzleOptions.timeFormat, isTablet ? "number/number_time_%s_tablet.png" : "number/number_time_%s.png");
                updateDigits(this.secondDigits, remainingSeconds % 60, ThreeMatchPuzzleOptions.timeFormat, isTablet ? "number/number_time_%s_tablet.png" : "number/number_time_%s.png");
                this.view.requestRedraw();
                // At zero or below, onTimeout runs. Its default, restartGame, stops the timer, so
                // later ticks do not repeat it.
                if (remainingSeconds <= 0) {
                    onTimeout(true);
                    return;
                }
                return;
            }
            // Without restTime the display counts up from total elapsed time.
            updateDigits(this.minuteDigits, ((int) this.elapsedSeconds) / 60, ThreeMatchPuzzleOptions.timeFormat, isTablet ? "number/number_time_%s_tablet.png" : "number/number_time_%s.png");
            updateDigits(this.secondDigits, ((int) this.elapsedSeconds) % 60, ThreeMatchPuzzleOptions.timeFormat, isTablet ? "number/number_time_%s_tablet.png" : "number/number_time_%s.png");
            this.view.requestRedraw();
            return;
        }
        this.lastTickMillis = System.currentTimeMillis();
    }

    /**
     * The mini cell is 40% of the capped size; for example, a parent of 200 with max 1024 gives a
     * cell of 200 and a mini cell of 80.
     */
    protected final void updatePieceSize(int parentSize) {
        synchronized (this) {
            TPiece.setCellSize(Math.min(parentSize, maxPieceSize));
            TPieceMini.setMiniCellSize((int) Math.min(((float) parentSize) * 0.4f, ((float) maxPieceSize) * 0.4f));
        }
    }

    /**
     * The number is formatted first, and each resulting character picks one image through pattern.
     * For example, with %02d the number 5 gives "05" and two images.
     */
    protected static ArrayList createNumberImages(int num, String numberFormat, float digitWidth, String pattern) {
        char[] digits = String.format(numberFormat, Integer.valueOf(num)).toCharArray();
        ArrayList result = new ArrayList();
        for (char c : digits) {
            String resName = String.format(pattern, Character.valueOf(c));
            ImageObject digit = new ImageObject(resName, digitWidth);
            result.add(digit);
        }
        return result;
    }

    /**
     * Images are placed left to right, each starting where the previous one's width ends. They go
     * into textObjects for drawing and release, and into result for later updates.
     */
    protected final void layoutImages(ArrayList images, float x, float y, ArrayList result) {
        float dx = 0.0f;
        Iterator it = images.iterator();
        while (it.hasNext()) {
            ImageObject image = (ImageObject) it.next();
            image.setPosition(x + dx, y);
            dx += image.width;
            this.textObjects.add(image);
            result.add(image);
        }
    }

    /**
     * Only existing images change. Characters beyond the list are dropped, and images beyond the
     * string keep their old picture. Each changed image's bounds are marked for redraw.
     */
    protected final void updateDigits(ArrayList digits, int num, String numberFormat, String pattern) {
        char[] c = String.format(numberFormat, Integer.valueOf(num)).toCharArray();
        int i = 0;
        int size = digits.size();
        while (size > i) {
            if (i < c.length) {
                String resName = String.format(pattern, Character.valueOf(c[i]));
                ImageObject imageObject = (ImageObject) digits.get(i);
                imageObject.setImage(MyHelpers.context, resName, imageObject.width);
                this.view.mergeDirtyOnly(imageObject.getBounds());
            }
            i++;
        }
    }

    /**
     * pattern is the image path format here; the number fills it directly.
     */
    protected final void setImageNumber(ImageObject imageObject, int num, String pattern) {
        String resName = String.format(pattern, Integer.valueOf(num));
        imageObject.setImage(MyHelpers.context, resName, imageObject.width);
        this.view.mergeDirtyOnly(imageObject.getBounds());
    }

    /**
     * Each digit is a tenth of the board image's width. Type 2 starts from elapsed time and other
     * types from timeLimit. Minutes sit 15% across and 40% down the board image. The colon, at
     * half a digit's width, follows minuteDigits.get(1), so at least two minute images must exist;
     * seconds follow the colon on the same line.
     */
    protected final void layoutTimeDisplay(ImageObject boardImage) {
        ArrayList minutes;
        ArrayList seconds;
        float digitWidth = boardImage.width / 10.0f;
        if (ThreeMatchModeSettings.getInstance().getGameType() == 2) {
            minutes = createNumberImages(((int) this.elapsedSeconds) / 60, ThreeMatchPuzzleOptions.timeFormat, digitWidth, isTablet ? "number/number_time_%s_tablet.png" : "number/number_time_%s.png");
            seconds = createNumberImages(((int) this.elapsedSeconds) % 60, ThreeMatchPuzzleOptions.timeFormat, digitWidth, isTablet ? "number/number_time_%s_tablet.png" : "number/number_time_%s.png");
        } else {
            minutes = createNumberImages(this.timeLimit / 60, ThreeMatchPuzzleOptions.timeFormat, digitWidth, isTablet ? "number/number_time_%s_tablet.png" : "number/number_time_%s.png");
            seconds = createNumberImages(this.timeLimit % 60, ThreeMatchPuzzleOptions.timeFormat, digitWidth, isTablet ? "number/number_time_%s_tablet.png" : "number/number_time_%s.png");
        }
        layoutImages(minutes, this.view.getBoardLeft() + (boardImage.width * 0.15f), (boardImage.height * 0.4f) + boardImage.getPosY(), this.minuteDigits);
        ImageObject colon = new ImageObject(String.format(isTablet ? "number/number_time_%s_tablet.png" : "number/number_time_%s.png", "colon"), digitWidth / 2.0f);
        ImageObject minuteOnes = (ImageObject) this.minuteDigits.get(1);
        PointF minuteOnesPos = minuteOnes.getPosition();
        colon.setPosition(minuteOnesPos.x + minuteOnes.width, minuteOnesPos.y);
        this.textObjects.add(colon);
        layoutImages(seconds, colon.getPosX() + colon.width, minuteOnesPos.y, this.secondDigits);
    }

    /**
     * Clears stopped so pause and resume work again, and unhides every piece before the clock
     * starts.
     */
    protected final void startTimeBarGame() {
        this.view.resetBoard();
        this.stopped = false;
        resetPieceStates();
        startTimer();
    }

    public void saveState(Bundle outState) {
    }

    public void restoreState(Bundle inState) {
    }

    /**
     * transitioning makes isBusy true for as long as the game is paused.
     */
    public void onGamePause() {
        this.transitioning = true;
        pauseTimer();
    }

    public void onGameResume() {
        this.transitioning = false;
        resumeTimer();
    }

    /**
     * Clears hidden2 on every piece in pieces.
     */
    protected void resetPieceStates() {
        Iterator iterator = this.pieces.iterator();
        while (iterator.hasNext()) {
            ((TPiece) iterator.next()).hidden2 = false;
        }
    }

    protected final void layoutGame(int width, int height) {
        // The last position is saved before the subclass lays out the board. pendingValue is copied
        // into TPiece.initialCount after that.
        Score.saveLastPosition();
        layoutBoard(width, height);
        TPiece.initialCount = this.pendingValue;
        // An emptied board is refilled before dealBoard runs.
        if (this.pieces.size() == 0) {
            createPieces();
            dealBoard();
            return;
        }
        // Holds the game's lock, shared with updateTime, so no tick runs in the middle of a
        // reload.
        synchronized (this) {
            reloadLayout();
        }
    }

    /**
     * Shows the loss banner with ResetBoard as its follow-up and ends the transition begun by
     * restartGame.
     */
    static class ShowLostResult implements Runnable {
        private final String label = null;

        final CardGame game;

        ShowLostResult(CardGame game) {
            this.game = game;
        }

        @Override
        public void run() {
            game.view.showResultBanner(
                    false, new ResetBoard(this));
            game.transitioning = false;
        }

        /**
         * Given to the loss banner as its follow-up; it resets the board through the game's view.
         */
        static class ResetBoard implements Runnable {

            final ShowLostResult parent;

            ResetBoard(
                    final ShowLostResult parent) {
                super();
                this.parent = parent;
            }

            @Override
            public void run() {
                this.parent.game.view.resetBoard();
            }

        }
    }

    /**
     * Shows the success banner with the subclass's finish action, which is null by default, then
     * clears transitioning and finished.
     */
    static class ShowCompletedResult implements Runnable {
        final CardGame game;

        ShowCompletedResult(
                CardGame game) {
            super();
            this.game = game;
        }

        @Override
        public void run() {
            Runnable runnable = game.getFinishAction();
            game.score.getText();
            game.view.showResultBanner(true, runnable);
            game.transitioning = false;
            game.finished = false;
        }
    }
}
