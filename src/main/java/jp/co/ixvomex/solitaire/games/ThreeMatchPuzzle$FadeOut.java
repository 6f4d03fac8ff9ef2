/*
 * Starts a fade with false as its first argument and passes it a ReleaseImages action. It clears
 * the puzzle's transitioning flag at once, without waiting for the fade to end.
 */
package jp.co.ixvomex.solitaire.games;

class ThreeMatchPuzzle$FadeOut
  implements Runnable
{
  final ThreeMatchPuzzle puzzle;
  private final String message;

  ThreeMatchPuzzle$FadeOut(ThreeMatchPuzzle puzzle)
  {
    this.puzzle = puzzle;
    this.message = null;
  }

  public void run()
  {
    this.puzzle.view.animateFade(false, new ThreeMatchPuzzle$FadeOut$ReleaseImages(this));
    this.puzzle.transitioning = false;
  }
}
