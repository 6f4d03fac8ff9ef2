package jp.co.ixvomex.solitaire.games;

/**
 * Defers the puzzle's turnLane until this runnable is run.
 */
class ThreeMatchPuzzle$ResumeLane
  implements Runnable
{
  final ThreeMatchPuzzle puzzle;

  ThreeMatchPuzzle$ResumeLane(ThreeMatchPuzzle puzzle)
  {
    this.puzzle = puzzle;
  }

  public void run()
  {
    this.puzzle.turnLane();
  }
}
