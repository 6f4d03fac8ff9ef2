package jp.co.ixvomex.solitaire.games;

import java.util.ArrayList;

class ThreeMatchPuzzle$2$1
  implements Runnable
{
  final ThreeMatchPuzzle$2 parent;
  private final ArrayList pieces;

  ThreeMatchPuzzle$2$1(ThreeMatchPuzzle$2 parent, ArrayList pieces)
  {
    this.parent = parent;
    this.pieces = pieces;
  }

  public void run()
  {
    // Queues the next step before starting this rotation, as the first step does.
    this.parent.puzzle.view.postAction(new ThreeMatchPuzzle$2$1$1(this, this.pieces));
    this.parent.puzzle.view.animateRotateWith(this.pieces, 0.3F, 0.0F, false);
  }
}
