package jp.co.ixvomex.solitaire.games;

class ThreeMatchPuzzle$3
  implements Runnable
{
  final ThreeMatchPuzzle puzzle;

  ThreeMatchPuzzle$3(ThreeMatchPuzzle puzzle)
  {
    this.puzzle = puzzle;
  }

  public void run()
  {
    // The view reset and stage start go through runAfterAnimation instead of running directly.
    this.puzzle.runAfterAnimation(1, new ThreeMatchPuzzle$3$1(this));
  }
}
