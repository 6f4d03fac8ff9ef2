/*
 * Clears the transitioning flag and then resets the board, both under the puzzle's lock. The
 * puzzle is reached through its Reshuffle parent.
 */
package jp.co.ixvomex.solitaire.games;

class ThreeMatchPuzzle$Reshuffle$ResetBoard
  implements Runnable
{
  final ThreeMatchPuzzle$Reshuffle parent;

  ThreeMatchPuzzle$Reshuffle$ResetBoard(ThreeMatchPuzzle$Reshuffle parent)
  {
    this.parent = parent;
  }

  public void run()
  {
    synchronized (this.parent.puzzle)
    {
      this.parent.puzzle.transitioning = false;
      this.parent.puzzle.resetBoard();
      return;
    }
  }
}
