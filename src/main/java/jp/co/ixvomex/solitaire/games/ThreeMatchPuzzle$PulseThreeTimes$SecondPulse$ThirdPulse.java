/*
 * Last of three pulses. It rotates the pieces with 0.3, 0.0 and true, as the first pulse does, and
 * queues nothing further, so the chain ends here.
 */
package jp.co.ixvomex.solitaire.games;

import java.util.ArrayList;

class ThreeMatchPuzzle$PulseThreeTimes$SecondPulse$ThirdPulse
  implements Runnable
{
  final ThreeMatchPuzzle$PulseThreeTimes$SecondPulse parent;
  private final ArrayList pieces;

  ThreeMatchPuzzle$PulseThreeTimes$SecondPulse$ThirdPulse(ThreeMatchPuzzle$PulseThreeTimes$SecondPulse parent, ArrayList pieces)
  {
    this.parent = parent;
    this.pieces = pieces;
  }

  public void run()
  {
    this.parent.parent.puzzle.view.animateRotateWith(this.pieces, 0.3F, 0.0F, true);
  }
}
