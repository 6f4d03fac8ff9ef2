package jp.co.ixvomex.solitaire.games;

import java.util.ArrayList;

import jp.co.ixvomex.solitaire.cardgame.ImageObject;

/**
 * Runs one animation over images and hands its end to ThreeMatchPuzzle$BannerPopup$Grow.
 */
class ThreeMatchPuzzle$BannerPopup implements Runnable {

	final ThreeMatchPuzzle puzzle;

	private final ImageObject image;
	private final ArrayList images;

	ThreeMatchPuzzle$BannerPopup(ThreeMatchPuzzle puzzle, ArrayList images,
			ImageObject image) {
		this.puzzle = puzzle;
		this.images = images;
		this.image = image;
	}

	@Override
	public void run() {
		// The listener is set before the animation starts, so its end triggers
		// ThreeMatchPuzzle$BannerPopup$Grow with the same images and image.
		puzzle.view.postAction(new ThreeMatchPuzzle$BannerPopup$Grow(this, images, image));
		puzzle.view.animatePopup(images, 0.3F, 0.0F, 1.0F, false, false);
	}
}
