/*
 * Timer task that animates the bonus pieces: under the puzzle's lock it calls nextFrame on each
 * piece and asks the view to redraw that piece's bounds.
 */
package jp.co.ixvomex.solitaire.games;

import android.graphics.Rect;

import java.util.TimerTask;

import jp.co.ixvomex.solitaire.cardgame.TPiece;
import jp.co.ixvomex.solitaire.util.MyHelpers;

class ThreeMatchPuzzle$BonusFrameTick extends TimerTask
{
  final ThreeMatchPuzzle puzzle;

  ThreeMatchPuzzle$BonusFrameTick(ThreeMatchPuzzle puzzle)
  {
    this.puzzle = puzzle;
  }

  public void run()
  {
    synchronized (this.puzzle)
    {
      TPiece piece;
      Rect rect;
      // With no bonus pieces left the timer is cancelled, and the loop below then returns at once.
      if (this.puzzle.bonusPieces.size() == 0) {
        this.puzzle.cancelBonusTimer();
      }
      for (int i = 0; ; i++)
      {
        if (i >= this.puzzle.bonusPieces.size()) {
          return;
        }
        piece = (TPiece)this.puzzle.bonusPieces.get(i);
        piece.nextFrame();
        rect = MyHelpers.unionRect(null, piece.getBounds());
        this.puzzle.view.mergeDirtyAndFlush(rect);
      }
    }
  }
}
