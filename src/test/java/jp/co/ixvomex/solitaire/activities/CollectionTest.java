/*
 * Robolectric tests for the collection screens. Each test first writes saved state through
 * MyHelpers: coin total, lottery pools, won-piece tables and erased-piece counts. It then builds
 * CollectionActivity, because the first values the screens show are what the assertions read.
 * Screens are driven by clicks and by ScreensTest.idle, which advances the main looper so timed
 * lottery animations finish. The lottery tests check coins spent, the prize shown and the won
 * table. The book tests follow the started Intent into CollectionDetailActivity. The counter tests
 * open SaraCounterActivity and read its distance, digit images, milestone buttons and share
 * intents.
 */
package jp.co.ixvomex.solitaire.activities;

import static jp.co.ixvomex.solitaire.activities.ScreensTest.find;
import static jp.co.ixvomex.solitaire.activities.ScreensTest.idle;
import static jp.co.ixvomex.solitaire.activities.ScreensTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.co.ixvomex.solitaire.R;
import jp.co.ixvomex.solitaire.util.MyHelpers;

/** The lottery, the collection books and the plate counter, with coins and counts saved as a game saves them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CollectionTest {

    /**
     * Key suffixes of the normal pool: 11 entries, which table prefixes with block0_.
     */
    private static final String[] NORMAL = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "sp02", "sp03"};
    /**
     * Key suffixes of the cute pool: 12 entries, with 06 split into 06a and 06b, which table
     * prefixes with block1_.
     */
    private static final String[] CUTE = {"01", "02", "03", "04", "05", "06a", "06b", "07", "08", "09", "sp02", "sp03"};

    /**
     * Shared screen setup from ScreensTest, applied around every test in this class.
     */
    @Rule
    public final ScreensTest.ScreenSetup screen = new ScreensTest.ScreenSetup("");

    /** A table of one lottery type with every key at 0 but the key, count pairs given. */
    private static String table(String[] ids, Object... pairs) throws Exception {
        // Builds a full table so every key of the type exists, with unlisted pieces at count 0.
        // For example, table(NORMAL, "block0_05", 1) gives 11 keys, only block0_05 at 1.
        JSONObject o = new JSONObject();
        for (String id : ids) {
            // The prefix is chosen by reference identity, so only the NORMAL array itself gets
            // block0_. Any other array, even an equal copy of NORMAL, gets block1_.
            o.put((ids == NORMAL ? "block0_" : "block1_") + id, 0);
        }
        // Pairs alternate key and value and overwrite the zeros set above. An odd count of
        // arguments throws ArrayIndexOutOfBoundsException on the missing value.
        for (int i = 0; i < pairs.length; i += 2) {
            o.put((String) pairs[i], pairs[i + 1]);
        }
        return o.toString();
    }

    /**
     * Adds every count in the stored table. getInt throws if any value is not numeric.
     */
    private static int sum(String key) throws Exception {
        JSONObject o = MyHelpers.loadJSONObject(key);
        int sum = 0;
        for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
            sum += o.getInt(keys.next());
        }
        return sum;
    }

    private static String text(Activity activity, int id) {
        // Trims so padding around the shown text does not affect comparisons.
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    private static int imageRes(Activity activity, int id) {
        // Reads from the Robolectric shadow which drawable resource the image was created from.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static long coins() {
        // The default of -1 tells "never written" apart from a real balance of 0.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getLong("total_dish_coin_num", -1);
    }

    @Test
    public void drawSpendsACoinShowsThePrizeAndKeepsTheWin() throws Exception {
        // 200 coins and a pool with one piece left, block0_05. The ticket count of 2 and the 100
        // left after one draw show that each draw costs 100 coins.
        MyHelpers.putLong("total_dish_coin_num", 200);
        MyHelpers.putString("normal_lottery_info", table(NORMAL, "block0_05", 1));
        CollectionActivity collection = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        assertEquals("200", text(collection, R.id.coinCountTextView));
        assertEquals("2", text(collection, R.id.ticketCountTextView));

        // The lottery is started by clicking the view that carries its label text.
        find(collection.getWindow().getDecorView(), collection.getString(R.string.label_normal_lottery)).performClick();
        // After 100 ms the lottery view is up but the prize name is still hidden. After 1500 ms
        // more the prize is shown.
        idle(100);
        assertTrue(collection.findViewById(R.id.lotteryView).isShown());
        assertFalse(collection.findViewById(R.id.prizeNameTextView).isShown());
        assertEquals("100", text(collection, R.id.coinCountTextView));
        idle(1500);
        // block0_05 is the only nonzero entry in the pool, so the prize must be n05.
        assertEquals(collection.getString(R.string.n05), text(collection, R.id.prizeNameTextView));
        assertNotNull(((ImageView) collection.findViewById(R.id.pieceImageView)).getDrawable());
        assertTrue(collection.findViewById(R.id.newMarkImageView).isShown());
        // There was no won table before, so one draw gives block0_05 a count of 1.
        assertEquals(1, MyHelpers.loadJSONObject("winnig_normal_lottery_info").getInt("block0_05"));
        // The last piece of the pool was drawn: the pool is full again.
        assertEquals(49, sum("normal_lottery_info"));

        // The second draw spends the last 100 coins (200 → 100 → 0) and brings the won total to 2.
        collection.findViewById(R.id.normalRetryButton).performClick();
        idle(1700);
        assertEquals(0, coins());
        assertEquals(2, sum("winnig_normal_lottery_info"));
        // At this point both book buttons are expected to be disabled.
        assertFalse(collection.findViewById(R.id.normalCollectionButton).isEnabled());
        assertFalse(collection.findViewById(R.id.cuteCollectionButton).isEnabled());

        // Retry stays on screen, but spends no coins it does not have.
        collection.findViewById(R.id.normalRetryButton).performClick();
        // With 0 coins the retry changes neither the balance nor the won total.
        idle(1700);
        assertEquals(0, coins());
        assertEquals(2, sum("winnig_normal_lottery_info"));
    }

    @Test
    public void cuteDrawOfAPieceHeldBeforeHasNoNewMarkAndItsBookOpensOnIt() throws Exception {
        // The cute pool holds only block1_06a, which has already been won twice. The draw must
        // pick it, and since it is held already no new mark is shown.
        MyHelpers.putString("cute_lottery_info", table(CUTE, "block1_06a", 1));
        MyHelpers.putString("winnig_cute_lottery_info", table(CUTE, "block1_06a", 2));
        CollectionActivity collection = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        find(collection.getWindow().getDecorView(), collection.getString(R.string.label_cute_lottery)).performClick();
        idle(1600);
        // The variant 06a is named with the shared c06 string.
        assertEquals(collection.getString(R.string.c06), text(collection, R.id.prizeNameTextView));
        // block1_06a shows the block1_06 picture.
        assertNotNull(((ImageView) collection.findViewById(R.id.pieceImageView)).getDrawable());
        assertFalse(collection.findViewById(R.id.newMarkImageView).isShown());
        // Only the retry button of the lottery just played is shown.
        assertTrue(collection.findViewById(R.id.cuteRetryButton).isShown());
        assertFalse(collection.findViewById(R.id.normalRetryButton).isShown());
        // The draw raises the held count of block1_06a from 2 to 3.
        assertEquals(3, MyHelpers.loadJSONObject("winnig_cute_lottery_info").getInt("block1_06a"));

        // The search is limited to lotteryFrame so the book label inside the lottery result is
        // clicked.
        find(collection.findViewById(R.id.lotteryFrame), collection.getString(R.string.label_cute_book)).performClick();
        // The Intent the collection started is handed to the detail activity, so the detail opens
        // with whatever extras the collection put in.
        Intent next = shadowOf(collection).getNextStartedActivity();
        CollectionDetailActivity detail = Robolectric.buildActivity(CollectionDetailActivity.class, next).setup().get();
        // The detail opens with the drawn variant 06A selected.
        assertTrue(detail.findViewById(R.id.CollectionDetailActivity_cuteButton06A).isSelected());
        assertEquals(detail.getString(R.string.piece_name_block1_06), text(detail, R.id.CollectionDetailActivity_cute_name_text));
        assertEquals("N-009-A", text(detail, R.id.CollectionDetailActivity_cute_code_text));
    }

    @Test
    public void booksListThePiecesWonAndAPieceHeldTwiceOpensItsSecret() throws Exception {
        // Normal wins: 02 three times and sp03 once. Cute wins: 01 twice and 02 once. Piece
        // block0_02 also has 12345 erased pieces.
        MyHelpers.putString("winnig_normal_lottery_info", table(NORMAL, "block0_02", 3, "block0_sp03", 1));
        MyHelpers.putString("winnig_cute_lottery_info", table(CUTE, "block1_01", 2, "block1_02", 1));
        MyHelpers.putLong("delete_piece_count_block0_02", 12345);
        CollectionActivity collection = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        CollectionDetailActivity detail = open(collection, R.string.label_normal_book, CollectionDetailActivity.class);

        assertEquals(detail.getString(R.string.collection_detail_activity_normal_title_text),
                text(detail, R.id.CollectionDetailActivity_titleText));
        // block0_01 was never won, so its button is disabled.
        assertFalse(detail.findViewById(R.id.CollectionDetailActivity_normalButton01).isEnabled());
        // block0_02, the first NORMAL key with a nonzero count, is the one selected.
        assertTrue(detail.findViewById(R.id.CollectionDetailActivity_normalButton02).isSelected());
        assertEquals(detail.getString(R.string.piece_name_block0_02), text(detail, R.id.CollectionDetailActivity_normal_name_text));
        assertEquals("N-003", text(detail, R.id.CollectionDetailActivity_normal_code_text));
        assertEquals(detail.getString(R.string.collection_detail_activity_description_text),
                text(detail, R.id.CollectionDetailActivity_normal_description_text));
        // The erased count is shown with grouping separators: 12345 → "12,345".
        assertEquals("12,345", text(detail, R.id.CollectionDetailActivity_normal_delete_count_text));
        assertEquals("3", text(detail, R.id.CollectionDetailActivity_normal_count_text));
        assertEquals(R.drawable.gala, imageRes(detail, R.id.CollectionDetailActivity_normal_icon_image));
        assertNotNull(((ImageView) detail.findViewById(R.id.CollectionDetailActivity_normal_preview_image)).getDrawable());
        assertEquals("18%", text(detail, R.id.CollectionDetailActivity_normal_percent_text));
        // Selecting another won piece replaces the name and count in the same panel.
        detail.findViewById(R.id.CollectionDetailActivity_normalSpecialButton03).performClick();
        assertEquals(detail.getString(R.string.piece_name_block0_sp03), text(detail, R.id.CollectionDetailActivity_normal_name_text));
        assertEquals("1", text(detail, R.id.CollectionDetailActivity_normal_count_text));

        // The cute menu switches the title, hides the normal panel and selects block1_01, the
        // first cute piece won.
        detail.findViewById(R.id.CollectionDetailActivity_cute_menu_button).performClick();
        assertEquals(detail.getString(R.string.collection_detail_activity_cute_title_text),
                text(detail, R.id.CollectionDetailActivity_titleText));
        assertFalse(detail.findViewById(R.id.CollectionDetailActivity_normal_panel).isShown());
        assertTrue(detail.findViewById(R.id.CollectionDetailActivity_cuteButton01).isSelected());
        // Owning block1_01 twice and block1_02 once: 3 of 23 points.
        assertEquals("13%", text(detail, R.id.CollectionDetailActivity_cute_percent_text));
        // The secret button is enabled only while the selected piece is held twice or more.
        // block1_01 has 2 and block1_02 has 1, so selecting 02 disables it and returning to 01
        // enables it again.
        View secret = detail.findViewById(R.id.CollectionDetailActivity_lotteryButton);
        assertTrue(secret.isEnabled());
        detail.findViewById(R.id.CollectionDetailActivity_cuteButton02).performClick();
        assertFalse(secret.isEnabled());
        detail.findViewById(R.id.CollectionDetailActivity_cuteButton01).performClick();
        // While the secret popup is open the piece buttons stop taking clicks. OK hides the popup
        // and makes them clickable again.
        secret.performClick();
        ImageView popup = detail.findViewById(R.id.CollectionDetailActivity_secretPopup);
        assertTrue(popup.isShown());
        assertNotNull(popup.getDrawable());
        assertFalse(detail.findViewById(R.id.CollectionDetailActivity_cuteButton02).isClickable());
        find(detail.getWindow().getDecorView(), detail.getString(R.string.label_ok)).performClick();
        assertFalse(popup.isShown());
        assertTrue(detail.findViewById(R.id.CollectionDetailActivity_cuteButton02).isClickable());

        // Back on the normal menu the normal panel returns and the cute button row is hidden.
        detail.findViewById(R.id.CollectionDetailActivity_normal_menu_button).performClick();
        assertTrue(detail.findViewById(R.id.CollectionDetailActivity_normal_panel).isShown());
        assertFalse(detail.findViewById(R.id.CollectionDetailActivity_cute_button_row).isShown());
    }

    @Test
    public void plateCounterShowsTheErasedPiecesAndTheMilestonesReached() throws Exception {
        // 5000 erased pieces in total, with no other state.
        MyHelpers.putLong("delete_total_piece_count", 5000);
        CollectionActivity collection = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        SaraCounterActivity counter = open(collection, R.string.label_plate_counter, SaraCounterActivity.class);

        assertEquals(counter.getString(R.string.saraCounterTitle), text(counter, R.id.textViewTitle));
        // The distance is 0.02 m per piece, formatted with one decimal: 5000 → "100.0m". The same
        // rule gives 123456789 → "2,469,135.8m" in the last test.
        assertEquals("100.0m", text(counter, R.id.saraDistance));
        assertEquals(counter.getString(R.string.saraPlate) + "  6", text(counter, R.id.saraCountBig));
        assertEquals("33" + counter.getString(R.string.saraPlateMid), text(counter, R.id.saraCountMid));
        // One star row per 2500 pieces from the bottom, bars above.
        ViewGroup rows = counter.findViewById(R.id.saraStarContainer);
        assertEquals(R.drawable.star_black, shadowOf(((ImageView) rows.getChildAt(1)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.bar_pink, shadowOf(((ImageView) rows.getChildAt(2)).getDrawable()).getCreatedFromResId());
        // Digit labels count from the ones place. 5000 puts 5 in label 3 and 0 in label 0, and
        // label 4 stays hidden because there is no fifth digit.
        assertEquals(R.drawable.counter_digit_5, imageRes(counter, R.id.counter_label_3));
        assertEquals(R.drawable.counter_digit_0, imageRes(counter, R.id.counter_label_0));
        assertFalse(counter.findViewById(R.id.counter_label_4).isShown());
        assertTrue(counter.findViewById(R.id.imageViewRootCount1m).isShown());
        assertFalse(counter.findViewById(R.id.imageViewRootCount10k).isShown());
        // The 93 m milestone is reached at 100.0 m, and the 634 m one is not, so only the first
        // has an enabled button and a star text.
        assertTrue(counter.findViewById(R.id.button93).isEnabled());
        assertTrue(counter.findViewById(R.id.textStar93).isShown());
        assertFalse(counter.findViewById(R.id.button634).isEnabled());
        assertFalse(counter.findViewById(R.id.textStar634).isShown());

        // A reached milestone opens the OK container with its distance and image, and the OK label
        // closes it.
        counter.findViewById(R.id.button93).performClick();
        idle(100);
        assertTrue(counter.findViewById(R.id.frameCouterOkContainer).isShown());
        assertEquals("93m", text(counter, R.id.textDistance));
        assertEquals(R.drawable.minigame_ku, imageRes(counter, R.id.imageStarGot));
        find(counter.getWindow().getDecorView(), counter.getString(R.string.label_ok)).performClick();
        assertFalse(counter.findViewById(R.id.frameCouterOkContainer).isShown());

        // The share text puts the distance without its unit into the format string, then adds the
        // package name on a second line.
        String share = String.format(counter.getString(R.string.playWithGirlfriend), "100.0") + "\n"
                + counter.getString(R.string.gamePackageName);
        // Sharing by tweet starts TwitterActivity with the share text in the tweetText extra.
        find(counter.getWindow().getDecorView(), counter.getString(R.string.label_tweet)).performClick();
        Intent tweet = shadowOf(counter).getNextStartedActivity();
        assertEquals(TwitterActivity.class.getName(), tweet.getComponent().getClassName());
        assertEquals(share, tweet.getStringExtra("tweetText"));

        View line = find(counter.getWindow().getDecorView(), counter.getString(R.string.label_line));
        line.performClick();
        assertNull(shadowOf(counter).getNextStartedActivity());
        assertEquals(counter.getString(R.string.noLineMessage),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ResolveInfo lineApp = new ResolveInfo();
        lineApp.activityInfo = new ActivityInfo();
        lineApp.activityInfo.packageName = "jp.naver.line.android";
        shadowOf(counter.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("line://msg/text/")), lineApp);
        line.performClick();
        assertEquals("line://msg/text/" + URLEncoder.encode(share, "UTF-8"),
                shadowOf(counter).getNextStartedActivity().getDataString());
    }

    @Test
    public void counterShowsASingleZeroAndCapsItsDigitsAtEight() {
        // With no saved count the distance is 0.0m, only a single 0 digit is shown, the 1m root is
        // hidden and even the 8 m milestone is locked.
        SaraCounterActivity counter = Robolectric.buildActivity(SaraCounterActivity.class).setup().get();
        assertEquals("0.0m", text(counter, R.id.saraDistance));
        assertEquals(R.drawable.counter_digit_0, imageRes(counter, R.id.counter_label_0));
        assertFalse(counter.findViewById(R.id.counter_label_1).isShown());
        assertFalse(counter.findViewById(R.id.imageViewRootCount1m).isShown());
        assertFalse(counter.findViewById(R.id.button8).isEnabled());

        // The count has nine digits, more than the eight labels, so both the top label and the
        // lowest are expected to show 9.
        MyHelpers.putLong("delete_total_piece_count", 123456789);
        counter = Robolectric.buildActivity(SaraCounterActivity.class).setup().get();
        assertEquals("2,469,135.8m", text(counter, R.id.saraDistance));
        assertEquals(R.drawable.counter_digit_9, imageRes(counter, R.id.counter_label_7));
        assertEquals(R.drawable.counter_digit_9, imageRes(counter, R.id.counter_label_0));
        assertTrue(counter.findViewById(R.id.imageViewRootCount10k).isShown());
        // 2,469,135.8 m passes 100,000 m, so that milestone unlocks. Its detail shows the distance
        // with grouping separators and a yellow star.
        assertTrue(counter.findViewById(R.id.button100k).isEnabled());
        counter.findViewById(R.id.button100k).performClick();
        assertEquals("100,000m", text(counter, R.id.textDistance));
        assertEquals(R.drawable.star_yellow, imageRes(counter, R.id.imageStar));
    }
}
