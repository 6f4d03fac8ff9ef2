package jp.co.ixvomex.solitaire.activities;

import android.os.Bundle;

import jp.co.ixvomex.solitaire.R;
import jp.co.ixvomex.solitaire.cardgame.CardGameView;
import jp.co.ixvomex.solitaire.games.CardGame;
import jp.co.ixvomex.solitaire.games.Games;
import jp.co.ixvomex.solitaire.games.ThreeMatchModeSettings;

/**
 * Game screen: builds the game of the "gameId" extra on the layout's board view and hands the
 * screen's life cycle to it.
 */
public class PlaySolitaireActivity extends GameBaseActivity {
    public CardGame game;
    private Bundle pausedState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CardGameView view = (CardGameView) findViewById(R.id.game_view);
        game = Games.createGame(view, getIntent().getStringExtra("gameId"), new String[1]);
        game.restoreState(savedInstanceState);
    }

    @Override
    public int getBgmResId() {
        return ThreeMatchModeSettings.getModeLabelRes();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The game saves its state only while its clock runs, so it is taken before the pause.
        pausedState = new Bundle();
        game.saveState(pausedState);
        game.onGamePause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        game.onGameResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putAll(pausedState);
    }

    @Override
    protected void onDestroy() {
        game.dispose();
        super.onDestroy();
    }

    /**
     * A stage has been cleared and the next one is being dealt; the game carries on by itself.
     */
    public void onPuzzleFinished() {
    }
}
