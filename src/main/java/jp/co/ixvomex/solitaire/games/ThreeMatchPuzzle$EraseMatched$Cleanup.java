/*
 * Finishes an erase while holding the puzzle's lock. It gathers the combined bounds of the erased
 * pieces. It unlocks bonus pieces and moves each piece between pieceList and pieces, then redraws
 * the area they touched. It checks for game over if needed, and posts the board refill 10 ms
 * later.
 */
package jp.co.ixvomex.solitaire.games;

import android.graphics.Rect;

import java.util.ArrayList;

import jp.co.ixvomex.solitaire.cardgame.TPiece;
import jp.co.ixvomex.solitaire.util.MyHelpers;

class ThreeMatchPuzzle$EraseMatched$Cleanup
  implements Runnable
{
  final ThreeMatchPuzzle$EraseMatched parent;
  private final ArrayList pieces;

  ThreeMatchPuzzle$EraseMatched$Cleanup(ThreeMatchPuzzle$EraseMatched parent, ArrayList pieces)
  {
    this.parent = parent;
    this.pieces = pieces;
  }

  public void run()
  {
    synchronized (this.parent.puzzle)
    {
      Rect rect = null;
      boolean outside = false;
      for (TPiece piece : (ArrayList<TPiece>) this.pieces)
      {
        // The first piece's bounds start the rectangle, and each later piece widens it. With an
        // empty list, rect stays null.
        if (rect == null) {
          rect = piece.getBounds();
        } else {
          piece.expandBounds(rect);
        }
        // A single piece outside the play area is enough to set the flag.
        if (this.parent.puzzle.isOutsidePlayArea(piece.row, piece.col)) {
          outside = true;
        }
        if (piece.locked)
        {
          piece.locked = false;
          this.parent.puzzle.bonusPieces.remove(piece);
        }
        // A piece found in pieceList is removed from it. A piece not found there is added to
        // pieceList and removed from pieces.
        if (!this.parent.puzzle.pieceList.remove(piece))
        {
          this.parent.puzzle.pieceList.add(piece);
          this.parent.puzzle.pieces.remove(piece);
        }
      }
      // With a positive normaTarget, the norma image's bounds are joined to the pieces' area, so
      // both get redrawn.
      Rect dirtyRect = this.parent.puzzle.normaTarget > 0 ? MyHelpers.unionRect(rect, ThreeMatchPuzzle.normaImageBounds(this.parent.puzzle)) : rect;
      this.parent.puzzle.view.mergeDirtyAndFlush(dirtyRect);
      // Game over is checked only when some piece lay outside the play area and rowTarget is
      // exactly 3.
      if ((outside) && (this.parent.puzzle.rowTarget == 3)) {
        this.parent.puzzle.checkGameOver();
      }
      MyHelpers.handler.postDelayed(new ThreeMatchPuzzle$EraseMatched$Cleanup$Refill(this), 10L);
      return;
    }
  }
}
