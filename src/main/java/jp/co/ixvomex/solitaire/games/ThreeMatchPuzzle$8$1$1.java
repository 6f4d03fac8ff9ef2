package jp.co.ixvomex.solitaire.games;

import java.util.ArrayList;

import jp.co.ixvomex.solitaire.cardgame.ImageObject;

class ThreeMatchPuzzle$8$1$1
  implements Runnable
{
  final ThreeMatchPuzzle$8$1 parent;
  private final ArrayList objects;
  private final ImageObject imageObject;

  ThreeMatchPuzzle$8$1$1(ThreeMatchPuzzle$8$1 parent, ArrayList objects, ImageObject imageObject)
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
    this.parent.parent.puzzle.view.postAction(new ThreeMatchPuzzle$8$1$1$1(this, this.imageObject));
    this.parent.parent.puzzle.view.animatePopup(this.objects, 0.3F, 0.0F, 1.0F, false, false);
  }
}
