package jp.co.ixvomex.solitaire.games;

class ThreeMatchPuzzle$19$1
  implements Runnable
{
  final ThreeMatchPuzzle$19 parent;

  ThreeMatchPuzzle$19$1(ThreeMatchPuzzle$19 parent)
  {
    this.parent = parent;
  }

  public void run()
  {
    synchronized (this.parent.puzzle)
    {
      // Transition flag is cleared before the board reset, under the puzzle lock.
      this.parent.puzzle.transitioning = false;
      this.parent.puzzle.resetBoard();
      return;
    }
  }
}
