/*
 * Final step of the popup banner chain, created by its Shrink parent: removes the banner image
 * from the puzzle's text objects while holding the puzzle's lock.
 */
package jp.co.ixvomex.solitaire.games;

import jp.co.ixvomex.solitaire.cardgame.ImageObject;

class ThreeMatchPuzzle$BannerPopup$Grow$Shrink$Remove
  implements Runnable
{
  final ThreeMatchPuzzle$BannerPopup$Grow$Shrink parent;
  private final ImageObject imageObject;

  ThreeMatchPuzzle$BannerPopup$Grow$Shrink$Remove(ThreeMatchPuzzle$BannerPopup$Grow$Shrink parent, ImageObject imageObject)
  {
    this.parent = parent;
    this.imageObject = imageObject;
  }

  public void run()
  {
    // With no image or no text objects there is nothing to remove.
    if ((this.imageObject != null) && (this.parent.parent.parent.puzzle.textObjects != null)) {
      // The parent chain leads from Shrink through Grow and BannerPopup to the puzzle that owns
      // the list.
      synchronized (this.parent.parent.parent.puzzle)
      {
        this.parent.parent.parent.puzzle.textObjects.remove(this.imageObject);
      }
    }
  }
}
