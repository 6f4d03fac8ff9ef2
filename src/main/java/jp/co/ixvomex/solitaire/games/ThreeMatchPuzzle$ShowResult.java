/*
 * Ends a game and registers a high-score entry chosen by the mode's game type. It saves statistics
 * and builds a result intent carrying rank, erased count, game id, awarded coins and game-over
 * type. The result screen opens, and the current activity closes, only when the helper's activity
 * is a PlaySolitaireActivity. Otherwise the score and statistics are still recorded, but nothing
 * is shown.
 */
package jp.co.ixvomex.solitaire.games;

import android.app.Activity;
import android.content.Intent;

import jp.co.ixvomex.solitaire.activities.HiScoreActivity;
import jp.co.ixvomex.solitaire.activities.PlaySolitaireActivity;
import jp.co.ixvomex.solitaire.activities.ResultActivity;
import jp.co.ixvomex.solitaire.util.MyHelpers;

class ThreeMatchPuzzle$ShowResult
  implements Runnable
{
  final ThreeMatchPuzzle puzzle;
  private final int gameOverType;

  ThreeMatchPuzzle$ShowResult(ThreeMatchPuzzle puzzle, int gameOverType)
  {
    this.puzzle = puzzle;
    this.gameOverType = gameOverType;
  }

  public void run()
  {
    // Stays 0 for any game type other than 0, 1 or 2, so the rank extra is then 0.
    int rank = 0;
    Intent intent = new Intent(MyHelpers.activity, ResultActivity.class);
    int gameType = ThreeMatchModeSettings.getInstance().getGameType();
    // Type 0 ranks by score, type 1 by pieces erased, type 2 by elapsed seconds; only 0 and 2 also
    // pass that value as an extra.
    switch (gameType)
    {
    case 0:
      // The game type goes in as a string key, so type 0 gives "0". The last argument is true only
      // for the elapsed-seconds ranking.
      rank = HiScoreActivity.registerScore(gameType + "", this.puzzle.scoreValue, false);
      intent.putExtra("score", this.puzzle.scoreValue);
      break;
    case 1:
      rank = HiScoreActivity.registerScore(gameType + "", this.puzzle.erasedCount, false);
      break;
    case 2:
      rank = HiScoreActivity.registerScore(gameType + "", this.puzzle.elapsedSeconds, true);
      intent.putExtra("playTime", this.puzzle.elapsedSeconds);
      break;
    default:
      break;
    }
    // Statistics are saved before coins are awarded, and whether or not the result screen opens.
    this.puzzle.saveStatistics();
    intent.putExtra("isPlayGame", true);
    intent.putExtra("gameOverType", this.gameOverType);
    intent.putExtra("rank", rank);
    intent.putExtra("totalCount", this.puzzle.erasedCount);
    // gameId comes from the puzzle's own gameType field, not the mode-settings type used for
    // ranking.
    intent.putExtra("gameId", this.puzzle.gameType);
    // awardCoins runs here even when the activity check below fails.
    intent.putExtra("dishCoin", this.puzzle.awardCoins(this.gameOverType));
    Activity activity = MyHelpers.activity;
    if ((activity instanceof PlaySolitaireActivity))
    {
      activity.startActivity(intent);
      ((PlaySolitaireActivity)activity).closeActivity();
    }
  }
}
