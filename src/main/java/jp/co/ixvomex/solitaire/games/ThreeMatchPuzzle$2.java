package jp.co.ixvomex.solitaire.games;

import java.util.ArrayList;

/**
 * First of three chained rotations on the same pieces, with flags true, false, true.
 */
class ThreeMatchPuzzle$2
  implements Runnable
{
  final ThreeMatchPuzzle puzzle;
  private final ArrayList pieces;

  ThreeMatchPuzzle$2(ThreeMatchPuzzle puzzle, ArrayList pieces)
  {
    this.puzzle = puzzle;
    this.pieces = pieces;
  }

  public void run()
  {
    this.puzzle.view.postAction(new ThreeMatchPuzzle$2$1(this, this.pieces));
    this.puzzle.view.animateRotateWith(this.pieces, 0.3F, 0.0F, true);
  }
}
