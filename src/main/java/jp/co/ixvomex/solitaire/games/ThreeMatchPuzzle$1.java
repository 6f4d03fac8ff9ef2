package jp.co.ixvomex.solitaire.games;

/**
 * Runnable that forwards to the puzzle's move-button handler when run.
 */
class ThreeMatchPuzzle$1
  implements Runnable
{
  final ThreeMatchPuzzle puzzle;

  ThreeMatchPuzzle$1(ThreeMatchPuzzle puzzle)
  {
    this.puzzle = puzzle;
  }

  public void run()
  {
    this.puzzle.onMoveButton();
  }
}
