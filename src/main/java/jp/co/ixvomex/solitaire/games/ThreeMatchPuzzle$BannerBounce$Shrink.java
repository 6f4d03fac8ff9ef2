package jp.co.ixvomex.solitaire.games;

import java.util.ArrayList;

import jp.co.ixvomex.solitaire.cardgame.ImageObject;

class ThreeMatchPuzzle$BannerBounce$Shrink implements Runnable {

	final ThreeMatchPuzzle$BannerBounce outer;

	private final ImageObject card;
	private final ArrayList cards;

	ThreeMatchPuzzle$BannerBounce$Shrink(final ThreeMatchPuzzle$BannerBounce outer, final ArrayList cards, final ImageObject card) {
		this.outer = outer;
		this.cards = cards;
		this.card = card;
	}

	@Override
	public void run() {
		// Second stage: when this animation ends, card is removed from textObjects.
		outer.puzzle.view.postAction(new ThreeMatchPuzzle$BannerBounce$Shrink$Remove(this, card));
		// These are the same arguments as ThreeMatchPuzzle$BannerPopup, unlike the first stage,
		// which passes true as its fifth argument.
		outer.puzzle.view.animatePopup(cards, 0.3F, 0.0F, 1.0F, false, false);
	}
}
