package jp.co.ixvomex.solitaire.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;
import jp.co.ixvomex.solitaire.R;

public class SplashActivity extends MyBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Crash reporting is initialised before super.onCreate, so errors later in startup are
        // also reported.
        Fabric.with(this, new Crashlytics());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Handler handler = new Handler();
        // After 300 ms the title screen is opened and the splash finishes, so Back does not return to
        // it.
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(SplashActivity.this, TopActivity.class);
                startActivity(intent);
                finish();
            }
        }, 300);
    }
}
