/*
 * Drives LeaderBoardActivity against a local GameServer whose URL goes in the
 * jp.co.ixvomex.ranking.server property. The tests read the last URL the activity asked its
 * WebView to load and fetch that page themselves. They find a link by its text and hand it to the
 * activity's webViewClient as a tap, then report the page as finished. Registration and image
 * upload run on a worker thread, so awaitUrl alternates idling the main looper with sleeps. The
 * preferences rankingUserId, rankingAgreement and rankingUUID carry the user's state from one
 * opening to the next.
 */
package jp.co.ixvomex.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import jp.co.ixvomex.ranking.stub.GameServer;
import jp.co.ixvomex.solitaire.R;
import jp.co.ixvomex.solitaire.common.AppBean;

@RunWith(RobolectricTestRunner.class)
public class LeaderBoardActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * These are the same default preferences the activity reads, so tests can set up or check its
     * user state.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    private final Locale locale = Locale.getDefault();
    private GameServer server;
    private LeaderBoardActivity activity;
    private WebView webView;

    @Before
    public void startServer() throws IOException {
        // The screen plays BGM, and Robolectric's MediaPlayer plays only when given a duration.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // This static flag would otherwise keep one test's agreement for the next.
        LeaderBoardActivity.rankingAgreed = false;
        // The server expects these credentials and access key from the app.
        // refusedRegistrationShowsTheErrorPage builds one with a different password.
        server = new GameServer("YOUR_AUTH_USER", "YOUR_AUTH_PASSWORD", "YOUR_ACCESS_KEY");
        System.setProperty("jp.co.ixvomex.ranking.server", server.getUrl());
    }

    /** The menu BGM this screen started must not carry over into the next test. */
    @After
    public void stop() {
        AppBean.stopBgm();
        server.stop();
        // Clearing the property keeps a later test that never sets it on the built-in address.
        System.clearProperty("jp.co.ixvomex.ranking.server");
        Locale.setDefault(locale);
    }

    /**
     * Opened as the title screen's ranking button opens it, by a user already registered (so no request goes to
     * the server): the first (agreement) page of the first board scores are registered to, with the tab bar hidden.
     */
    @Test
    public void opensTheFirstPageOfTheDefaultBoard() {
        // With no server property the expected URL uses game-server.example. The stored user id
        // means no registration request is made.
        System.clearProperty("jp.co.ixvomex.ranking.server");
        prefs.edit().putString("rankingUserId", "u1").commit();
        open(new Intent(context, LeaderBoardActivity.class));

        // The first entry of leaderboard_id_array is the default board.
        String board = context.getResources().getStringArray(R.array.leaderboard_id_array)[0];
        // The path holds the language, the user id, 2, the board and the page name. The 2 matches
        // the app_id=2 that agreedUser registers with.
        assertEquals("http://game-server.example/ranking/en/u1/2/" + board + "/first/",
                shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_overlay).getVisibility());
        assertTrue(activity.findViewById(R.id.ranking_button).isSelected());
    }

    /**
     * First visit from the result screen's "register" button: the app registers a user and shows the first page.
     * Declined there, the next score waits on the first page again until the agreement, then the board link
     * registers it, once for its UUID.
     */
    @Test
    public void firstVisitRegistersTheUserThenTheScoreOnce() throws Exception {
        // There is no stored user, so opening from the result screen registers one on the worker
        // thread before the first page loads.
        open(fromResultScreen("3", "900", "uuid-0"));
        String first = awaitUrl("/first/");
        String userId = prefs.getString("rankingUserId", null);
        assertEquals(server.getUrl() + "ranking/en/" + userId + "/2/3/first/", first);
        // Declining with Not now closes the activity.
        follow(link(first, "Not now"));
        assertTrue(activity.isFinishing());

        Intent intent = fromResultScreen("3", "1200", "uuid-1");
        open(intent);
        // Not yet agreed, so the next score waits on the same first page.
        assertEquals(first, shadowOf(webView).getLastLoadedUrl());
        follow(link(first, "Read the terms"));
        // The terms link selects the profile tab.
        assertTrue(activity.findViewById(R.id.profile_button).isSelected());
        follow(link(shadowOf(webView).getLastLoadedUrl(), "Agree"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_overlay).getVisibility());
        // Agree stores rankingAgreement and shows the loading overlay.
        assertTrue(prefs.getBoolean("rankingAgreement", false));

        follow(link(shadowOf(webView).getLastLoadedUrl(), "Ranking"));
        String board = shadowOf(webView).getLastLoadedUrl();
        // The reg, access_key and score parameters register 1200, and the server's board page then
        // lists it for this user.
        assertEquals(server.getUrl() + "ranking/en/" + userId + "/3/1/leader_board/?reg=1&access_key=YOUR_ACCESS_KEY&score=1200", board);
        assertTrue(get(board).contains("Player " + userId + " 1200</li>"));
        // The uuid is stored so the same result is not registered again.
        assertEquals("uuid-1", prefs.getString("rankingUUID", null));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.up_button).getVisibility());

        open(intent);
        // Reopening with the same uuid loads the board with no registration query.
        assertEquals(server.getUrl() + "ranking/en/" + userId + "/3/1/leader_board/", shadowOf(webView).getLastLoadedUrl());
    }

    /** A registration the server refuses is reported with the error page and no user id is kept. */
    @Test
    public void refusedRegistrationShowsTheErrorPage() throws Exception {
        server.stop();
        // A different password than the app sends makes the server refuse the registration.
        server = new GameServer("YOUR_AUTH_USER", "other", "YOUR_ACCESS_KEY");
        System.setProperty("jp.co.ixvomex.ranking.server", server.getUrl());
        open(fromResultScreen("1", "10", "uuid-2"));
        // The English error page from the app's assets is shown.
        assertEquals("file:///android_asset/leader_board/html/error_en.html", awaitUrl("/error_"));
        assertNull(prefs.getString("rankingUserId", null));
    }

    /** With the server down a page fails to load, and the error page for the language shows. */
    @Test
    public void unreachableServerShowsTheErrorPageOfTheLanguage() throws Exception {
        // The Japanese locale selects error_ja.html.
        Locale.setDefault(Locale.JAPAN);
        agreedUser();
        // The user was registered first, then the server is stopped so that page loads fail.
        server.stop();
        open(fromResultScreen("1", null, null));
        String board = shadowOf(webView).getLastLoadedUrl();
        // Fetching the page gives a real IOException, which is then reported to the client as the
        // WebView would.
        try {
            get(board);
            fail();
        } catch (IOException e) {
            activity.webViewClient.onReceivedError(webView, WebViewClient.ERROR_CONNECT, e.toString(), board);
        }
        assertEquals("file:///android_asset/leader_board/html/error_ja.html", awaitUrl("/error_"));
        // Opening the asset shows that the file exists in the app.
        context.getAssets().open("leader_board/html/error_ja.html").close();
    }

    /** Tabs and up move between the board, board list, game list and profile pages; Back goes back through them. */
    @Test
    public void tabsUpAndBackMoveBetweenThePages() throws Exception {
        String userId = agreedUser();
        // A score with decimals is passed through as given.
        open(fromResultScreen("2", "83.500000", "uuid-3"));
        String board = shadowOf(webView).getLastLoadedUrl();
        // Pushing the page into history gives Back something to return to.
        finish(board);
        assertTrue(get(board).contains("83.500000"));

        click(R.id.games_button);
        String boards = shadowOf(webView).getLastLoadedUrl();
        assertEquals(server.getUrl() + "ranking/en/" + userId + "/2/board_list/", boards);
        assertTrue(activity.findViewById(R.id.games_button).isSelected());
        assertEquals(View.GONE, activity.findViewById(R.id.up_button).getVisibility());
        // The board list's link for board 2 is the board URL without its query.
        assertEquals(board.substring(0, board.indexOf('?')), link(boards, "Board 2"));

        // Up from the board list opens the game list and selects the apps tab.
        click(R.id.up_button);
        String games = shadowOf(webView).getLastLoadedUrl();
        assertTrue(activity.findViewById(R.id.apps_button).isSelected());
        assertEquals(boards, link(games, "Game 2"));

        click(R.id.profile_button);
        click(R.id.ranking_button);
        // Going to profile and back to ranking reloads board 2 without the registration query.
        assertEquals(server.getUrl() + "ranking/en/" + userId + "/2/1/leader_board/", shadowOf(webView).getLastLoadedUrl());
        assertTrue(activity.findViewById(R.id.ranking_button).isSelected());
        click(R.id.up_button);
        assertEquals(boards, shadowOf(webView).getLastLoadedUrl());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // getUrl comes from the history that finish pushed, so Back must land on a leader_board
        // page.
        assertTrue(webView.getUrl().endsWith("/leader_board/"));
    }

    /** A picked png is saved, uploaded and shown on the reloaded profile page; a gif is refused. */
    @Test
    public void profileImageIsUploadedAndOtherTypesRefused() throws Exception {
        String userId = agreedUser();
        open(fromResultScreen("1", null, null));
        click(R.id.profile_button);
        follow(link(shadowOf(webView).getLastLoadedUrl(), "Choose a picture"));
        // The link opens an ACTION_OPEN_DOCUMENT picker for images.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A 4 x 4 PNG in the cache is the picked file.
        File png = new File(context.getCacheDir(), "pick.png");
        try (OutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pickImage(pick, png);
        // After the upload, the profile page is reloaded with upload_image=done.
        String profile = awaitUrl("upload_image=done");
        assertTrue(get(profile).contains("<img src=\"/ranking/image/" + userId + "\">"));
        // The copy kept as upimage.png must match the bytes the server now serves for this user.
        assertArrayEquals(Files.readAllBytes(new File(context.getFilesDir(), "upimage.png").toPath()),
                read(new URL(server.getUrl() + "ranking/image/" + userId).openStream()));

        File gif = new File(context.getCacheDir(), "pick.gif");
        // These are the same PNG bytes under a .gif name, so the refusal depends on the path, not
        // the content.
        Files.copy(png.toPath(), gif.toPath());
        pickImage(pick, gif);
        assertEquals(context.getString(R.string.errorInvalidImage),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** A picture from the downloads, whose document id names no media store image, is refused as a gif is. */
    @Test
    public void pictureFromTheDownloadsIsRefused() throws Exception {
        agreedUser();
        open(fromResultScreen("1", null, null));
        click(R.id.profile_button);
        follow(link(shadowOf(webView).getLastLoadedUrl(), "Choose a picture"));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildDocumentUri("com.android.providers.downloads.documents", "7")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.errorInvalidImage),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** A store link tapped on a device without a store app leaves the page as it is. */
    @Test
    public void storeLinkWithoutAStoreAppKeepsThePage() throws Exception {
        agreedUser();
        open(fromResultScreen("1", null, null));
        String board = shadowOf(webView).getLastLoadedUrl();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        follow("market://details?id=com.example.game");
        assertEquals(board, shadowOf(webView).getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The media store as the picker's document id finds it: one image at {@link #path}. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * pickImage sets this before each result, so the query returns the file just written.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor has the caller's projection and gets one row with path only when the
            // first selection argument is "7".
            MatrixCursor cursor = new MatrixCursor(projection);
            if ("7".equals(args[0])) {
                cursor.addRow(new Object[] {path});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private void pickImage(Intent pick, File file) {
        // Registering under the media authority routes the activity's media store query here.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        MediaStoreProvider.path = file.getPath();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildDocumentUri("com.android.providers.media.documents", "image:7")));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent ResultActivity.openLeaderBoard builds. */
    private Intent fromResultScreen(String board, String score, String uuid) {
        Intent intent = new Intent(context, LeaderBoardActivity.class).putExtra("leaderBoardId", board);
        // Without a score, neither score nor uuid is added, as from a result with nothing to
        // register.
        return score == null ? intent : intent.putExtra("score", score).putExtra("uuid", uuid);
    }

    /** A user registered on the server who has agreed to the terms. */
    private String agreedUser() throws IOException {
        // Registers directly with basic auth, leaving the activity out, and takes userId from the
        // JSON reply.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getUrl() + "rest/wapi/ranking/@regist_user/").openConnection();
        connection.setRequestProperty("Authorization",
                "Basic " + Base64.getEncoder().encodeToString("YOUR_AUTH_USER:YOUR_AUTH_PASSWORD".getBytes(StandardCharsets.UTF_8)));
        connection.setDoOutput(true);
        connection.getOutputStream().write("app_id=2".getBytes(StandardCharsets.UTF_8));
        Matcher id = Pattern.compile("\"userId\":\"(\\w+)\"").matcher(new String(read(connection.getInputStream()), StandardCharsets.UTF_8));
        assertTrue(id.find());
        // Storing agreement along with the id lets the activity skip the first page.
        prefs.edit().putString("rankingUserId", id.group(1)).putBoolean("rankingAgreement", true).commit();
        return id.group(1);
    }

    private void open(Intent intent) {
        // setup runs the activity through resume, and idling runs the loads it posted.
        activity = Robolectric.buildActivity(LeaderBoardActivity.class, intent).setup().get();
        webView = activity.findViewById(R.id.webview);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the registration or upload on the worker thread to load a page whose address has part in it. */
    private String awaitUrl(String part) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about ten seconds, before failing with the last URL seen.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String url = shadowOf(webView).getLastLoadedUrl();
            if (url != null && url.contains(part)) {
                return url;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no page with " + part + ": " + shadowOf(webView).getLastLoadedUrl());
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reports the newly loaded page as finished, as follow does for links.
        finish(shadowOf(webView).getLastLoadedUrl());
    }

    /** As the WebView does when a link on its page is tapped, then the page it loads has finished. */
    private void follow(String url) {
        activity.webViewClient.shouldOverrideUrlLoading(webView, url);
        shadowOf(Looper.getMainLooper()).idle();
        finish(shadowOf(webView).getLastLoadedUrl());
    }

    private void finish(String url) {
        // Pushing the entry lets getUrl and Back see the page.
        shadowOf(webView).pushEntryToHistory(url);
        activity.webViewClient.onPageFinished(webView, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The address of the link with the text on the server's page at url. */
    private String link(String url, String text) throws IOException {
        // text becomes part of a regex, so it must not hold regex metacharacters. The href is
        // resolved against url, so relative links become absolute.
        Matcher link = Pattern.compile("<a href=\"([^\"]+)\">" + text + "</a>").matcher(get(url));
        assertTrue(text, link.find());
        return URI.create(url).resolve(link.group(1)).toString();
    }

    private static String get(String url) throws IOException {
        return new String(read(new URL(url).openStream()), StandardCharsets.UTF_8);
    }

    private static byte[] read(InputStream in) throws IOException {
        // The try block closes the stream even when reading fails.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            stream.transferTo(out);
            return out.toByteArray();
        }
    }
}
