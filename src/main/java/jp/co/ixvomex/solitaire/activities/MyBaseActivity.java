package jp.co.ixvomex.solitaire.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import jp.co.ixvomex.solitaire.util.MyHelpers;
import jp.co.ixvomex.solitaire.util.MyNotificationCenter;

/**
 * Base of every screen: keeps MyHelpers pointing at the screen in front and tells the screens
 * behind that the app came forward ("activityCreateOrRestart").
 */
public class MyBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MyHelpers.setActivity(this);
        super.onCreate(savedInstanceState);
        MyNotificationCenter.getInstance().post("activityCreateOrRestart", this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MyNotificationCenter.getInstance().post("activityCreateOrRestart", this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyHelpers.setActivity(this);
    }

    @Override
    protected void onDestroy() {
        MyNotificationCenter.getInstance().removeObserver(this);
        super.onDestroy();
    }

    /**
     * Back button of a screen; v may be null.
     */
    public void onClickBack(View v) {
        finish();
    }
}
