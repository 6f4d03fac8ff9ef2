package jp.co.ixvomex.solitaire.games;

import java.util.ArrayList;

import jp.co.ixvomex.solitaire.cardgame.ImageObject;

class ThreeMatchPuzzle$BannerBounce implements Runnable {

	final ThreeMatchPuzzle puzzle;

	private final ImageObject card;
	private final ArrayList cards;

	ThreeMatchPuzzle$BannerBounce(ThreeMatchPuzzle puzzle, ArrayList cards,
			ImageObject card) {
		this.puzzle = puzzle;
		this.cards = cards;
		this.card = card;
	}

	@Override
	public void run() {
		// First stage. Its end starts ThreeMatchPuzzle$BannerBounce$Shrink, which animates the same
		// cards again.
		puzzle.view.postAction(new ThreeMatchPuzzle$BannerBounce$Shrink(this, cards, card));
		// Only this stage passes true as the fifth argument.
		puzzle.view.animatePopup(cards, 0.3F, 0.0F, 1.0F, true, false);
	}
}
