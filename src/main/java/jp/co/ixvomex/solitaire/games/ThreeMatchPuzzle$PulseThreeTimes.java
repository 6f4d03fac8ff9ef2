/*
 * Starts a three-step pulse. It queues SecondPulse on the view, then rotates the pieces with 0.3,
 * 0.0 and true. Each step queues the next, and the last flags run true, false, true.
 */
package jp.co.ixvomex.solitaire.games;

import java.util.ArrayList;

class ThreeMatchPuzzle$PulseThreeTimes
  implements Runnable
{
  final ThreeMatchPuzzle puzzle;
  private final ArrayList pieces;

  ThreeMatchPuzzle$PulseThreeTimes(ThreeMatchPuzzle puzzle, ArrayList pieces)
  {
    this.puzzle = puzzle;
    this.pieces = pieces;
  }

  public void run()
  {
    this.puzzle.view.postAction(new ThreeMatchPuzzle$PulseThreeTimes$SecondPulse(this, this.pieces));
    this.puzzle.view.animateRotateWith(this.pieces, 0.3F, 0.0F, true);
  }
}
