/*
 * Each list element is cast to TPiece, so the list must hold only TPiece objects or run throws
 * ClassCastException.
 */
package jp.co.ixvomex.solitaire.games;

import java.util.ArrayList;
import java.util.Iterator;

import jp.co.ixvomex.solitaire.cardgame.TPiece;

/**
 * Marks each given piece ready, then rechecks the board once for the whole batch.
 */
class ThreeMatchPuzzle$PiecesLanded
  implements Runnable
{
  final ThreeMatchPuzzle puzzle;
  private final ArrayList pieces;

  ThreeMatchPuzzle$PiecesLanded(ThreeMatchPuzzle puzzle, ArrayList pieces)
  {
    this.puzzle = puzzle;
    this.pieces = pieces;
  }

  public void run()
  {
    // The flag writes and the check share the lock that Cleanup and the bonus timer also take.
    synchronized (this.puzzle)
    {
      Iterator iterator = this.pieces.iterator();
      while (iterator.hasNext())
      {
        TPiece piece = (TPiece)iterator.next();
        piece.active = true;
      }
      // Runs once after the loop, so every piece is already active; an empty list still triggers
      // it.
      this.puzzle.checkBoardState();
    }
  }
}
