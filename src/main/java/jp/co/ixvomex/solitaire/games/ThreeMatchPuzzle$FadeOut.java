package jp.co.ixvomex.solitaire.games;

import jp.co.ixvomex.solitaire.cardgame.CardGameView;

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
    CardGameView view = this.puzzle.view;
    String text = this.message;
    view.animateFade(false, new ThreeMatchPuzzle$FadeOut$ReleaseImages(this));
    // Cleared here, independently of the fade callback, which only resets the view.
    this.puzzle.transitioning = false;
  }
}
