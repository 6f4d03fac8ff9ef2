package jp.co.ixvomex.solitaire.games;

import jp.co.ixvomex.solitaire.cardgame.CardGameView;

/**
 * Runs 500 ms after completeLevel. It shows the winning result with getFinishAction, which may be
 * null, and clears transitioning and finished.
 */
class CardGame$4 implements Runnable {
	final CardGame game;

CardGame$4(
		CardGame game) {
	super();
	this.game = game;
}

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
