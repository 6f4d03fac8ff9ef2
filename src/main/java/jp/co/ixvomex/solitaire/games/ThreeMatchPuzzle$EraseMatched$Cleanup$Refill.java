/*
 * Refills the puzzle's board, reached through its cleanup and erase parents. The erase cleanup
 * posts it with a 10 ms delay.
 */
package jp.co.ixvomex.solitaire.games;

class ThreeMatchPuzzle$EraseMatched$Cleanup$Refill
  implements Runnable
{
  final ThreeMatchPuzzle$EraseMatched$Cleanup parent;

  ThreeMatchPuzzle$EraseMatched$Cleanup$Refill(ThreeMatchPuzzle$EraseMatched$Cleanup parent)
  {
    this.parent = parent;
  }

  public void run()
  {
    this.parent.parent.puzzle.refillBoard();
  }
}
