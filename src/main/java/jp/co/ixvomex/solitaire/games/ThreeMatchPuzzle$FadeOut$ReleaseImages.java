/*
 * Releases the puzzle view's images. FadeOut hands this to the fade animation as its follow-up
 * action.
 */
package jp.co.ixvomex.solitaire.games;

class ThreeMatchPuzzle$FadeOut$ReleaseImages
  implements Runnable
{
  final ThreeMatchPuzzle$FadeOut parent;

  ThreeMatchPuzzle$FadeOut$ReleaseImages(ThreeMatchPuzzle$FadeOut parent)
  {
    this.parent = parent;
  }

  public void run()
  {
    this.parent.puzzle.view.releaseImages();
  }
}
