package jp.co.ixvomex.solitaire.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import jp.co.ixvomex.solitaire.R;
import jp.co.ixvomex.solitaire.common.AppBean;
import jp.co.ixvomex.solitaire.common.Constant;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    /** The menu BGM this screen started must not carry over into the next test. */
    @After
    public void stopBgm() {
        AppBean.stopBgm();
    }

    /** Opened as the title screen's help button opens it: the page loads and the app takes its review link. */
    @Test
    public void opensTheHelpPageAndTakesItsOwnLinks() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("How to play", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals("file:///android_asset/help/index.html", shadowOf(webView).getLastLoadedUrl());

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "review:"));
        assertEquals(Constant.getMarketUrl(), shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("file:///android_asset/help/index.html", shadowOf(webView).getLastLoadedUrl());
    }
}
