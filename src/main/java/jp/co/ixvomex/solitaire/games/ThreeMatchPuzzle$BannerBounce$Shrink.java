package jp.co.ixvomex.solitaire.games;

import java.util.ArrayList;

import jp.co.ixvomex.solitaire.cardgame.ImageObject;

class ThreeMatchPuzzle$BannerBounce$Shrink implements Runnable {

	final ThreeMatchPuzzle$BannerBounce outer;

	private final ImageObject image;
	private final ArrayList images;

	ThreeMatchPuzzle$BannerBounce$Shrink(final ThreeMatchPuzzle$BannerBounce outer, final ArrayList images, final ImageObject image) {
		this.outer = outer;
		this.images = images;
		this.image = image;
	}

	@Override
	public void run() {
		// Second stage: when this animation ends, image is removed from textObjects.
		outer.puzzle.view.postAction(new ThreeMatchPuzzle$BannerBounce$Shrink$Remove(this, image));
		// These are the same arguments as ThreeMatchPuzzle$BannerPopup, unlike the first stage,
		// which passes true as its fifth argument.
		outer.puzzle.view.animatePopup(images, 0.3F, 0.0F, 1.0F, false, false);
	}
}
