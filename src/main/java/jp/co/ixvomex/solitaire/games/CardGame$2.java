package jp.co.ixvomex.solitaire.games;

import jp.co.ixvomex.solitaire.cardgame.CardGameView;

/**
 * Runs 500 ms after restartGame. It shows the non-winning result and then clears transitioning.
 */
class CardGame$2 implements Runnable {
    private final String label = null;

    final CardGame game;

    CardGame$2(CardGame game) {
        this.game = game;
    }

	@Override
	public void run() {
		CardGameView cardGameView = game.view;
		cardGameView.showResultBanner(
				false, new CardGame$2$1(this));
		game.transitioning = false;
    }
}
