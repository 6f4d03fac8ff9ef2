package jp.co.ixvomex.solitaire.games;

import jp.co.ixvomex.solitaire.cardgame.ImageObject;

class ThreeMatchPuzzle$BannerBounce$Shrink$Remove implements Runnable {

	final ThreeMatchPuzzle$BannerBounce$Shrink outer;
	private final ImageObject card;

	ThreeMatchPuzzle$BannerBounce$Shrink$Remove(final ThreeMatchPuzzle$BannerBounce$Shrink outer, final ImageObject card) {
		this.outer = outer;
		this.card = card;
	}

	@Override
	public void run() {
		// Either may be null by the time the animation ends, so the removal is skipped.
		if (card != null && outer.outer.puzzle.textObjects != null) {
			// Removal runs under the puzzle's lock, so it cannot interleave with other code
			// synchronized on it.
			synchronized (outer.outer.puzzle) {
				outer.outer.puzzle.textObjects.remove(card);
			}
		}
	}
}
