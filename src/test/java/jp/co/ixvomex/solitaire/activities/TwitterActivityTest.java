/*
 * Drives the tweet screen under Robolectric against a local stub server that answers twitter4j's
 * OAuth and status requests, started once for the whole class. Each test seeds the "t4jdata"
 * preferences with or without a stored login, opens the screen through open(), acts on it, and
 * then checks the views, the saved login, the statuses the server received or the latest toast.
 * Background tasks run inline at execute() and their results arrive through the main looper, so
 * every action is followed by an idle before anything is asserted. approve() plays the browser's
 * part in the login flow.
 */
package jp.co.ixvomex.solitaire.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import jp.co.ixvomex.solitaire.R;
import jp.co.ixvomex.solitaire.common.AppBean;
import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationContext;
import twitter4j.stub.TwitterServer;

@RunWith(RobolectricTestRunner.class)
public class TwitterActivityTest {
    /**
     * Shared by every test in the class, so its list of statuses builds up across tests in
     * whatever order JUnit runs them.
     */
    private static TwitterServer server;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The same private store the activity reads and writes its login in, so tests can seed a login
     * here and check it afterwards.
     */
    private final SharedPreferences prefs = context.getSharedPreferences("t4jdata", Context.MODE_PRIVATE);

    @BeforeClass
    public static void startServer() throws Exception {
        server = new TwitterServer("sushi_fan");
        // Must run before anything reads twitter4j's configuration; the assertion after it
        // confirms the REST base URL now points at the loopback server.
        server.pointTwitter4jHere();
        // twitter4j reads its settings once per class loader: no earlier test may have made it read the defaults.
        assertTrue(ConfigurationContext.getInstance().getRestBaseURL().startsWith("http://127.0.0.1:"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** AsyncTasks run at execute(); their results come on the main looper. */
    @Before
    public void setUp() {
        // Background work now runs on the calling thread at execute(), but the results are still
        // posted to the main looper, which is why the tests idle that looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Every media source reports a 1000 ms duration with no preparation delay, so the
        // background music this screen starts can be prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** The menu BGM this screen started must not carry over into the next test. */
    @After
    public void stopBgm() {
        AppBean.stopBgm();
    }

    /** Opened as the result and counter screens' tweet buttons open it. */
    private ActivityController<TwitterActivity> open(String text) {
        Intent intent = new Intent(context, TwitterActivity.class).setAction(Intent.ACTION_VIEW)
                .putExtra("tweetText", text);
        // setup() takes the activity through create, start and resume; the idle that follows
        // delivers whatever its first background task posted.
        ActivityController<TwitterActivity> controller = Robolectric.buildActivity(TwitterActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** What the browser does with the authorization page: the user approves, and it is sent to the callback. */
    private static String approve(String authorizationUrl) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(authorizationUrl).openConnection();
        // The 302 is read rather than followed, so its Location header, which is the callback URL
        // carrying the verifier, can be returned.
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        return connection.getHeaderField("Location");
    }

    private static String text(TwitterActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutItOpensTheAuthorizationPageAndTheCallbackLogsIn() throws Exception {
        ActivityController<TwitterActivity> controller = open("I scored 120 points!");
        // While logged out, Send starts disabled.
        assertFalse(controller.get().findViewById(R.id.twitter_send_button).isEnabled());
        // Editing does not turn Send on: there is no login to post with yet.
        ((EditText) controller.get().findViewById(R.id.twiiter_text_edit)).append(" Again!");
        assertFalse(controller.get().findViewById(R.id.twitter_send_button).isEnabled());
        // Reaching the authorization page required the request-token task to finish, which the
        // idle in open() allowed.
        Intent browser = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString(), browser.getDataString().contains("/oauth/authorize?oauth_token="));

        // The callback is built the way a browser would send it, with the BROWSABLE category; the
        // next assertion checks that the manifest routes it back to this activity.
        Intent callback = new Intent(Intent.ACTION_VIEW, Uri.parse(approve(browser.getDataString())))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(TwitterActivity.class.getName(),
                context.getPackageManager().resolveActivity(callback, 0).activityInfo.name);
        // Mirrors a return from the browser: the screen is paused and stopped, gets the callback
        // through onNewIntent, and comes back to the foreground; the idle lets the access-token
        // task finish.
        controller.pause().stop().newIntent(callback).restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("sushi_fan", prefs.getString("user_name", null));
        assertTrue(prefs.getString("token", "").startsWith("1000-"));
        assertTrue(prefs.contains("token_secret"));
        TwitterActivity activity = controller.get();
        assertEquals("@sushi_fan", text(activity, R.id.twitter_username));
        // The edit made before leaving for the browser survives the round trip.
        assertEquals("I scored 120 points! Again!", text(activity, R.id.twiiter_text_edit));
        assertTrue(activity.findViewById(R.id.twitter_send_button).isEnabled());
    }

    @Test
    public void sendPostsTheTextAndCloses() throws Exception {
        // The test runs the OAuth exchange against the stub itself and stores the resulting access
        // token, so the screen opens already logged in and only the post is exercised.
        Twitter twitter = new TwitterFactory().getInstance();
        twitter.setOAuthConsumer("YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET");
        RequestToken requestToken = twitter.getOAuthRequestToken("proapp://yum_sushi");
        // The verifier comes from the callback URL that approve() returns, and it is what
        // getOAuthAccessToken needs alongside the request token.
        String verifier = Uri.parse(approve(requestToken.getAuthorizationURL())).getQueryParameter("oauth_verifier");
        AccessToken token = twitter.getOAuthAccessToken(requestToken, verifier);
        prefs.edit().putString("token", token.getToken()).putString("token_secret", token.getTokenSecret())
                .putString("user_name", "sushi_fan").commit();

        TwitterActivity activity = open("I scored 120 points!").get();
        assertEquals("@sushi_fan", text(activity, R.id.twitter_username));
        assertEquals("I scored 120 points!", text(activity, R.id.twiiter_text_edit));
        // 140 minus the text's 20 characters leaves 120.
        assertEquals("120", text(activity, R.id.twiiter_count_view));
        activity.findViewById(R.id.twitter_send_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The equality holds only because this is the single test whose post the server accepts;
        // the other tests either post nothing or are rejected.
        assertEquals(Collections.singletonList("I scored 120 points!"), server.getStatuses());
        assertEquals(context.getString(R.string.msg_tweet_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /** A stored login the server no longer knows: the post fails, the screen stays for a retry. */
    @Test
    public void aFailedPostShowsTheFailureToast() {
        // A token the stub did not issue, so the server refuses the post.
        prefs.edit().putString("token", "1000-revoked").putString("token_secret", "s").putString("user_name", "x").commit();
        TwitterActivity activity = open("hello").get();
        activity.findViewById(R.id.twitter_send_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Checked with contains rather than against an empty list, because the server is shared
        // with the test that posts successfully.
        assertFalse(server.getStatuses().contains("hello"));
        assertEquals(context.getString(R.string.msg_tweet_failure), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /** 140 minus the length; Send only while it is not negative. */
    @Test
    public void editingCountsDownAndSendNeedsRoomLeft() {
        // A stored token and secret are enough for Send to be enabled; this test never clicks
        // Send, so no request reaches the server.
        prefs.edit().putString("token", "t").putString("token_secret", "s").commit();
        TwitterActivity activity = open("").get();
        EditText editor = activity.findViewById(R.id.twiiter_text_edit);
        // 141 characters leave 140 − 141 = −1, which disables Send; trimming to 140 leaves 0, and
        // Send is enabled again, so zero still counts as room left.
        char[] text = new char[141];
        Arrays.fill(text, 'a');
        editor.setText(new String(text));
        assertEquals("-1", text(activity, R.id.twiiter_count_view));
        assertFalse(activity.findViewById(R.id.twitter_send_button).isEnabled());
        editor.setText(new String(text, 0, 140));
        assertEquals("0", text(activity, R.id.twiiter_count_view));
        assertTrue(activity.findViewById(R.id.twitter_send_button).isEnabled());
    }

    @Test
    public void logoutAfterConfirmingRemovesTheLogin() {
        prefs.edit().putString("token", "t").putString("token_secret", "s").putString("user_name", "alice").commit();
        TwitterActivity activity = open("hello").get();
        activity.findViewById(R.id.twitter_logout_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Logout first asks for confirmation, and only the positive button goes ahead.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Every key in the store is gone, not just the token.
        assertTrue(prefs.getAll().isEmpty());
        assertTrue(activity.isFinishing());
    }
}
