/*
 * Undoes a swap under the puzzle's lock. It takes the first two entries of swappedPieces and aims
 * each back at the position of its own row and column. It removes both entries, queues a Landed
 * action for the pair, and starts a there-and-back move.
 */
package jp.co.ixvomex.solitaire.games;

import java.util.ArrayList;

import jp.co.ixvomex.solitaire.cardgame.TPiece;

class ThreeMatchPuzzle$SwapBack
  implements Runnable
{
  final ThreeMatchPuzzle puzzle;

  ThreeMatchPuzzle$SwapBack(ThreeMatchPuzzle puzzle)
  {
    this.puzzle = puzzle;
  }

  public void run()
  {
    ArrayList movedPieces;
    synchronized (this.puzzle)
    {
      // Needs at least two entries. With fewer, get throws IndexOutOfBoundsException.
      TPiece first = (TPiece)this.puzzle.swappedPieces.get(0);
      TPiece second = (TPiece)this.puzzle.swappedPieces.get(1);
      movedPieces = new ArrayList();
      ArrayList targets = new ArrayList();
      movedPieces.add(first);
      movedPieces.add(second);
      // Each target is the screen position of the piece's own stored row and column.
      targets.add(this.puzzle.getPiecePosition(first.row, first.col));
      targets.add(this.puzzle.getPiecePosition(second.row, second.col));
      // Removing index 0 twice drops the first two entries, and any later entries shift up.
      this.puzzle.swappedPieces.remove(0);
      this.puzzle.swappedPieces.remove(0);
      this.puzzle.view.postAction(new ThreeMatchPuzzle$SwapBack$Landed(this, first, second));
      this.puzzle.view.animateMoveThereAndBack(movedPieces, targets);
      return;
    }
  }
}
