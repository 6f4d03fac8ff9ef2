/*
 * Calls the puzzle's onMoveButton when run, so that handler can be passed where a Runnable is
 * needed.
 */
package jp.co.ixvomex.solitaire.games;

class ThreeMatchPuzzle$MoveButtonAction
  implements Runnable
{
  final ThreeMatchPuzzle puzzle;

  ThreeMatchPuzzle$MoveButtonAction(ThreeMatchPuzzle puzzle)
  {
    this.puzzle = puzzle;
  }

  public void run()
  {
    this.puzzle.onMoveButton();
  }
}
