/*
 * Shows the app name and the installed package's version name in the info_version text. If the
 * package lookup fails, the version shown is empty.
 */
package jp.co.ixvomex.solitaire.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import jp.co.ixvomex.solitaire.R;

/**
 * Info screen of the title screen: the app's name and version.
 */
public class InfoActivity extends SolitaireBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        String version;
        try {
            // Flags 0 ask only for the basic package info, which includes versionName.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        ((TextView) findViewById(R.id.infoVersion))
                .setText(getString(R.string.info_version, getString(R.string.app_name), version));
    }
}
