/*
 * Second popup banner stage: grows the images, then hands them and image to
 * ThreeMatchPuzzle$BannerPopup$Grow$Shrink when the animation ends.
 */
package jp.co.ixvomex.solitaire.games;

import java.util.ArrayList;

import jp.co.ixvomex.solitaire.cardgame.ImageObject;

class ThreeMatchPuzzle$BannerPopup$Grow
  implements Runnable
{
  final ThreeMatchPuzzle$BannerPopup parent;
  private final ArrayList objects;
  private final ImageObject imageObject;

  ThreeMatchPuzzle$BannerPopup$Grow(ThreeMatchPuzzle$BannerPopup parent, ArrayList objects, ImageObject imageObject)
  {
    this.parent = parent;
    this.objects = objects;
    this.imageObject = imageObject;
  }

  public void run()
  {
    this.parent.puzzle.view.postAction(new ThreeMatchPuzzle$BannerPopup$Grow$Shrink(this, this.objects, this.imageObject));
    // Scale runs from 1.0 to 3.0 over 0.3 s; at t = 0.5 it is 1.0 + 2.0 * 0.5 = 2.0.
    this.parent.puzzle.view.animatePopup(this.objects, 0.3F, 0.0F, 3.0F, true, false);
  }
}
