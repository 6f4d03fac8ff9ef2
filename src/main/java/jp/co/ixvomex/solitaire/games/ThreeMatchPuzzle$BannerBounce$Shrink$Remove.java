/*
 * Final bounce-banner action: when the shrink animation ends, drops the image from the puzzle's
 * text objects.
 */
package jp.co.ixvomex.solitaire.games;

import jp.co.ixvomex.solitaire.cardgame.ImageObject;

class ThreeMatchPuzzle$BannerBounce$Shrink$Remove implements Runnable {

	final ThreeMatchPuzzle$BannerBounce$Shrink outer;
	private final ImageObject image;

	ThreeMatchPuzzle$BannerBounce$Shrink$Remove(final ThreeMatchPuzzle$BannerBounce$Shrink outer, final ImageObject image) {
		this.outer = outer;
		this.image = image;
	}

	@Override
	public void run() {
		// Skipped without an image or text objects; locks the puzzle as the bonus tick does.
		if (image != null && outer.outer.puzzle.textObjects != null) {
			synchronized (outer.outer.puzzle) {
				outer.outer.puzzle.textObjects.remove(image);
			}
		}
	}
}
