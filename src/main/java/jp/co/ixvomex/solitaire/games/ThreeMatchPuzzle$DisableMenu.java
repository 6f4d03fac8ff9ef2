/*
 * Turns off the game screen's menu button, found on the current activity; as a view change, it
 * must run on the main thread.
 */
package jp.co.ixvomex.solitaire.games;

import android.widget.ImageButton;

import jp.co.ixvomex.solitaire.R;
import jp.co.ixvomex.solitaire.util.MyHelpers;

class ThreeMatchPuzzle$DisableMenu
  implements Runnable
{
  final ThreeMatchPuzzle puzzle;

  ThreeMatchPuzzle$DisableMenu(ThreeMatchPuzzle puzzle)
  {
    this.puzzle = puzzle;
  }

  public void run()
  {
    ((ImageButton)MyHelpers.activity.findViewById(R.id.menu_button)).setEnabled(false);
  }
}
