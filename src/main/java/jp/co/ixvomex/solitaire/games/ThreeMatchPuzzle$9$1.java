package jp.co.ixvomex.solitaire.games;

import java.util.ArrayList;

import jp.co.ixvomex.solitaire.cardgame.ImageObject;

class ThreeMatchPuzzle$9$1 implements Runnable {

	final ThreeMatchPuzzle$9 outer;

	private final ImageObject card;
	private final ArrayList cards;

	ThreeMatchPuzzle$9$1(final ThreeMatchPuzzle$9 outer, final ArrayList cards, final ImageObject card) {
		this.outer = outer;
		this.cards = cards;
		this.card = card;
	}

	@Override
	public void run() {
		// Second stage: when this animation ends, card is removed from textObjects.
		outer.puzzle.view.postAction(new ThreeMatchPuzzle$9$1$1(this, card));
		// These are the same arguments as $8, unlike the first stage, which passes true as its
		// fifth argument.
		outer.puzzle.view.animatePopup(cards, 0.3F, 0.0F, 1.0F, false, false);
	}
}
