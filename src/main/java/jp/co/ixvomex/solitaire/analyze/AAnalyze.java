package jp.co.ixvomex.solitaire.analyze;

import android.app.Activity;

/**
 * Analytics hooks of the title screen. The app sends its analytics through no service of its own,
 * so there is nothing to record.
 */
public class AAnalyze {
    public static void onActivityResume(Activity activity) {
    }

    public static void startSession(Activity activity) {
    }
}
