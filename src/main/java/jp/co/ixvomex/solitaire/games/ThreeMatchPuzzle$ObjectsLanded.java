/*
 * Marks each given UI object active while holding the puzzle's lock, then has the puzzle check the
 * board state.
 */
package jp.co.ixvomex.solitaire.games;

import java.util.ArrayList;
import java.util.Iterator;

import jp.co.ixvomex.solitaire.cardgame.UIObject;

class ThreeMatchPuzzle$ObjectsLanded
  implements Runnable
{
  final ThreeMatchPuzzle puzzle;
  private final ArrayList objects;

  ThreeMatchPuzzle$ObjectsLanded(ThreeMatchPuzzle puzzle, ArrayList objects)
  {
    this.puzzle = puzzle;
    this.objects = objects;
  }

  public void run()
  {
    synchronized (this.puzzle)
    {
      Iterator iterator = this.objects.iterator();
      while (iterator.hasNext())
      {
        UIObject object = (UIObject)iterator.next();
        object.active = true;
      }
      // Runs after the loop, so the check sees every object already active.
      this.puzzle.checkBoardState();
    }
  }
}
