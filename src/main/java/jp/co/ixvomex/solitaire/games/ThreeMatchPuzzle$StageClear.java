/*
 * Handles a stage clear under the puzzle's lock. It plays the level-up sound and drops the pieces
 * off the board. It schedules the puzzle's finish action through runAfterAnimation with 2, and
 * clears both the transitioning and finished flags.
 */
package jp.co.ixvomex.solitaire.games;

import jp.co.ixvomex.solitaire.common.AppBean;

class ThreeMatchPuzzle$StageClear
  implements Runnable
{
  final ThreeMatchPuzzle puzzle;

  ThreeMatchPuzzle$StageClear(ThreeMatchPuzzle puzzle)
  {
    this.puzzle = puzzle;
  }

  public void run()
  {
    synchronized (this.puzzle)
    {
      AppBean.playSe("se_levelup_%s");
      this.puzzle.dropPiecesOffBoard();
      Runnable finishAction = this.puzzle.getFinishAction();
      this.puzzle.runAfterAnimation(2, finishAction);
      this.puzzle.transitioning = false;
      this.puzzle.finished = false;
      return;
    }
  }
}
