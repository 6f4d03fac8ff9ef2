/*
 * Starts the bounce banner: a popup of images at scale 1.0, so with no size change, whose end runs
 * the shrink stage, then the removal.
 */
package jp.co.ixvomex.solitaire.games;

import java.util.ArrayList;

import jp.co.ixvomex.solitaire.cardgame.ImageObject;

class ThreeMatchPuzzle$BannerBounce implements Runnable {

	final ThreeMatchPuzzle puzzle;

	private final ImageObject image;
	private final ArrayList images;

	ThreeMatchPuzzle$BannerBounce(ThreeMatchPuzzle puzzle, ArrayList images,
			ImageObject image) {
		this.puzzle = puzzle;
		this.images = images;
		this.image = image;
	}

	@Override
	public void run() {
		// First stage. Its end starts ThreeMatchPuzzle$BannerBounce$Shrink, which animates the same
		// images again.
		puzzle.view.postAction(new ThreeMatchPuzzle$BannerBounce$Shrink(this, images, image));
		// Must come after postAction, because starting the animation is what claims the queued
		// action.
		puzzle.view.animatePopup(images, 0.3F, 0.0F, 1.0F, true, false);
	}
}
