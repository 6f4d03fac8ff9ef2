// Stand-in for the adcrops SDK offer-list screen: an empty activity.
package net.adcrops.sdk.activity;

import android.app.Activity;

public class AdcViewListActivity extends Activity {
}
