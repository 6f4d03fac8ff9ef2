package jp.co.ixvomex.solitaire.games;

import java.util.ArrayList;

/**
 * Third step: rotates the same pieces again with the flag back to true.
 */
class ThreeMatchPuzzle$2$1$1
  implements Runnable
{
  final ThreeMatchPuzzle$2$1 parent;
  private final ArrayList pieces;

  ThreeMatchPuzzle$2$1$1(ThreeMatchPuzzle$2$1 parent, ArrayList pieces)
  {
    this.parent = parent;
    this.pieces = pieces;
  }

  public void run()
  {
    this.parent.parent.puzzle.view.animateRotateWith(this.pieces, 0.3F, 0.0F, true);
  }
}
