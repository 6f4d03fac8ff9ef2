/*
 * Runs after the parent's swap-back animation lands. Under the puzzle's lock it clears the
 * returning and transitioning flags, makes both pieces active again and snaps the active pieces
 * into place, then looks for matches.
 */
package jp.co.ixvomex.solitaire.games;

import jp.co.ixvomex.solitaire.cardgame.TPiece;

class ThreeMatchPuzzle$SwapBack$Landed
  implements Runnable
{
  final ThreeMatchPuzzle$SwapBack parent;
  private final TPiece first;
  private final TPiece second;

  ThreeMatchPuzzle$SwapBack$Landed(ThreeMatchPuzzle$SwapBack parent, TPiece first, TPiece second)
  {
    this.parent = parent;
    this.first = first;
    this.second = second;
  }

  public void run()
  {
    // Completes the parent's move: flags and both pieces are restored before matches are checked
    // and erased.
    synchronized (this.parent.puzzle)
    {
      this.parent.puzzle.laneSwapReturning = false;
      this.first.active = true;
      this.second.active = true;
      ThreeMatchPuzzle.snapActivePieces(this.parent.puzzle);
      this.parent.puzzle.transitioning = false;
      // checkAndErase runs only when hasMatches reports a match; otherwise the pair simply rests
      // back in its cells.
      if (this.parent.puzzle.hasMatches()) {
        this.parent.puzzle.checkAndErase();
      }
      return;
    }
  }
}
