/*
 * Exercises the three-match modes under Robolectric: stage mode (game "0"), time attack (game "2")
 * and lane clear (game "4"), covering the clock, the turning lane, stage changes, the move button,
 * the menu and recreation. The static helpers here, which GameEndModesTest also uses, drive the
 * game forward. tick sleeps in real time because the game's clock is a real-time timer, while idle
 * advances the main looper for animations and posted steps. Tests often write game fields directly
 * (clock offsets, counts, the random source) to reach a state quickly, then idle until the game
 * has acted on it. @After stops the clocks so no timer outlives its test.
 */
package jp.co.ixvomex.solitaire.games;

import static jp.co.ixvomex.solitaire.games.ThreeMatchPuzzleTest.assertBoardSettled;
import static jp.co.ixvomex.solitaire.games.ThreeMatchPuzzleTest.game;
import static jp.co.ixvomex.solitaire.games.ThreeMatchPuzzleTest.idle;
import static jp.co.ixvomex.solitaire.games.ThreeMatchPuzzleTest.open;
import static jp.co.ixvomex.solitaire.games.ThreeMatchPuzzleTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PointF;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import jp.co.ixvomex.solitaire.R;
import jp.co.ixvomex.solitaire.activities.HelpActivity;
import jp.co.ixvomex.solitaire.activities.PlaySolitaireActivity;
import jp.co.ixvomex.solitaire.cardgame.TPiece;
import jp.co.ixvomex.solitaire.common.AppBean;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class GameModesTest {

    @After
    public void stopClocks() {
        new ThreeMatchPuzzleTest().stopClocks();
    }

    /** Lets the game's own clock (a timer on real time) tick, then runs what it posted. */
    static void tick(double seconds) throws InterruptedException {
        // A real sleep is needed because the clock does not follow the looper; the 0.1 s idle then
        // runs what the timer posted.
        Thread.sleep((long) (seconds * 1000));
        idle(0.1);
    }

    /** Meets every target and fires a row special, as the erase that completes a stage. */
    static void clearStage(ActivityController<PlaySolitaireActivity> controller, ThreeMatchPuzzle game) {
        // With every count already at its target, any erase completes the stage; the 12 s idle
        // covers the erase, the refill and the next stage's start.
        Arrays.fill(game.clearCounts, game.normaTarget);
        TPiece special = game.pieceGrid[4][3];
        special.setType(-12);
        tap(controller, special);
        idle(12);
    }

    /**
     * Meets the targets through real erases: a row special erases row 4 (its lane cells too) but no
     * piece of the one type still three short; the refill drops three of that type into a run, which the
     * chain erases. The board, laid without moves, is not judged while those pieces fall.
     */
    static void clearStageByChain(ActivityController<PlaySolitaireActivity> controller, ThreeMatchPuzzle game) {
        ThreeMatchPuzzleTest.layWithoutMoves(game);
        TPiece special = game.pieceGrid[4][3];
        Arrays.fill(game.clearCounts, game.normaTarget);
        // The special piece's own type is read here, before setType turns it into the special on
        // the lines below, so that type is the one left three short.
        game.clearCounts[special.type] -= 3;
        ThreeMatchPuzzleTest.dealThreeOfType(game, special.type);
        special.setType(-12);
        // The pool is cleared just before the tap, so the check after 2 s sees only sounds from
        // this erase; se_nomove_0 not being played means the board was not judged to have no moves
        // while the pieces fell.
        SoundPool pool = ReflectionHelpers.getField(AppBean.getSoundEffects(), "soundPool");
        shadowOf(pool).clearPlayed();
        tap(controller, special);
        idle(2);
        assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.se_nomove_0));
        idle(10);
    }

    /** Waits out a chain that the turning lane started. */
    static void settle(ThreeMatchPuzzle game) {
        // Gives up after 50 × 0.1 = 5 s.
        for (int i = 0; i < 50 && (game.isBusy() || game.swapQueued); i++) {
            idle(0.1);
        }
    }

    /**
     * Input stays locked and the clock stopped, then the result step (posted 3 s after the end) leaves
     * the screen; it runs here, so it cannot close the screen of the next test.
     */
    static boolean gameOver(ActivityController<PlaySolitaireActivity> controller, ThreeMatchPuzzle game) {
        // A tap after the end must select nothing, since input stays locked.
        tap(controller, game.pieceGrid[4][3]);
        boolean over = game.gameEnding && !game.isTimerActive() && game.selectedPieces.isEmpty();
        // The 3 s idle runs the result step, which finishes the screen.
        idle(3);
        return over && controller.get().isFinishing();
    }

    @Test
    public void stageModeClearsStagesWithMoreTypesUntilTheLastCompletes() throws Exception {
        ActivityController<PlaySolitaireActivity> controller = open("0", 0);
        ThreeMatchPuzzle game = game(controller);
        // Stage mode's limit is 40 s; adding 20 s plus the 0.6 s tick leaves less than 60% of the
        // bar.
        assertEquals(40, game.timeLimit);
        int fullBar = ReflectionHelpers.getField(game.timeBar, "barWidth");
        game.savedTimeMillis += 20000;
        tick(0.6);
        int bar = ReflectionHelpers.getField(game.timeBar, "barWidth");
        assertTrue(bar < fullBar * 0.6);

        clearStageByChain(controller, game);
        assertEquals(2, game.stageLevel);
        // After one stage: stage 2, a target of 8, 10 s added and 5 piece types.
        assertEquals(8, game.normaTarget);
        assertEquals(10, game.timeAdded);
        assertEquals(5, game.pieceTypeCount);
        assertTrue(game.isTimerActive());
        assertBoardSettled(game);

        clearStage(controller, game);
        assertEquals(3, game.stageLevel);
        assertEquals(6, game.pieceTypeCount);
        // clearCounts grows with the number of types, to 6 at stage 3.
        assertEquals(6, game.clearCounts.length);

        // Jumping to the last stage shows that clearing it does not advance the stage but ends the
        // game.
        game.stageLevel = ThreeMatchPuzzleOptions.lastStage;
        clearStage(controller, game);
        assertEquals(ThreeMatchPuzzleOptions.lastStage, game.stageLevel);
        assertTrue(gameOver(controller, game));
    }

    @Test
    public void presetsOfALaterStageArePlacedWhenItIsDealt() {
        ActivityController<PlaySolitaireActivity> controller = open("0", 0);
        ThreeMatchPuzzle game = game(controller);
        ArrayList<int[]> presets = new ArrayList<>();
        presets.add(new int[]{-13, 2});
        // The entry {-13, 2} yields two pieces of type -13 when stage 2 is dealt.
        ThreeMatchPuzzleOptions.stagePresets.put(2, presets);
        clearStage(controller, game);
        assertEquals(2, game.stageLevel);
        int placed = 0;
        for (TPiece[] row : game.pieceGrid) {
            for (TPiece piece : row) {
                placed += piece != null && piece.type == -13 ? 1 : 0;
            }
        }
        assertEquals(2, placed);
    }

    @Test
    public void timeAttackTurnsTheLaneBringsItemsOnTheHiddenRowAndEndsAtZero() throws Exception {
        ActivityController<PlaySolitaireActivity> controller = open("2", 1);
        ThreeMatchPuzzle game = game(controller);
        assertEquals(60, game.timeLimit);
        // The bottom cell of column 3 is on the lane; seeing a different piece there 1.5 s later
        // shows the lane turned, and the second check shows it still turns after pause and resume.
        TPiece lanePiece = game.pieceGrid[game.rows - 1][3];
        idle(1.5);
        assertNotSame(lanePiece, game.pieceGrid[game.rows - 1][3]);
        controller.pause();
        idle(1.5);
        controller.resume();
        lanePiece = game.pieceGrid[game.rows - 1][3];
        idle(1.5);
        assertNotSame(lanePiece, game.pieceGrid[game.rows - 1][3]);

        settle(game);
        game.erasedCount = 45;
        // Every draw returns its highest value while erasedCount is 45, which makes the special's
        // erase put an item (-20) on the hidden row 0; the real Random is restored right after the
        // tap.
        game.random = new Random() {
            @Override
            public int nextInt(int bound) {
                return bound - 1;
            }
        };
        TPiece special = game.pieceGrid[4][3];
        special.setType(-12);
        tap(controller, special);
        game.random = new Random();
        boolean item = false;
        for (TPiece piece : game.pieceGrid[0]) {
            item |= piece != null && piece.type == -20;
        }
        assertTrue(item);
        idle(8);

        // 59.8 s plus the 0.6 s tick passes the 60 s limit.
        game.savedTimeMillis += 59800;
        tick(0.6);
        idle(1);
        assertTrue(gameOver(controller, game));
    }

    @Test
    public void laneClearCountsTimeUpAndCompletesWhenEnoughLanePiecesAreErased() throws Exception {
        ActivityController<PlaySolitaireActivity> controller = open("4", 2);
        ThreeMatchPuzzle game = game(controller);
        // Lane clear has no rest time; its clock counts up, by at least 1 s over a 1.7 s tick.
        assertEquals(null, game.restTime);
        float before = game.elapsedSeconds;
        tick(1.7);
        assertTrue(game.elapsedSeconds >= before + 1);

        game.outsideEraseCount = game.columns * 2 + game.rows * 2 - 4 - 1;
        settle(game);
        assertTrue(rowSpecialEndsTheGame(controller, game, game.pieceGrid[4][3]));
    }

    /** A row special tapped at the piece's cell; the game is over once its stage has cleared. */
    static boolean rowSpecialEndsTheGame(ActivityController<PlaySolitaireActivity> controller, ThreeMatchPuzzle game,
            TPiece piece) {
        piece.setType(-12);
        tap(controller, piece);
        for (int i = 0; i < 100 && !game.gameEnding; i++) {
            idle(0.1);
        }
        return gameOver(controller, game);
    }

    /**
     * Lane clear recreated (the screen turned) while the refill after a row special falls, with two lane pieces
     * left to erase: the same board comes back, its erased lane cells empty and no piece off the board; laid
     * without runs, it turns its lane on, and a row special ends the game.
     */
    @Test
    public void laneClearRecreatedWhileItsRefillFallsPlaysOnToItsEnd() {
        ActivityController<PlaySolitaireActivity> controller = open("4", 2);
        ThreeMatchPuzzle game = game(controller);
        // Waits up to 5 s until nothing moves and cell 4,3 holds a piece to turn into the special.
        for (int i = 0; i < 50 && (!still(game) || game.pieceGrid[4][3] == null); i++) {
            idle(0.1);
        }
        game.pieceGrid[4][3].setType(-12);
        tap(controller, game.pieceGrid[4][3]);
        idle(0.5);
        // Set to two lane pieces short of completion while the refill is still falling.
        game.outsideEraseCount = game.columns * 2 + game.rows * 2 - 4 - 2;
        TPiece[][] board = new TPiece[game.rows][];
        for (int row = 0; row < game.rows; row++) {
            // Each row is copied so later moves in the game's grid leave the snapshot unchanged;
            // after recreation, cells are compared by emptiness and by type, since the recreated
            // game holds its own piece objects.
            board[row] = game.pieceGrid[row].clone();
        }
        controller.recreate();
        ThreeMatchPuzzle again = game(controller);
        int onBoard = 0;
        for (int row = 0; row < again.rows; row++) {
            for (int col = 0; col < again.columns; col++) {
                TPiece piece = again.pieceGrid[row][col];
                assertEquals(board[row][col] == null, piece == null);
                if (piece != null) {
                    assertEquals(board[row][col].type, piece.type);
                    onBoard++;
                }
            }
        }
        ThreeMatchPuzzleTest.layWithoutMoves(again);
        idle(1);
        // The count of pieces the game tracks equals the count on the grid, so no piece was left
        // off the board.
        assertEquals(onBoard, again.pieces.size());
        TPiece lanePiece = null;
        // Takes the leftmost piece on row 0 and checks, 1.5 s later, that the lane has moved it.
        for (int col = 0; lanePiece == null; col++) {
            lanePiece = again.pieceGrid[0][col];
        }
        int laneCol = lanePiece.col;
        idle(1.5);
        assertTrue(lanePiece.row != 0 || lanePiece.col != laneCol);

        int row = 1;
        // Looks for the first row from 1 whose two end cells, both on the lane, hold pieces, so
        // the row special at its column 3 erases lane pieces.
        while (again.pieceGrid[row][0] == null || again.pieceGrid[row][again.columns - 1] == null) {
            row++;
        }
        assertTrue(rowSpecialEndsTheGame(controller, again, again.pieceGrid[row][3]));
    }

    /**
     * Lane clear: lane cell 0,3, cell 1,3 and cell 2,4 are of one type, and 2,4 is swapped with 2,3 about 0.15 s
     * before the lane's next turn (they come 0.7 s apart), which carries 0,3's piece away while the pair moves.
     */
    @Test
    public void laneSwapWhoseRunTheTurningLaneCarriesAwayLandsAndTakesInputAgain() {
        ActivityController<PlaySolitaireActivity> controller = open("4", 2);
        ThreeMatchPuzzle game = game(controller);
        TPiece lanePiece = null;
        // A turn brings 0,2's piece into 0,3 and the next comes 0.7 s later; the swap is made 0.15 s before it,
        // while nothing else on the board moves.
        for (int i = 0; i < 50 && (lanePiece == null || game.pieceGrid[0][3] != lanePiece || !still(game)); i++) {
            // Waits up to 0.8 s for 0,2's piece to reach 0,3, then a further 0.55 s, which leaves
            // 0.7 − 0.55 = 0.15 s before the next turn.
            lanePiece = game.pieceGrid[0][2];
            for (int step = 0; step < 80 && game.pieceGrid[0][3] != lanePiece; step++) {
                idle(0.01);
            }
            idle(0.55);
        }
        ThreeMatchPuzzleTest.layWithoutMoves(game);
        TPiece moved = game.pieceGrid[2][4];
        // Gives 0,3 and 1,3 the moved piece's type, so the swap into 2,3 would form a run of three
        // in column 3.
        lanePiece.setType(moved.type);
        game.pieceGrid[1][3].setType(moved.type);
        int erased = game.erasedCount;
        tap(controller, moved);
        tap(controller, game.pieceGrid[2][3]);
        idle(1);
        assertNotSame(lanePiece, game.pieceGrid[0][3]);
        assertSame(moved, game.pieceGrid[2][3]);
        // The lane carried 0,3 away during the swap, so the run was broken and nothing was erased;
        // the swapped piece still landed at 2,3.
        assertEquals(erased, game.erasedCount);
        tap(controller, game.pieceGrid[4][4]);
        // A fresh tap selects exactly one piece, which shows input is taken again.
        assertEquals(List.of(game.pieceGrid[4][4]), game.selectedPieces);
    }

    /** No input is held back and no piece falls or lands. */
    static boolean still(ThreeMatchPuzzle game) {
        for (TPiece[] row : game.pieceGrid) {
            for (TPiece piece : row) {
                // A piece that is not active is still falling or landing.
                if (piece != null && !piece.active) {
                    return false;
                }
            }
        }
        return !game.isBusy();
    }

    @Test
    public void moveButtonWakesTurnsTheLaneAndSleepsAgainAndWaitsForABlockedMove() {
        ActivityController<PlaySolitaireActivity> controller = open("0", 0);
        ThreeMatchPuzzle game = game(controller);
        assertFalse(game.moveButton.getActive());
        // Gives cells 4,2 through 4,5 one type, and checkBoardState then handles the board; 8 s
        // later the move button is active.
        for (int col = 2; col <= 5; col++) {
            game.pieceGrid[4][col].setType(game.pieceGrid[4][2].type);
        }
        game.checkBoardState();
        idle(8);
        assertTrue(game.moveButton.getActive());

        // While a lane swap is returning, the press is held back: laneTurnsLeft stays 0, and once
        // the flag clears the pending move starts within 0.2 s.
        game.laneSwapReturning = true;
        press(controller, game);
        idle(0.5);
        assertEquals(0, game.laneTurnsLeft);
        game.laneSwapReturning = false;
        TPiece lanePiece = game.pieceGrid[game.rows - 1][3];
        idle(0.2);
        assertTrue(game.laneTurnsLeft > 0);
        assertTrue(game.moveButton.getChecked());
        idle(12);
        assertNotSame(lanePiece, game.pieceGrid[game.rows - 1][3]);
        // After 12 s every turn has been used, and the button is neither active nor checked.
        assertEquals(0, game.laneTurnsLeft);
        assertFalse(game.moveButton.getActive());
        assertFalse(game.moveButton.getChecked());
    }

    static void press(ActivityController<PlaySolitaireActivity> controller, ThreeMatchPuzzle game) {
        View view = controller.get().findViewById(R.id.game_view);
        PointF center = game.moveButton.getCenter();
        // A down and an up at the same point on the game view make a tap on the button.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, center.x, center.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, center.x, center.y, 0));
    }

    @Test
    public void restartFromTheMenuDealsANewBoardWithTheClockReset() throws Exception {
        ActivityController<PlaySolitaireActivity> controller = open("0", 0);
        ThreeMatchPuzzle game = game(controller);
        // The old game's clock is 30 s further on, so an elapsed time under 5 s in the new game
        // shows that its clock restarted.
        game.savedTimeMillis += 30000;
        controller.get().findViewById(R.id.menu_button).performClick();
        ListView items = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Item 0 of the menu restarts the game, and item 1 opens the help.
        shadowOf(items).performItemClick(0);
        assertTrue(controller.get().isFinishing());
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("0", next.getStringExtra("gameId"));

        ThreeMatchPuzzle again = game(org.robolectric.Robolectric.buildActivity(PlaySolitaireActivity.class, next).setup());
        idle(3);
        tick(0.6);
        assertTrue(again.elapsedSeconds < 5);
        assertEquals(0, again.erasedCount);
        assertBoardSettled(again);
    }

    @Test
    public void menuOpensTheHelpAtThePlayingModeOverTheGame() {
        ActivityController<PlaySolitaireActivity> controller = open("4", 2);
        controller.get().findViewById(R.id.menu_button).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(1);
        assertFalse(controller.get().isFinishing());
        Intent help = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        assertTrue(help.getBooleanExtra("isPlayGame", false));
        // The help link follows the game id: "4" becomes "mode_4".
        assertEquals("mode_4", help.getStringExtra("linkStr"));
    }

    @Test
    public void leavingDuringTheStageStartRunsNothingOfTheClosedScreen() {
        // The screen is left 0.3 s into its stage start and destroyed; the 3 s idle runs anything
        // it had posted, and the clock is still frozen afterwards.
        ActivityController<PlaySolitaireActivity> controller = ThreeMatchPuzzleTest.start("0", 0);
        ThreeMatchPuzzle game = game(controller);
        idle(0.3);
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        idle(3);
        assertTrue(game.timeFrozen);
    }

    @Test
    public void clockStandsStillWhileTheBoardIsReshuffled() throws Exception {
        ActivityController<PlaySolitaireActivity> controller = open("0", 0);
        ThreeMatchPuzzle game = game(controller);
        // With no moves left, checkBoardState freezes the clock while it reshuffles: a 1.2 s tick
        // moves it by at most 0.1 s, and after 6 s it runs again.
        ThreeMatchPuzzleTest.layWithoutMoves(game);
        game.checkBoardState();
        assertTrue(game.timeFrozen);
        float frozenAt = game.elapsedSeconds;
        tick(1.2);
        assertEquals(frozenAt, game.elapsedSeconds, 0.1f);
        idle(6);
        assertFalse(game.timeFrozen);
        tick(1.7);
        assertTrue(game.elapsedSeconds >= frozenAt + 1);
    }
}
