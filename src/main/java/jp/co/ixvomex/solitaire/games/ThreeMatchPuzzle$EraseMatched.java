/*
 * Starts erasing matched pieces while holding the puzzle's lock. It deselects them and may add
 * bonus time. It then queues the Cleanup step on the view before starting a rotate animation over
 * the same pieces.
 */
package jp.co.ixvomex.solitaire.games;

import android.graphics.PointF;

import java.util.ArrayList;

import jp.co.ixvomex.solitaire.cardgame.TPiece;

class ThreeMatchPuzzle$EraseMatched
  implements Runnable
{
  final ThreeMatchPuzzle puzzle;
  private final ArrayList pieces;
  private final float bonusTime;

  ThreeMatchPuzzle$EraseMatched(ThreeMatchPuzzle puzzle, ArrayList pieces, float bonusTime)
  {
    this.puzzle = puzzle;
    this.pieces = pieces;
    this.bonusTime = bonusTime;
  }

  public void run()
  {
    synchronized (this.puzzle)
    {
      for (TPiece piece : (ArrayList<TPiece>) this.pieces) {
        piece.setSelected(false);
      }
      // Time is added only when both options are on. The float bonus is cut toward zero, so 2.9
      // adds 2 seconds and 0.5 adds none.
      if ((ThreeMatchPuzzleOptions.timeLimitMode) && (ThreeMatchPuzzleOptions.addTimeOnErase)) {
        this.puzzle.addTime((int)this.bonusTime);
      }
      ArrayList movedPieces = new ArrayList();
      ArrayList targets = new ArrayList();
      for (TPiece piece : (ArrayList<TPiece>) this.pieces)
      {
        movedPieces.add(piece);
        targets.add(new PointF(this.puzzle.pieceSize, this.puzzle.matchCount));
      }
      // Cleanup gets the same list, so it handles exactly the pieces deselected here.
      this.puzzle.view.postAction(new ThreeMatchPuzzle$EraseMatched$Cleanup(this, this.pieces));
      this.puzzle.view.animateRotate(movedPieces);
      return;
    }
  }
}
