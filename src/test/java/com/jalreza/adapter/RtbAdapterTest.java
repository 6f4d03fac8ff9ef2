/*
 * Robolectric tests for RtbAdapter. Each test attaches the adapter to an AdstirView frame and
 * reads the URL that the added RTBView loaded. It then calls the view's WebViewClient directly. A
 * finished page should make the view visible, and a load error should remove it from the frame.
 */
package com.jalreza.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.jalreza.AdstirView;
import com.jalreza.rtb.RTBView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The hdpi qualifier gives a density of 1.5, so the 320 x 50 size passed in attach is expected
 * back as 480 x 75 pixels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hdpi")
public class RtbAdapterTest {

  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

  /**
   * Assumes the adapter adds its RTBView as the frame's first child. The cast fails if child 0 is
   * anything else.
   */
  private RTBView attach(AdstirView frame) {
    new RtbAdapter().attach(frame, activity, 320, 50);
    return (RTBView) frame.getChildAt(0);
  }

  @Test
  public void createsItsRtbViewAndReportsLoaded() {
    AdstirView frame = new AdstirView(activity, "APP1", 5);
    RTBView view = attach(frame);

    // The app id and spot number given to the frame's constructor come back as the app_id and
    // ad_spot_no query parameters.
    assertEquals("https://rtb.sdkconfig.example/ad/?app_id=APP1&ad_spot_no=5", shadowOf(view).getLastLoadedUrl());
    assertEquals(480, view.getLayoutParams().width);
    assertEquals(75, view.getLayoutParams().height);
    // The view stays invisible until its page has finished.
    assertEquals(View.INVISIBLE, view.getVisibility());

    // Calling the client that the adapter registered stands for the WebView finishing its page.
    shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
    assertEquals(View.VISIBLE, view.getVisibility());
  }

  @Test
  public void spotZeroSendsNoSpotAndAnErrorReportsFailed() {
    AdstirView frame = new AdstirView(activity, "APP1", 0);
    RTBView view = attach(frame);
    // With spot 0 the ad_spot_no parameter is left out entirely, not sent as 0.
    assertEquals("https://rtb.sdkconfig.example/ad/?app_id=APP1", shadowOf(view).getLastLoadedUrl());

    // Code -2 is WebViewClient.ERROR_HOST_LOOKUP. The adapter must take its view out of the frame,
    // leaving no children.
    shadowOf(view).getWebViewClient().onReceivedError(view, -2, "host lookup", shadowOf(view).getLastLoadedUrl());
    assertEquals(0, frame.getChildCount());
  }
}
