/*
 * Handles a board with no moves. Under the puzzle lock it releases the view images, then either
 * stops the timer and ends the stage as failed, or schedules ResetBoard on the handler.
 */
package jp.co.ixvomex.solitaire.games;

import jp.co.ixvomex.solitaire.util.MyHelpers;

class ThreeMatchPuzzle$Reshuffle
  implements Runnable
{
  final ThreeMatchPuzzle puzzle;
  private final int delay;

  ThreeMatchPuzzle$Reshuffle(ThreeMatchPuzzle puzzle)
  {
    this.puzzle = puzzle;
    // Fixed at 1000 ms; the constructor takes no delay.
    this.delay = 1000;
  }

  public void run()
  {
    synchronized (this.puzzle)
    {
      this.puzzle.view.releaseImages();
      // Without reshuffles the stage ends at once; otherwise the board is reset after 1000 ms.
      if (!ThreeMatchPuzzleOptions.reshuffleOnNoMoves)
      {
        this.puzzle.stopTimer();
        ThreeMatchPuzzle.delayStageEndFailed(this.puzzle);
        return;
      }
      // ResetBoard takes the lock again itself.
      MyHelpers.handler.postDelayed(new ThreeMatchPuzzle$Reshuffle$ResetBoard(this), this.delay);
    }
  }
}
