package jp.co.ixvomex.solitaire.games;

import jp.co.ixvomex.solitaire.cardgame.TPiece;

class ThreeMatchPuzzle$SwapLanded
  implements Runnable
{
  final ThreeMatchPuzzle puzzle;

  ThreeMatchPuzzle$SwapLanded(ThreeMatchPuzzle puzzle)
  {
    this.puzzle = puzzle;
  }

  public void run()
  {
    synchronized (this.puzzle)
    {
      // Takes the pair at the head of the list; needs at least two entries.
      TPiece first = (TPiece)this.puzzle.swappedPieces.remove(0);
      TPiece second = (TPiece)this.puzzle.swappedPieces.remove(0);
      first.active = true;
      second.active = true;
      // Both pieces are made ready before this runs. Input is taken again, as on the swap-back's
      // landing, since a lane turn may have carried the run away while the pair moved.
      this.puzzle.transitioning = false;
      this.puzzle.checkAndErase();
      return;
    }
  }
}
