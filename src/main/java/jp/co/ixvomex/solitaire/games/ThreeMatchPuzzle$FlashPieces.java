package jp.co.ixvomex.solitaire.games;

import java.util.ArrayList;

import jp.co.ixvomex.solitaire.cardgame.TPiece;

/**
 * Flashes the given pieces as many times as the flash count says when it runs.
 */
class ThreeMatchPuzzle$FlashPieces
  implements Runnable
{
  final ThreeMatchPuzzle puzzle;
  private final ArrayList pieces;

  ThreeMatchPuzzle$FlashPieces(ThreeMatchPuzzle puzzle, ArrayList pieces)
  {
    this.puzzle = puzzle;
    this.pieces = pieces;
  }

  public void run()
  {
    TPiece.flash(this.pieces, ThreeMatchPuzzleOptions.flashCount);
  }
}
