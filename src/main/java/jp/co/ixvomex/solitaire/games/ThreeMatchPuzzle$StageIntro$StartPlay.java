/*
 * Releases the view's images, invalidates the whole view so it redraws, then starts the play
 * animation.
 */
package jp.co.ixvomex.solitaire.games;

class ThreeMatchPuzzle$StageIntro$StartPlay
  implements Runnable
{
  final ThreeMatchPuzzle$StageIntro parent;

  ThreeMatchPuzzle$StageIntro$StartPlay(ThreeMatchPuzzle$StageIntro parent)
  {
    this.parent = parent;
  }

  public void run()
  {
    this.parent.puzzle.view.releaseImages();
    this.parent.puzzle.view.invalidateAll();
    this.parent.puzzle.startPlayAnimation();
  }
}
