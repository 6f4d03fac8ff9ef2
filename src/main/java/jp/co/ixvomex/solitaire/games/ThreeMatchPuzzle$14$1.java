package jp.co.ixvomex.solitaire.games;

/**
 * Callback handed to the fade animation; resets the puzzle view.
 */
class ThreeMatchPuzzle$14$1
  implements Runnable
{
  final ThreeMatchPuzzle$14 parent;

  ThreeMatchPuzzle$14$1(ThreeMatchPuzzle$14 parent)
  {
    this.parent = parent;
  }

  public void run()
  {
    this.parent.puzzle.view.releaseImages();
  }
}
