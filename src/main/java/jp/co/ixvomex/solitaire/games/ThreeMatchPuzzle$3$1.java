package jp.co.ixvomex.solitaire.games;

class ThreeMatchPuzzle$3$1
  implements Runnable
{
  final ThreeMatchPuzzle$3 parent;

  ThreeMatchPuzzle$3$1(ThreeMatchPuzzle$3 parent)
  {
    this.parent = parent;
  }

  public void run()
  {
    // View is reset and fully redrawn before the stage starts.
    this.parent.puzzle.view.releaseImages();
    this.parent.puzzle.view.invalidateAll();
    this.parent.puzzle.startPlayAnimation();
  }
}
