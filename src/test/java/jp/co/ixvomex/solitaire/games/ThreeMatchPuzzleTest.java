/*
 * Exercises a three-match puzzle under Robolectric by opening the real game screen through start
 * and open, then advancing the paused main looper with idle so that animations, refills and timers
 * run. Helpers change the board directly: they rewrite piece types in pieceGrid (layWithoutMoves,
 * trySwap), replace the game's Random (dealThreeOfType) and send touch events at piece centres
 * (tap). After those steps each test checks counters, sounds and the settled board. Games should
 * be fetched through game(), which records them for stopClocks.
 */
package jp.co.ixvomex.solitaire.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import jp.co.ixvomex.solitaire.R;
import jp.co.ixvomex.solitaire.activities.PlaySolitaireActivity;
import jp.co.ixvomex.solitaire.cardgame.ImageObject;
import jp.co.ixvomex.solitaire.cardgame.TPiece;
import jp.co.ixvomex.solitaire.common.AppBean;
import jp.co.ixvomex.solitaire.common.GameOptions;
import jp.co.ixvomex.solitaire.util.MyHelpers;

/**
 * The fixed 360x640dp qualifier gives every test the same layout, so piece positions from
 * getPiecePosition agree between runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ThreeMatchPuzzleTest {

    /**
     * The games a test opened: their clocks tick on real time, so each test stops them when it ends.
     * Steps a game still has queued (a stage start, the result screen) run on the main looper after
     * the test and act on MyHelpers.activity, so they are run here, within the test, and any clock
     * they start is stopped again.
     */
    static final List<ThreeMatchPuzzle> openGames = new ArrayList<>();

    @After
    public void stopClocks() {
        openGames.forEach(ThreeMatchPuzzle::pauseTimer);
        idle(12);
        openGames.forEach(ThreeMatchPuzzle::pauseTimer);
        // The list is static and shared by all tests, so it is emptied here for the next test.
        openGames.clear();
    }

    /** Opens the game screen and lets its stage start end. */
    static ActivityController<PlaySolitaireActivity> open(String modeKey, int gameType) {
        ActivityController<PlaySolitaireActivity> controller = start(modeKey, gameType);
        idle(3);
        // Called for its side effect: it records the game in openGames, so stopClocks pauses it
        // even when the caller never fetches the game.
        game(controller);
        return controller;
    }

    /** Saves the mode and theme as the title screen does, then opens the game screen as startGame does. */
    static ActivityController<PlaySolitaireActivity> start(String modeKey, int gameType) {
        MyHelpers.context = RuntimeEnvironment.getApplication();
        // Gives every media source a one-hour (3,600,000 ms) duration and no preparation delay, so
        // ShadowMediaPlayer can prepare and play the background music for whatever source the game
        // sets.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        ThreeMatchModeSettings settings = ThreeMatchModeSettings.getInstance();
        // The settings are loaded, changed and saved back, so the activity built below reads the
        // game type and theme set here.
        settings.load();
        settings.setGameType(gameType);
        GameOptions.setCurrentGameId(modeKey);
        settings.setTheme(0, modeKey);
        ThreeMatchPuzzleOptions.theme = settings.getTheme(modeKey);
        settings.save();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaySolitaireActivity.class);
        intent.putExtra("gameId", modeKey);
        // setup() takes the activity through create, start, resume and visible, which lets the
        // game build its board.
        return Robolectric.buildActivity(PlaySolitaireActivity.class, intent).setup();
    }

    static void idle(double seconds) {
        // Runs each main-looper task that falls due within the span; idle(0.4), for example,
        // advances 400 ms, and the long cast drops any fraction of a millisecond.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    static ThreeMatchPuzzle game(ActivityController<PlaySolitaireActivity> controller) {
        // The cast holds only for a mode whose screen creates a ThreeMatchPuzzle; any other game
        // type throws ClassCastException here.
        ThreeMatchPuzzle game = (ThreeMatchPuzzle) controller.get().game;
        // Fetching the same game twice adds it twice, and stopClocks then pauses it twice.
        openGames.add(game);
        return game;
    }

    @Test
    public void dealFillsTheBoardWithoutAReadyMatch() {
        ThreeMatchPuzzle game = game(open("0", 0));
        assertEquals(9, game.rows);
        assertEquals(8, game.columns);
        // Row 0 is left out, as in each board check of this class; only rows 1 to rows - 1 must
        // hold a piece at its laid-out position.
        for (int row = 1; row < game.rows; row++) {
            for (int col = 0; col < game.columns; col++) {
                TPiece piece = game.pieceGrid[row][col];
                assertNotNull(row + "," + col, piece);
                assertEquals(game.getPiecePosition(row, col), piece.getPosition());
            }
        }
        assertFalse(game.hasMatches());
        assertFalse(game.isBusy());
    }

    /** A pair of neighbours inside the play area whose swap makes a match (or makes none), side by side first. */
    static TPiece[] findSwap(ThreeMatchPuzzle game, boolean matching) {
        // {0, 1} pairs a piece with its right neighbour and {1, 0} pairs it with the one below, so
        // a side-by-side pair is returned before any vertical one.
        for (int[] step : new int[][]{{0, 1}, {1, 0}}) {
            for (int row = 1; row + step[0] < game.rows; row++) {
                for (int col = 0; col + step[1] < game.columns; col++) {
                    TPiece[] pair = trySwap(game, row, col, row + step[0], col + step[1], matching);
                    if (pair != null) {
                        return pair;
                    }
                }
            }
        }
        throw new AssertionError("no such swap");
    }

    static TPiece[] trySwap(ThreeMatchPuzzle game, int row, int col, int row2, int col2, boolean matching) {
        TPiece a = game.pieceGrid[row][col];
        TPiece b = game.pieceGrid[row2][col2];
        // A swap of equal types changes nothing, and pairs with a cell outside the play area are
        // skipped.
        if (a.type == b.type || game.isOutsidePlayArea(row, col) || game.isOutsidePlayArea(row2, col2)) {
            return null;
        }
        // Only the two type values are swapped, tested and swapped back, so the board and the
        // piece objects are left as they were whatever the result.
        int type = a.type;
        a.type = b.type;
        b.type = type;
        boolean match = game.hasMatches();
        b.type = a.type;
        a.type = type;
        return match == matching ? new TPiece[]{a, b} : null;
    }

    /** Lays every cell so that no run stands and no swap makes one (nor one lane turn); lane clear's emptied cells stay empty. */
    static void layWithoutMoves(ThreeMatchPuzzle game) {
        for (int row = 0; row < game.rows; row++) {
            for (int col = 0; col < game.columns; col++) {
                if (game.pieceGrid[row][col] != null) {
                    // A cell takes (row + 2 * col) mod pieceTypeCount; row 1 reads 1, 3, 5 … along
                    // its columns, and column 0 reads 1, 2, 3 … down its rows, each taken mod
                    // pieceTypeCount.
                    game.pieceGrid[row][col].setType((row + 2 * col) % game.pieceTypeCount);
                }
            }
        }
    }

    static void tap(ActivityController<PlaySolitaireActivity> controller, TPiece piece) {
        View view = controller.get().findViewById(R.id.game_view);
        PointF center = piece.getCenter();
        // Both events carry time 0 and the same point, so the view receives a tap with no movement
        // at the piece's centre.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, center.x, center.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, center.x, center.y, 0));
    }

    static void assertBoardSettled(ThreeMatchPuzzle game) {
        for (int row = 1; row < game.rows; row++) {
            for (int col = 0; col < game.columns; col++) {
                TPiece piece = game.pieceGrid[row][col];
                assertNotNull(row + "," + col, piece);
                // A settled board has an active piece in every checked cell, each at its own
                // position, with no run left and the game ready for input.
                assertTrue(piece.active);
                assertEquals(game.getPiecePosition(row, col), piece.getPosition());
            }
        }
        assertFalse(game.hasMatches());
        assertFalse(game.isBusy());
    }

    /** The next three pieces the game deals (a refill's top row, or the lane fill's first cells) are of one type. */
    static void dealThreeOfType(ThreeMatchPuzzle game, int type) {
        // The first three nextInt calls return type whatever their bound and whatever the game
        // draws them for; later calls fall back to a real random draw, so type must lie below the
        // bound the game passes.
        game.random = new Random() {
            int calls;

            @Override
            public int nextInt(int bound) {
                return calls++ < 3 ? type : super.nextInt(bound);
            }
        };
    }

    @Test
    public void swapThatMatchesErasesRefillsAndTakesInputAgain() {
        ActivityController<PlaySolitaireActivity> controller = open("0", 0);
        ThreeMatchPuzzle game = game(controller);
        layWithoutMoves(game);
        // With (4,1) and (4,2) set to the type of (5,3), swapping (4,3) with (5,3) moves that type
        // into (4,3) and makes a run of three across row 4.
        game.pieceGrid[4][1].setType(game.pieceGrid[5][3].type);
        game.pieceGrid[4][2].setType(game.pieceGrid[5][3].type);
        // The refill's first three pieces are all type 0, which this test expects to form a second
        // run; that is why at least 6 pieces must be erased.
        dealThreeOfType(game, 0);
        // soundPool is private to the sound-effects object, so it is read by reflection; clearing
        // it keeps only the sounds played by this swap.
        SoundPool pool = ReflectionHelpers.getField(AppBean.getSoundEffects(), "soundPool");
        shadowOf(pool).clearPlayed();
        tap(controller, game.pieceGrid[4][3]);
        tap(controller, game.pieceGrid[5][3]);
        idle(8);
        assertTrue(game.erasedCount >= 6);
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.se_erace_chain_0));
        assertTrue(game.swappedPieces.isEmpty());
        assertBoardSettled(game);
    }

    @Test
    public void swapWithoutMatchGoesBackAndNonNeighbourIsSelectedInstead() {
        ActivityController<PlaySolitaireActivity> controller = open("0", 0);
        ThreeMatchPuzzle game = game(controller);
        TPiece[] pair = findSwap(game, false);
        tap(controller, pair[0]);
        tap(controller, pair[1]);
        idle(2);
        assertEquals(0, game.erasedCount);
        // After idle(2) the pieces have swapped back, so pair[0] again fills its own cell and
        // nothing was erased.
        assertSame(pair[0], game.pieceGrid[pair[0].row][pair[0].col]);
        // Shows that findSwap returned a side-by-side pair, with pair[1] to the right of pair[0].
        assertEquals(pair[1].col, pair[0].col + 1);
        assertBoardSettled(game);

        // Two rows below is not a neighbour, so tapping it after pair[0] replaces the selection
        // instead of starting a swap.
        TPiece far = game.pieceGrid[pair[0].row + 2][pair[0].col];
        tap(controller, pair[0]);
        tap(controller, far);
        idle(1);
        assertEquals(List.of(far), game.selectedPieces);
        assertFalse(game.isBusy());
    }

    static int sum(int[] counts) {
        int total = 0;
        for (int count : counts) {
            total += count;
        }
        return total;
    }

    /** A run that lies only in the lane: the lane pieces filling in make a run of their own, which is erased too. */
    @Test
    public void runOfNewLanePiecesIsErasedAndInputComesBack() {
        ActivityController<PlaySolitaireActivity> controller = open("0", 0);
        ThreeMatchPuzzle game = game(controller);
        layWithoutMoves(game);
        // Swapping columns 4 and 5 (types 1 and 0) turns this row into 1, 2, 0, 0, 0, 1, 2, 1, a
        // run of three 0s at columns 2 to 4; layWithoutMoves keeps every other row from matching.
        int[] lane = {1, 2, 0, 0, 1, 0, 2, 1};
        for (int col = 0; col < game.columns; col++) {
            game.pieceGrid[game.rows - 1][col].setType(lane[col]);
        }
        dealThreeOfType(game, 3);
        tap(controller, game.pieceGrid[game.rows - 1][4]);
        tap(controller, game.pieceGrid[game.rows - 1][5]);
        idle(10);
        assertTrue(game.erasedCount >= 6);
        assertBoardSettled(game);
    }

    @Test
    public void erasedPiecesAddToScoreAndCounters() {
        ActivityController<PlaySolitaireActivity> controller = open("0", 0);
        ThreeMatchPuzzle game = game(controller);
        // Chains after the special could meet every target, and the next stage starts its counts anew.
        game.normaTarget = 1000;
        TPiece special = game.pieceGrid[3][3];
        // The negative type marks a special piece, and a single tap fires it without any swap.
        special.setType(-12);
        tap(controller, special);
        idle(8);
        int erased = game.erasedCount;
        // The special clears at least one whole row. The special counts toward score but not
        // toward the per-type and clear counters, so with 8 erased the score is 8 * scorePerPiece
        // and each counter sums to 7.
        assertTrue(erased >= game.columns);
        assertEquals(erased * ThreeMatchPuzzleOptions.scorePerPiece, game.scoreValue);
        assertEquals(erased - 1, sum(game.pieceTypeCounts));
        assertEquals(erased - 1, sum(game.clearCounts));
        assertBoardSettled(game);
    }

    @Test
    public void specialsChainAndFiftyErasedPiecesRollAnItem() {
        ActivityController<PlaySolitaireActivity> controller = open("0", 0);
        ThreeMatchPuzzle game = game(controller);
        // Starting at 45 means the specials' erasures pass 50 and roll an item.
        game.erasedCount = 45;
        TPiece rowSpecial = game.pieceGrid[3][3];
        rowSpecial.setType(-12);
        // The row special at (3,3) reaches the column special at (3,5), which fires down column 5;
        // together they erase at least 8 + 9 - 2 = 15 more, for at least 60.
        game.pieceGrid[3][5].setType(-13);
        TPiece inColumn = game.pieceGrid[7][5];
        tap(controller, rowSpecial);
        idle(8);
        assertTrue(game.erasedCount >= 45 + game.columns + game.rows - 2);
        // (7,5) lies in the fired column, so either the piece is still listed for drawing or a new
        // piece has taken its cell.
        assertTrue(game.pieceList.contains(inColumn) || game.pieceGrid[7][5] != inColumn);
        // Chains after the fired specials may pass the next multiple of 50 and roll again.
        assertEquals(game.erasedCount / game.itemInterval, game.itemStage);
        for (TPiece[] row : game.pieceGrid) {
            // Every cell, row 0 included, must be filled again once the chains end.
            assertFalse(Arrays.asList(row).contains(null));
        }
    }

    @Test
    public void boardWithoutMovesIsReshuffledAndHintShowsAMove() {
        ActivityController<PlaySolitaireActivity> controller = open("0", 0);
        ThreeMatchPuzzle game = game(controller);
        layWithoutMoves(game);
        // On a board with no move, checkBoardState starts the reshuffle at once; idle(6) then lets
        // it finish.
        game.checkBoardState();
        assertTrue(game.reshuffling);
        idle(6);
        assertFalse(game.reshuffling);
        assertBoardSettled(game);

        int hints = game.hintCount;
        // Showing a hint uses one hint, and after 0.4 s at least one piece is drawn pressed to
        // mark the move.
        game.showHint();
        idle(0.4);
        assertEquals(hints - 1, game.hintCount);
        boolean shown = false;
        for (TPiece[] row : game.pieceGrid) {
            for (TPiece piece : row) {
                shown |= piece.pressed;
            }
        }
        assertTrue(shown);
    }

    @Test
    public void pauseResumeSaveAndRestoreFollowTheScreen() {
        ActivityController<PlaySolitaireActivity> controller = open("0", 0);
        ThreeMatchPuzzle game = game(controller);
        controller.pause();
        assertTrue(game.isPaused());
        assertFalse(game.isTimerActive());
        controller.resume();
        assertTrue(game.isTimerActive());

        // The types of all cells are recorded, row 0 included, so they can be compared after the
        // screen is rebuilt.
        int[][] types = new int[game.rows][game.columns];
        for (int row = 0; row < game.rows; row++) {
            for (int col = 0; col < game.columns; col++) {
                types[row][col] = game.pieceGrid[row][col].type;
            }
        }
        Bundle state = new Bundle();
        // The screen is torn down completely, and its saved Bundle is then handed to a fresh
        // activity with the same gameId.
        controller.pause().saveInstanceState(state).stop().destroy();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaySolitaireActivity.class);
        intent.putExtra("gameId", "0");
        ActivityController<PlaySolitaireActivity> restored =
                Robolectric.buildActivity(PlaySolitaireActivity.class, intent).setup(state);
        idle(1);
        ThreeMatchPuzzle again = game(restored);
        for (int row = 0; row < again.rows; row++) {
            for (int col = 0; col < again.columns; col++) {
                assertEquals(types[row][col], again.pieceGrid[row][col].type);
            }
        }
        // The restored game must rebuild its drawn objects as well as its pieces.
        assertTrue(again.topObjects.contains(again.boardFrame));
        assertTrue(again.textObjects.contains(again.scorePanel));
        assertTrue(again.bottomObjects.contains(again.moveButton));
        assertEquals(ThreeMatchPuzzleOptions.normaMarkCount, again.normaMarks.size());
        // At 47, any matching swap erases at least 3 and reaches 50, so exactly one item roll is
        // expected as long as the chains stay below 100.
        again.erasedCount = 47;
        TPiece[] pair = findSwap(again, true);
        tap(restored, pair[0]);
        tap(restored, pair[1]);
        idle(8);
        assertEquals(1, again.itemStage);
        assertBoardSettled(again);
    }

    /** A game opened after the screen turns draws its images at the sizes of its own layout. */
    @Test
    public void gameOnTheTurnedScreenGetsImagesOfItsOwnSize() {
        ActivityController<PlaySolitaireActivity> controller = open("0", 0);
        controller.pause().stop().destroy();
        // The first game is destroyed before the qualifier changes, so only the game built for the
        // landscape layout is checked.
        RuntimeEnvironment.setQualifiers("+land");
        ThreeMatchPuzzle turned = game(open("0", 0));
        for (Object object : turned.textObjects) {
            if (object instanceof ImageObject) {
                Bitmap bitmap = ReflectionHelpers.getField(object, "bitmap");
                // Each image's bitmap must be within one pixel of the width the object was given,
                // which shows it was drawn for the new layout.
                assertEquals(((ImageObject) object).width, bitmap.getWidth(), 1);
            }
        }
    }

    @Test
    public void soundEffectsPlayWhenOnAndTheModeBgmPlays() {
        ActivityController<PlaySolitaireActivity> controller = open("0", 0);
        SoundPool pool = ReflectionHelpers.getField(AppBean.getSoundEffects(), "soundPool");
        // Opening the game plays the start sound, and mode 0 sets its stage music as the
        // background player's source.
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.se_start_0));
        MediaPlayer bgm = ReflectionHelpers.getStaticField(AppBean.class, "bgmPlayer");
        assertEquals(R.raw.bgm_stage_0, shadowOf(bgm).getSourceResId());

        GameOptions.getInstance().seEnabled = false;
        shadowOf(pool).clearPlayed();
        // With sound effects off, the first tap selects a piece silently; (5,3) is two rows away,
        // so the second tap only selects and plays the touch sound.
        tap(controller, game(controller).pieceGrid[3][3]);
        GameOptions.getInstance().seEnabled = true;
        assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.se_touch_0));
        tap(controller, game(controller).pieceGrid[5][3]);
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.se_touch_0));
    }
}
