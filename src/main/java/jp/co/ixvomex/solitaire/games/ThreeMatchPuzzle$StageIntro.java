/*
 * Schedules StartPlay through the puzzle's runAfterAnimation, passing 1 as the first argument.
 */
package jp.co.ixvomex.solitaire.games;

class ThreeMatchPuzzle$StageIntro
  implements Runnable
{
  final ThreeMatchPuzzle puzzle;

  ThreeMatchPuzzle$StageIntro(ThreeMatchPuzzle puzzle)
  {
    this.puzzle = puzzle;
  }

  public void run()
  {
    this.puzzle.runAfterAnimation(1, new ThreeMatchPuzzle$StageIntro$StartPlay(this));
  }
}
