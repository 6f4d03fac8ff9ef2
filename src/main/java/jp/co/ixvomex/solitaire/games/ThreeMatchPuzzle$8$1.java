package jp.co.ixvomex.solitaire.games;

import java.util.ArrayList;

import jp.co.ixvomex.solitaire.cardgame.ImageObject;

class ThreeMatchPuzzle$8$1
  implements Runnable
{
  final ThreeMatchPuzzle$8 parent;
  private final ArrayList objects;
  private final ImageObject imageObject;

  ThreeMatchPuzzle$8$1(ThreeMatchPuzzle$8 parent, ArrayList objects, ImageObject imageObject)
  {
    this.parent = parent;
    this.objects = objects;
    this.imageObject = imageObject;
  }

  /**
   * First of two rotations on the same objects: queues the second, then starts this one with 3.0
   * and flag true.
   */
  public void run()
  {
    this.parent.puzzle.view.postAction(new ThreeMatchPuzzle$8$1$1(this, this.objects, this.imageObject));
    this.parent.puzzle.view.animatePopup(this.objects, 0.3F, 0.0F, 3.0F, true, false);
  }
}
