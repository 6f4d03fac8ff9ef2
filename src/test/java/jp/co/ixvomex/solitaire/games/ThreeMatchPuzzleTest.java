package jp.co.ixvomex.solitaire.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import jp.co.ixvomex.solitaire.activities.PlaySolitaireActivity;
import jp.co.ixvomex.solitaire.cardgame.TPiece;
import jp.co.ixvomex.solitaire.common.GameOptions;
import jp.co.ixvomex.solitaire.util.MyHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ThreeMatchPuzzleTest {

    /** Saves the mode and theme as the title screen does, then opens the game screen as startGame does. */
    static ActivityController<PlaySolitaireActivity> open(String modeKey, int gameType) {
        MyHelpers.context = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ThreeMatchModeSettings settings = ThreeMatchModeSettings.getInstance();
        settings.load();
        settings.setGameType(gameType);
        GameOptions.setCurrentGameId(modeKey);
        settings.setTheme(0, modeKey);
        ThreeMatchPuzzleOptions.comboCount = settings.getTheme(modeKey);
        settings.save();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaySolitaireActivity.class);
        intent.putExtra("gameId", modeKey);
        ActivityController<PlaySolitaireActivity> controller =
                Robolectric.buildActivity(PlaySolitaireActivity.class, intent).setup();
        idle(3);
        return controller;
    }

    static void idle(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    static ThreeMatchPuzzle game(ActivityController<PlaySolitaireActivity> controller) {
        return (ThreeMatchPuzzle) controller.get().game;
    }

    @Test
    public void dealFillsTheBoardWithoutAReadyMatch() {
        ThreeMatchPuzzle game = game(open("0", 0));
        assertEquals(9, game.rows);
        assertEquals(8, game.columns);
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
}
