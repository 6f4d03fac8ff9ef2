package jp.co.ixvomex.solitaire.games;

import java.util.ArrayList;

import jp.co.ixvomex.solitaire.cardgame.ImageObject;

/**
 * Runs one animation over cards and hands its end to ThreeMatchPuzzle$BannerPopup$Grow.
 */
class ThreeMatchPuzzle$BannerPopup implements Runnable {

	final ThreeMatchPuzzle puzzle;

	private final ImageObject card;
	private final ArrayList cards;

	ThreeMatchPuzzle$BannerPopup(ThreeMatchPuzzle puzzle, ArrayList cards,
			ImageObject card) {
		this.puzzle = puzzle;
		this.cards = cards;
		this.card = card;
	}

	@Override
	public void run() {
		// The listener is set before the animation starts, so its end triggers
		// ThreeMatchPuzzle$BannerPopup$Grow with the same cards and card.
		puzzle.view.postAction(new ThreeMatchPuzzle$BannerPopup$Grow(this, cards, card));
		puzzle.view.animatePopup(cards, 0.3F, 0.0F, 1.0F, false, false);
	}
}
