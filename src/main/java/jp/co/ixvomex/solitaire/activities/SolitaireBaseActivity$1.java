package jp.co.ixvomex.solitaire.activities;

import java.util.TimerTask;

import jp.co.ixvomex.solitaire.common.AppBean;

class SolitaireBaseActivity$1 extends TimerTask {

    SolitaireBaseActivity$1(SolitaireBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * This runs on the Timer's own thread, not the UI thread.
     */
    public void run() {
        AppBean.stopBgm();
    }

    final SolitaireBaseActivity activity;
}
