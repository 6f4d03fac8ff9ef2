// Stand-in for the Asterisk SDK offer-wall screen: an empty activity.
package jp.maru.mrd.astawall;

import android.app.Activity;

public class MrdAstaWallActivity extends Activity {
}
