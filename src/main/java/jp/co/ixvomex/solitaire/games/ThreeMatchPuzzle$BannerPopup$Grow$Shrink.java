/*
 * Second of two popup animations chained from ThreeMatchPuzzle$BannerPopup$Grow, run over the same
 * objects. It hands the banner image to a removal runnable via postAction, then starts the popup
 * animation.
 */
package jp.co.ixvomex.solitaire.games;

import java.util.ArrayList;

import jp.co.ixvomex.solitaire.cardgame.ImageObject;

class ThreeMatchPuzzle$BannerPopup$Grow$Shrink
  implements Runnable
{
  final ThreeMatchPuzzle$BannerPopup$Grow parent;
  private final ArrayList objects;
  /**
   * Not animated here; it is only passed on to the removal step.
   */
  private final ImageObject imageObject;

  ThreeMatchPuzzle$BannerPopup$Grow$Shrink(ThreeMatchPuzzle$BannerPopup$Grow parent, ArrayList objects, ImageObject imageObject)
  {
    this.parent = parent;
    this.objects = objects;
    this.imageObject = imageObject;
  }

  /**
   * Queues removal of the text object, then runs the second rotation with 1.0 where the first used
   * 3.0.
   */
  public void run()
  {
    // Posted before animatePopup, the same order every chained step in these files uses.
    this.parent.parent.puzzle.view.postAction(new ThreeMatchPuzzle$BannerPopup$Grow$Shrink$Remove(this, this.imageObject));
    this.parent.parent.puzzle.view.animatePopup(this.objects, 0.3F, 0.0F, 1.0F, false, false);
  }
}
