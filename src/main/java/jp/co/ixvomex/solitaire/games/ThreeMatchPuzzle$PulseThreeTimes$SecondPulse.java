/*
 * Middle pulse. It queues ThirdPulse on the view, then rotates the pieces with 0.3, 0.0 and false.
 * That false sits between the true flags of the first and third pulses.
 */
package jp.co.ixvomex.solitaire.games;

import java.util.ArrayList;

class ThreeMatchPuzzle$PulseThreeTimes$SecondPulse
  implements Runnable
{
  final ThreeMatchPuzzle$PulseThreeTimes parent;
  private final ArrayList pieces;

  ThreeMatchPuzzle$PulseThreeTimes$SecondPulse(ThreeMatchPuzzle$PulseThreeTimes parent, ArrayList pieces)
  {
    this.parent = parent;
    this.pieces = pieces;
  }

  public void run()
  {
    this.parent.puzzle.view.postAction(new ThreeMatchPuzzle$PulseThreeTimes$SecondPulse$ThirdPulse(this, this.pieces));
    this.parent.puzzle.view.animateRotateWith(this.pieces, 0.3F, 0.0F, false);
  }
}
