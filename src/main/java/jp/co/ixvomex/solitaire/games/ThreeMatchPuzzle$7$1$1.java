package jp.co.ixvomex.solitaire.games;

/**
 * Defers refillBoard; the parent posts it with a 10 ms delay.
 */
class ThreeMatchPuzzle$7$1$1
  implements Runnable
{
  final ThreeMatchPuzzle$7$1 parent;

  ThreeMatchPuzzle$7$1$1(ThreeMatchPuzzle$7$1 parent)
  {
    this.parent = parent;
  }

  public void run()
  {
    this.parent.parent.puzzle.refillBoard();
  }
}
