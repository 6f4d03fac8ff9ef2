package jp.co.ixvomex.solitaire.games;

import jp.co.ixvomex.solitaire.cardgame.CardGameView;

/**
 * Shows the winning result with the game's finish action, then re-enables input.
 */
class CardGame$3 implements Runnable {
	CardGame game;

@Override
public void run() {
	Runnable runnable = game.getFinishAction();
	CardGameView cardGameView = game.view;
	game.score.getText();
	cardGameView.showResultBanner(true, runnable);
    game.transitioning = false;
    game.finished = false;
}
}
