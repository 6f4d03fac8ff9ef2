/*
 * Under the puzzle lock it calls startNextStage. Only if the current activity is a
 * PlaySolitaireActivity does it then call onPuzzleFinished.
 */
package jp.co.ixvomex.solitaire.games;

import android.app.Activity;

import jp.co.ixvomex.solitaire.activities.PlaySolitaireActivity;
import jp.co.ixvomex.solitaire.util.MyHelpers;

class ThreeMatchPuzzle$NextStage
  implements Runnable
{
  final ThreeMatchPuzzle puzzle;

  ThreeMatchPuzzle$NextStage(ThreeMatchPuzzle puzzle)
  {
    this.puzzle = puzzle;
  }

  public void run()
  {
    // Only finishGame holds the lock; the activity callback runs after it is released.
    synchronized (this.puzzle)
    {
      ThreeMatchPuzzle.startNextStage(this.puzzle);
    }
    Activity activity = MyHelpers.activity;
    // A null activity fails this instanceof test too, so the callback is skipped.
    if ((activity instanceof PlaySolitaireActivity)) {
      ((PlaySolitaireActivity)activity).onPuzzleFinished();
    }
  }
}
