package jp.co.ixvomex.solitaire.games;

class ThreeMatchPuzzle$DropInEnd
  implements Runnable
{
  final ThreeMatchPuzzle puzzle;
  private final int oldWidth;

  ThreeMatchPuzzle$DropInEnd(ThreeMatchPuzzle puzzle, int oldWidth)
  {
    this.puzzle = puzzle;
    this.oldWidth = oldWidth;
  }

  public void run()
  {
    // Unfrozen first, before any re-layout or onDropInEnd runs.
    this.puzzle.timeFrozen = false;
    // Re-layout only when the view width changed meanwhile
    if (this.oldWidth != this.puzzle.view.getWidth())
    {
      this.puzzle.onViewResized(this.puzzle.view.getWidth(), this.puzzle.view.getHeight());
      this.puzzle.view.requestRedraw();
    }
    // Called whether or not the width changed.
    this.puzzle.onDropInEnd();
  }
}
