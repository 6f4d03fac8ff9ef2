/*
 * Keeps music running while the player moves between screens: onPause schedules a BGM stop 500 ms
 * later on one shared timer, and a resume or an activityCreateOrRestart notification cancels that
 * pending stop. onResume starts the track from getBgmResId, which subclasses can override.
 * startGame swaps the menu music for the mode's music as it opens the play screen.
 */
package jp.co.ixvomex.solitaire.activities;

import android.content.Intent;

import java.util.Timer;
import java.util.TimerTask;

import jp.co.ixvomex.solitaire.R;
import jp.co.ixvomex.solitaire.common.AppBean;
import jp.co.ixvomex.solitaire.games.ThreeMatchModeSettings;
import jp.co.ixvomex.solitaire.util.MyHelpers;
import jp.co.ixvomex.solitaire.util.MyNotificationCenter;

public class SolitaireBaseActivity extends MyBaseActivity {

    /**
     * This screen's pending stop; set in onPause and cancelled by onResume or
     * onApplicationForeground.
     */
    protected TimerTask backgroundTask;
    // One timer thread for every screen's pending BGM stop.
    private static final Timer timer = new Timer();
    protected boolean started;

    @Override
    protected void onResume() {
        super.onResume();
        if(backgroundTask != null) {
            backgroundTask.cancel();
        }
        AppBean.playBgm(getApplicationContext(), getBgmResId(), true);
        // onResume only cancels this screen's own task, so this registration lets a posted
        // activityCreateOrRestart notification cancel the stop scheduled when this screen paused.
        MyNotificationCenter
                .getInstance()
                .addObserver(
                    this,
                    MyHelpers.findMethod(this, "onApplicationForeground", new Class<?>[]{Object.class}),
                    "activityCreateOrRestart");
    }

    /**
     * アプリケーションが前面に出てきた場合
     *
     * @param notification 通知オブジェクト
     */
    public void onApplicationForeground(Object notification) {
        if(backgroundTask != null) {
            backgroundTask.cancel();
        }
    }

    @Override
     public void onPause()
    {
        super.onPause();
        // 一定時間後に BGM を停止する
        backgroundTask = new StopBgmTask(this);
        // The 500 ms delay leaves time for a cancel to arrive; if none does, AppBean.stopBgm runs
        // on the timer thread.
        timer.schedule(backgroundTask, 500);
    }

    /**
     * @return BGM用のリソースId
     */
    public int getBgmResId() {
        return R.raw.bgm_menu;
    };

    /**
     * ゲーム開始とゲーム画面への遷移を行う。
     *
     * @param gameId ゲームID
     */
    public final void startGame(String gameId) {
        Intent intent = new Intent(this, PlaySolitaireActivity.class);
        intent.putExtra("gameId", gameId);
        startActivity(intent);

        // The current track is stopped before the mode's track from ThreeMatchModeSettings is
        // started.
        AppBean.stopBgm();
        AppBean.playBgm(getApplicationContext(), ThreeMatchModeSettings.getInstance().getModeBgmRes(), true);
    }

    /**
     * アクティビティーを閉じる。
     */
    public void closeActivity() {
        AppBean.stopBgm();
        finish();
    }

    static class StopBgmTask extends TimerTask {

        StopBgmTask(SolitaireBaseActivity activity) {
            this.activity = activity;
        }

        public void run() {
            AppBean.stopBgm();
        }

        final SolitaireBaseActivity activity;
    }
}
