/*
 * On a running, unpaused puzzle it works under the puzzle's lock. It lowers laneTurnsLeft if
 * positive. At zero it turns the move button off and swaps the theme's lane images for free-mode
 * ones. It also fills empty cells and restarts the tick clock. Then it erases any matches and
 * calls turnLane again.
 */
package jp.co.ixvomex.solitaire.games;

import jp.co.ixvomex.solitaire.common.Constant;

/**
 * Lane-turn end: counts down the turns left and turns the lane again; while stopped or paused
 * it only marks the lane idle.
 */
class ThreeMatchPuzzle$LaneTurned
  implements Runnable
{
  final ThreeMatchPuzzle puzzle;
  /**
   * Index into the Constant image arrays, choosing this theme's lane and free-mode images.
   */
  private final int theme;

  ThreeMatchPuzzle$LaneTurned(ThreeMatchPuzzle puzzle, int theme)
  {
    this.puzzle = puzzle;
    this.theme = theme;
  }

  public void run()
  {
    if ((this.puzzle.isRunning()) && (!this.puzzle.paused))
      synchronized (this.puzzle)
      {
        if (this.puzzle.laneTurnsLeft > 0) {
          this.puzzle.laneTurnsLeft = (-1 + this.puzzle.laneTurnsLeft);
        }
        // Entered on the pass that takes the count from 1 to 0, and on every pass while it stays
        // 0. A negative count never reaches this block.
        if ((this.puzzle.moveButton != null) && (this.puzzle.laneTurnsLeft == 0))
        {
          this.puzzle.moveButton.setActive(false);
          this.puzzle.moveButton.setChecked(false);
          // The frame and overlay change only while the overlay still shows this theme's lane
          // image, so later passes at zero do not reload them.
          if ((this.puzzle.boardOverlay != null) && (this.puzzle.boardOverlay.getResourceId() == Constant.laneOverlayImages[this.theme]))
          {
            this.puzzle.modeFrame.loadResource(Constant.freeModeFrames[this.theme]);
            this.puzzle.view.mergeDirtyOnly(this.puzzle.modeFrame.getBounds());
            this.puzzle.boardOverlay.loadResource(Constant.freeOverlayImages[this.theme]);
            this.puzzle.view.mergeDirtyOnly(this.puzzle.boardOverlay.getBounds());
          }
          this.puzzle.laneIdle = true;
          this.puzzle.fillEmptyCells();
          this.puzzle.lastTickMillis = System.currentTimeMillis();
        }
        // Matches are erased before the next turn starts, whether or not the count reached zero.
        if (this.puzzle.hasMatches()) {
          this.puzzle.checkAndErase();
        }
        // Called on every running, unpaused pass, including the one that reached zero.
        this.puzzle.turnLane();
        return;
      }
    // Reached only when stopped or paused. turnLane is not called, so the turning chain ends here.
    this.puzzle.laneIdle = true;
  }
}
