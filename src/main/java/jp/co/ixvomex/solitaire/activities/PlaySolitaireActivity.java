package jp.co.ixvomex.solitaire.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
        findViewById(R.id.menu_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
            }
        });
    }

    /**
     * In-game menu: restart the mode with a new game screen, read the mode's section of the help
     * page over the game, or leave the game.
     */
    void showMenu() {
        String[] items = {getString(R.string.game_menu_restart), getString(R.string.how_to_play_title),
                getString(R.string.game_menu_quit)};
        new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 1) {
                    Intent intent = new Intent(PlaySolitaireActivity.this, HelpActivity.class);
                    intent.putExtra("isPlayGame", true);
                    intent.putExtra("linkStr", "mode_" + getIntent().getStringExtra("gameId"));
                    startActivity(intent);
                    return;
                }
                if (which == 0) {
                    startGame(getIntent().getStringExtra("gameId"));
                }
                closeActivity();
            }
        }).show();
    }

    /**
     * Back leaves the game as the menu's quit does, so the game's music stops.
     */
    @Override
    public void onBackPressed() {
        closeActivity();
    }

    @Override
    public int getBgmResId() {
        return ThreeMatchModeSettings.getModeBgmRes();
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
        // The board's queued animations and their actions would otherwise run on a closed screen.
        ((CardGameView) findViewById(R.id.game_view)).resetBoard();
        game.dispose();
        super.onDestroy();
    }

    /**
     * A stage has been cleared and the next one is being dealt; the game carries on by itself.
     */
    public void onPuzzleFinished() {
    }
}
