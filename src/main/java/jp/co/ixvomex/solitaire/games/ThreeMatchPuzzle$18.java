package jp.co.ixvomex.solitaire.games;

/**
 * Defers the puzzle's movePiecesAside until this runnable is run.
 */
class ThreeMatchPuzzle$18
  implements Runnable
{
  final ThreeMatchPuzzle puzzle;

  ThreeMatchPuzzle$18(ThreeMatchPuzzle puzzle)
  {
    this.puzzle = puzzle;
  }

  public void run()
  {
    this.puzzle.movePiecesAside();
  }
}
