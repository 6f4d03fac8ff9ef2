/*
 * Robolectric tests for BypassClickView as inflated from the jalreza_bypass_click layout, which
 * holds the views jalreza_bpc, jalreza_bpc_no_media and jalreza_bpc_bad_interval. Each view's
 * WebView is its first child, and the tests read the URL it last loaded. The main looper is
 * advanced to check the periodic reload. Errors logged under the AdStirSDK tag during inflation
 * are checked against the faulty views.
 */
package com.jalreza.bpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import jp.co.ixvomex.solitaire.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BypassClickViewTest {

  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

  @Before
  public void showLayout() {
    // ANDROID_ID is set before the layout is inflated because the views send it as the uid
    // parameter. The space in it shows up as + in the URL.
    Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "dev 1");
    activity.setContentView(R.layout.jalreza_bypass_click);
    // Runs the tasks the views posted, so their first loads are done before any test reads them.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Returns child 0 of the BypassClickView with this id. The cast assumes the view puts its
   * WebView first.
   */
  private WebView page(int id) {
    return (WebView) ((BypassClickView) activity.findViewById(id)).getChildAt(0);
  }

  @Test
  public void requestsItsUrlWithItsParametersAndReloadsEachInterval() {
    WebView web = page(R.id.jalreza_bpc);
    String url = shadowOf(web).getLastLoadedUrl();
    // The spaces in MEDIA 1 and dev 1 appear as +, so the values are form-encoded. The t parameter
    // changes per request, so only its digits are matched.
    assertTrue(url, url.matches("http://dist\\.bpc\\.banner-network\\.example/ad/\\?symbol=MEDIA\\+1&space_no=7"
      + "&origin=" + activity.getPackageName() + "&uid=dev\\+1&t=\\d+"));
    // The WebView must be centered inside the FrameLayout that BypassClickView extends.
    assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) web.getLayoutParams()).gravity);

    // Thirty seconds of looper time must cause a new load whose URL differs from the first one,
    // which a new t value allows.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    assertNotEquals(url, shadowOf(web).getLastLoadedUrl());
  }

  @Test
  public void reportsMissingOrBadAttributes() {
    List<String> errors = new ArrayList<>();
    // Only ERROR items count. The log still holds what the views wrote while @Before inflated the
    // layout.
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdStirSDK")) {
      if (item.type == Log.ERROR) {
        errors.add(item.msg);
      }
    }
    // One error per faulty view, in layout order, and nothing from the view with valid attributes.
    assertEquals(List.of("BypassClickView:param err", "BypassClickView:interval param err"), errors);
    // The view without media requests nothing.
    assertNull(shadowOf(page(R.id.jalreza_bpc_no_media)).getLastLoadedUrl());

    // A bad interval is only reported: that view still asks for its ad, once.
    WebView web = page(R.id.jalreza_bpc_bad_interval);
    String url = shadowOf(web).getLastLoadedUrl();
    assertTrue(url, url.contains("?symbol=M&space_no=7&"));
    // Sixty seconds without a new URL show that no reload was scheduled for the bad interval.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
    assertEquals(url, shadowOf(web).getLastLoadedUrl());
  }
}
