package jp.co.ixvomex.solitaire.games;

import jp.co.ixvomex.solitaire.cardgame.ImageObject;

class ThreeMatchPuzzle$8$1$1$1
  implements Runnable
{
  final ThreeMatchPuzzle$8$1$1 parent;
  private final ImageObject imageObject;

  ThreeMatchPuzzle$8$1$1$1(ThreeMatchPuzzle$8$1$1 parent, ImageObject imageObject)
  {
    this.parent = parent;
    this.imageObject = imageObject;
  }

  public void run()
  {
    // Skipped when the object or the text list is null; the lock is taken only for the removal.
    if ((this.imageObject != null) && (this.parent.parent.parent.puzzle.textObjects != null)) {
      synchronized (this.parent.parent.parent.puzzle)
      {
        this.parent.parent.parent.puzzle.textObjects.remove(this.imageObject);
      }
    }
  }
}
