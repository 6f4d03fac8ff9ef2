/*
 * Shows a piece collection screen for one of two sets: normal (block0_ keys) or cute (block1_
 * keys). Each set has a button grid, a detail panel and a completion percentage. onCreate reads
 * the starting set and a preferred piece key from the launching Intent. A refresh method then
 * enables every button whose count in that set's winning JSON is above zero and picks the button
 * to select, and the matching menu method fills the detail panel for it. Both steps share
 * selectedButton, firstSelectedKey and isNormalCollection, so the refresh must run before its menu
 * method, here and in onClickChangeCollection. In the cute set, onSecretButton opens a popup keyed
 * by secretKey and locks the cute grid until onPopupOkButton, while an ad is started through
 * MyHelpers.invokeLater and paused or destroyed with the activity.
 */
package jp.co.ixvomex.solitaire.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import jp.co.ixvomex.ad.adprofit.Adprofit;
import jp.co.ixvomex.solitaire.R;
import jp.co.ixvomex.solitaire.ad.Ad;
import jp.co.ixvomex.solitaire.cardgame.SecretPopupView;
import jp.co.ixvomex.solitaire.common.AppBean;
import jp.co.ixvomex.solitaire.util.MyHelpers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * コレクション調査
 */
public class CollectionDetailActivity extends SolitaireBaseActivity {

    /**
     * Header text; refreshNormalMenu and refreshCuteMenu switch it between the normal and cute
     * titles.
     */
    TextView titleText;

    /**
     * Piece button currently highlighted, shared by both collections. A refresh method sets it to
     * the button to show first, the menu method highlights it, and onClickChangeCollection clears
     * it so the other set starts fresh. While it is null the menu methods show the empty text
     * instead of details.
     */
    private View selectedButton;
    /**
     * Piece key from the Intent extra first_selected_btn_key, or null when the extra is absent.
     * The refresh methods prefer the button with this key over the first owned one, but only when
     * that piece's count is above zero. It is cleared on a collection switch, so it only affects
     * the first screen.
     */
    private String firstSelectedKey;
    /**
     * Key handed to the secret popup, built as a cute piece key plus _bare, for example
     * block1_02_bare. Only the cute branches of onCuteMenu assign it, and the block1_sp03 branch
     * leaves the previous value in place.
     */
    private String secretKey;

    /**
     * True for the normal (block0_) set and false for the cute (block1_) set. It decides which
     * panel onCreate and onClickChangeCollection show, and which preview ImageView loadPieceImage
     * draws into.
     */
    private boolean isNormalCollection;

    /**
     * Both flags start true, and each is cleared by its own menu method after the sound check. So
     * the first menu call after launch, which onCreate makes itself, is silent, and every later
     * call plays the sound.
     */
    private boolean normalMenuUntouched = true;
    private boolean cuteMenuUntouched = true;

    /**
     * Normal collection views, bound in onCreate. The numbered buttons map to block0_01 to
     * block0_09 and the two special buttons to block0_sp02 and block0_sp03, in refreshNormalMenu
     * and onNormalMenu.
     */
    private LinearLayout normalButtonRow;
    private ImageButton normalButton01;
    private ImageButton normalButton08;
    private ImageButton normalButton02;
    private ImageButton normalButton09;
    private ImageButton normalButton03;
    private ImageButton normalButton04;
    private ImageButton normalButton05;
    private ImageButton normalButton07;
    private ImageButton normalButton06;
    private ImageButton normalSpecialButton02;
    private ImageButton normalSpecialButton03;
    private LinearLayout normalDetailLayout;
    private ImageView normalIconImage;
    private ImageView normalPreviewImage;
    private TextView normalDeleteCountText;
    private TextView normalDescriptionText;
    private TextView normalCountText;
    private TextView normalNameText;
    private TextView normalCodeText;
    private TextView normalEmptyText;
    private LinearLayout normalPanel;
    private TextView normalPercentText;

    /**
     * Cute collection views. The buttons map to block1_ keys, with 06A and 06B as two separate
     * entries (block1_06a and block1_06b) that share the block1_06 delete count. setGridClickable
     * toggles all twelve buttons.
     */
    private ImageButton cuteButton01;
    private ImageButton cuteButton08;
    private ImageButton cuteButton02;
    private ImageButton cuteButton09;
    private ImageButton cuteButton03;
    private ImageButton cuteButton04;
    private ImageButton cuteButton05;
    private ImageButton cuteButton07;
    private ImageButton cuteButton06A;
    private ImageButton cuteButton06B;
    private ImageButton cuteSpecialButton02;
    private ImageButton cuteSpecialButton03;
    private LinearLayout cuteDetailLayout;
    private FrameLayout cuteBackgroundFrame;
    private ImageView cutePreviewImage;
    private TextView cuteDeleteCountText;
    private TextView cuteDescriptionText;
    private TextView cuteCountText;
    private TextView cuteNameText;
    private TextView cuteCodeText;
    private TextView cuteEmptyText;
    private LinearLayout cuteButtonRow;
    private TextView cutePercentText;


    /**
     * The lottery button is shared by both collections. onCuteMenu enables it only for a piece
     * held twice or more and hides it for block1_sp03, so each menu call makes it visible again
     * before its branch runs.
     */
    private ImageButton lotteryButton;
    /**
     * Popup frame and view, shown by onSecretButton and hidden again by onPopupOkButton or by
     * switching to the normal set.
     */
    private FrameLayout secretPopupFrame;
    private SecretPopupView secretPopup;


    /**
     * Binds every view, reads the starting collection and preferred piece from the Intent, then
     * shows one collection. Views must be bound before the refresh method enables buttons, and the
     * refresh method must run before the menu method so that selectedButton already holds the
     * button to display.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.collection_detail_activity);

        titleText = (TextView)findViewById(R.id.CollectionDetailActivity_titleText);

        // onStartAd is passed to MyHelpers.invokeLater through a lookup by its string name with an
        // empty parameter list, so renaming onStartAd or giving it parameters would break that
        // lookup.
        MyHelpers.invokeLater(this, MyHelpers.getMethod(this, "onStartAd", new Class[0]), 1.0);

        // 取得
        Intent intent = getIntent();
        this.firstSelectedKey = intent.getStringExtra("first_selected_btn_key");

        // Defaults to true, so a launch without this extra opens the normal collection.
        this.isNormalCollection = intent.getBooleanExtra("is_normal_collection", true);

        // ノーマルボタン
        this.normalButtonRow = (LinearLayout) findViewById(R.id.CollectionDetailActivity_normal_button_row);
        this.normalButton01 = (ImageButton) findViewById(R.id.CollectionDetailActivity_normalButton01);
        this.normalButton08 = (ImageButton) findViewById(R.id.CollectionDetailActivity_normalButton08);
        this.normalButton02 = (ImageButton) findViewById(R.id.CollectionDetailActivity_normalButton02);
        this.normalButton09 = (ImageButton) findViewById(R.id.CollectionDetailActivity_normalButton09);
        this.normalButton03 = (ImageButton) findViewById(R.id.CollectionDetailActivity_normalButton03);
        this.normalButton04 = (ImageButton) findViewById(R.id.CollectionDetailActivity_normalButton04);
        this.normalButton05 = (ImageButton) findViewById(R.id.CollectionDetailActivity_normalButton05);
        this.normalButton07 = (ImageButton) findViewById(R.id.CollectionDetailActivity_normalButton07);
        this.normalButton06 = (ImageButton) findViewById(R.id.CollectionDetailActivity_normalButton06);
        this.normalSpecialButton02 = (ImageButton) findViewById(R.id.CollectionDetailActivity_normalSpecialButton02);
        this.normalSpecialButton03 = (ImageButton) findViewById(R.id.CollectionDetailActivity_normalSpecialButton03);
        this.normalDetailLayout = (LinearLayout) findViewById(R.id.CollectionDetailActivity_normal_detail_layout);
        this.normalIconImage = (ImageView) findViewById(R.id.CollectionDetailActivity_normal_icon_image);
        this.normalPreviewImage = (ImageView) findViewById(R.id.CollectionDetailActivity_normal_preview_image);
        this.normalDeleteCountText = (TextView) findViewById(R.id.CollectionDetailActivity_normal_delete_count_text);
        this.normalDescriptionText = (TextView) findViewById(R.id.CollectionDetailActivity_normal_description_text);
        this.normalCountText = (TextView) findViewById(R.id.CollectionDetailActivity_normal_count_text);
        this.normalNameText = (TextView) findViewById(R.id.CollectionDetailActivity_normal_name_text);
        this.normalCodeText = (TextView) findViewById(R.id.CollectionDetailActivity_normal_code_text);
        this.normalEmptyText = (TextView) findViewById(R.id.CollectionDetailActivity_normal_empty_text);
        this.normalPanel = (LinearLayout) findViewById(R.id.CollectionDetailActivity_normal_panel);
        this.normalPercentText = (TextView) findViewById(R.id.CollectionDetailActivity_normal_percent_text);

        // キュートボタン
        this.cuteButton01 = (ImageButton) findViewById(R.id.CollectionDetailActivity_cuteButton01);
        this.cuteButton08 = (ImageButton) findViewById(R.id.CollectionDetailActivity_cuteButton08);
        this.cuteButton02 = (ImageButton) findViewById(R.id.CollectionDetailActivity_cuteButton02);
        this.cuteButton09 = (ImageButton) findViewById(R.id.CollectionDetailActivity_cuteButton09);
        this.cuteButton03 = (ImageButton) findViewById(R.id.CollectionDetailActivity_cuteButton03);
        this.cuteButton04 = (ImageButton) findViewById(R.id.CollectionDetailActivity_cuteButton04);
        this.cuteButton05 = (ImageButton) findViewById(R.id.CollectionDetailActivity_cuteButton05);
        this.cuteButton07 = (ImageButton) findViewById(R.id.CollectionDetailActivity_cuteButton07);
        this.cuteButton06A = (ImageButton) findViewById(R.id.CollectionDetailActivity_cuteButton06A);
        this.cuteButton06B = (ImageButton) findViewById(R.id.CollectionDetailActivity_cuteButton06B);
        this.cuteSpecialButton02 = (ImageButton) findViewById(R.id.CollectionDetailActivity_cuteSpecialButton02);
        this.cuteSpecialButton03 = (ImageButton) findViewById(R.id.CollectionDetailActivity_cuteSpecialButton03);
        this.cuteDetailLayout = (LinearLayout) findViewById(R.id.CollectionDetailActivity_cute_detail_layout);
        this.cuteBackgroundFrame = (FrameLayout) findViewById(R.id.CollectionDetailActivity_cute_background_frame);
        this.cutePreviewImage = (ImageView) findViewById(R.id.CollectionDetailActivity_cute_preview_image);
        this.cuteDeleteCountText = (TextView) findViewById(R.id.CollectionDetailActivity_cute_delete_count_text);
        this.cuteDescriptionText = (TextView) findViewById(R.id.CollectionDetailActivity_cute_description_text);
        this.cuteCountText = (TextView) findViewById(R.id.CollectionDetailActivity_cute_count_text);
        this.cuteNameText = (TextView) findViewById(R.id.CollectionDetailActivity_cute_name_text);
        this.cuteCodeText = (TextView) findViewById(R.id.CollectionDetailActivity_cute_code_text);
        this.cuteEmptyText = (TextView) findViewById(R.id.CollectionDetailActivity_cute_empty_text);
        this.cuteButtonRow = (LinearLayout) findViewById(R.id.CollectionDetailActivity_cute_button_row);
        this.cutePercentText = (TextView) findViewById(R.id.CollectionDetailActivity_cute_percent_text);


        this.lotteryButton = (ImageButton) findViewById(R.id.CollectionDetailActivity_lotteryButton);
        this.secretPopupFrame = (FrameLayout) findViewById(R.id.CollectionDetailActivity_secret_popup_frame);
        this.secretPopup = (SecretPopupView) findViewById(R.id.CollectionDetailActivity_secretPopup);

        // Shows one set's grid and its opposite switch button, and hides the other grid and the
        // current set's own switch button. onClickChangeCollection repeats this same visibility
        // logic, so a layout change here has to be made in both places.
        if (this.isNormalCollection) {
            this.normalPanel.setVisibility(View.VISIBLE);
            findViewById(R.id.CollectionDetailActivity_normal_menu_button).setVisibility(View.INVISIBLE);

            this.cuteButtonRow.setVisibility(View.INVISIBLE);
            findViewById(R.id.CollectionDetailActivity_cute_menu_button).setVisibility(View.VISIBLE);

            // If no normal piece has a count above zero, selectedButton stays null and
            // onNormalMenu shows the empty text.
            refreshNormalMenu();
            // Displays the chosen button's details straight away, without a tap.
            onNormalMenu(this.selectedButton);
        } else {
            this.normalPanel.setVisibility(View.INVISIBLE);
            findViewById(R.id.CollectionDetailActivity_normal_menu_button).setVisibility(View.VISIBLE);

            this.cuteButtonRow.setVisibility(View.VISIBLE);
            findViewById(R.id.CollectionDetailActivity_cute_menu_button).setVisibility(View.INVISIBLE);

            // Same order as the normal branch: choose the selection first, then display it.
            refreshCuteMenu();
            onCuteMenu(this.selectedButton);
        }
    }

    /**
     * Decodes the asset piece/<key>.png and puts it into the preview of the set now shown; key
     * block1_06b, for example, reads piece/block1_06b.png. If the asset cannot be opened, the
     * error is logged and the preview keeps its previous bitmap. If decodeStream cannot decode the
     * data it returns null, which clears the image.
     */
    private void loadPieceImage(String key) {
        AssetManager assets = getResources().getAssets();
        try {
            InputStream in = assets.open(String.format("piece/%s.png", key));
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();

            if (this.isNormalCollection) {
                this.normalPreviewImage.setImageBitmap(bitmap);
            } else {
                this.cutePreviewImage.setImageBitmap(bitmap);
            }
        } catch (IOException e) {
            Log.e("err", e.toString());
        }
    }

    /**
     * Fills the normal detail panel for the given piece button, or shows the empty text when v is
     * null. onCreate and onClickChangeCollection call it directly with the refreshed
     * selectedButton. A non-null v is cast to ImageButton without a check. Each branch below
     * matches one button field by identity.
     */
    public void onNormalMenu(View v) {
        // Delete counts are read from the app's default SharedPreferences inside each branch
        // below.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MyHelpers.getContext());
        // Removes the old highlight first. When called from onCreate this is the same button,
        // which gets highlighted again a few lines down.
        if (this.selectedButton != null) {
            this.selectedButton.setSelected(false);
        }

        // The sound plays only if either menu has run before. The check happens before this call
        // clears its own flag, so the automatic first display in onCreate is silent, while later
        // taps and collection switches play it.
        if ((cuteMenuUntouched == false)||(normalMenuUntouched == false)) AppBean.playSe("se_ok_s_%s");
        normalMenuUntouched = false;

        // No owned piece: details are hidden and the method returns before the lottery button or
        // any text is touched.
        if (v == null) {
            this.normalDetailLayout.setVisibility(View.INVISIBLE);
            this.normalEmptyText.setVisibility(View.VISIBLE);
            return;
        }
        this.normalDetailLayout.setVisibility(View.VISIBLE);
        this.normalEmptyText.setVisibility(View.INVISIBLE);

        // Records the button so the next menu call can remove its highlight.
        ImageButton imageButton = (ImageButton) v;
        imageButton.setSelected(true);
        this.selectedButton = imageButton;

        // Every normal piece uses the same description string; only the name, code, counts and
        // images change per branch.
        this.normalDescriptionText.setText(getString(R.string.collection_detail_activity_description_text));

        // Made visible again here because selecting block1_sp03 in the cute set hides it.
        this.lotteryButton.setVisibility(View.VISIBLE);

        // Each branch follows one pattern for its piece key. It reads the delete count from
        // preferences and the owned count from the normal winning JSON, formats both, then sets
        // the preview, icon, name and a fixed code. The code does not follow the key number:
        // block0_02 shows N-003 and block0_08 shows N-002.
        if (imageButton == this.normalButton01) {
            JSONObject winningInfo = null;
            int count = 0;
            // The preference key is delete_piece_count_ plus the piece key, here
            // delete_piece_count_block0_01. A piece that was never counted reads as 0.
            long deleteCount = sp.getLong(String.format("%s%s", "delete_piece_count_", "block0_01"), 0);
            try {
                // The JSON is loaded again inside each branch rather than reusing the copy that
                // refreshNormalMenu read. A missing or non-numeric key throws JSONException, which
                // leaves count at 0.
                winningInfo = MyHelpers.loadJSONObject("winnig_normal_lottery_info");
                count = winningInfo.getInt("block0_01");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Caps the owned count at 999 so it never needs more than three digits; 1500, for
            // example, is shown as 999. The delete count is not capped.
            if (count >= 999) {
                count = 999;
            }

            // %1$,3d pads to at least three characters and adds the default locale's grouping
            // separators. With a comma separator, 7 becomes "  7" and 12345 becomes "12,345".
            this.normalDeleteCountText.setText(String.format("%1$,3d", deleteCount));
            // カウント表示を３桁に
            this.normalCountText.setText(String.format("%1$,3d", count));
            // The preview image comes from the asset piece/block0_01.png, while the icon is a
            // drawable resource.
            loadPieceImage("block0_01");
            this.normalIconImage.setImageResource(R.drawable.prof);
            this.normalNameText.setText(getString(R.string.piece_name_block0_01));

            this.normalCodeText.setText("N-001");
        }
        if (imageButton == this.normalButton02) {
            JSONObject winningInfo = null;
            int count = 0;
            long deleteCount = sp.getLong(String.format("%s%s", "delete_piece_count_", "block0_02"), 0);
            try {
                winningInfo = MyHelpers.loadJSONObject("winnig_normal_lottery_info");
                count = winningInfo.getInt("block0_02");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (count >= 999) {
                count = 999;
            }

            this.normalDeleteCountText.setText(String.format("%1$,3d", deleteCount));
            // カウント表示を３桁に
            this.normalCountText.setText(String.format("%1$,3d", count));
            loadPieceImage("block0_02");
            this.normalIconImage.setImageResource(R.drawable.gala);
            this.normalNameText.setText(getString(R.string.piece_name_block0_02));

            this.normalCodeText.setText("N-003");
        }
        if (imageButton == this.normalButton03) {
            JSONObject winningInfo = null;
            int count = 0;
            long deleteCount = sp.getLong(String.format("%s%s", "delete_piece_count_", "block0_03"), 0);
            try {
                winningInfo = MyHelpers.loadJSONObject("winnig_normal_lottery_info");
                count = winningInfo.getInt("block0_03");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (count >= 999) {
                count = 999;
            }

            this.normalDeleteCountText.setText(String.format("%1$,3d", deleteCount));
            // カウント表示を３桁に
            this.normalCountText.setText(String.format("%1$,3d", count));
            loadPieceImage("block0_03");
            this.normalIconImage.setImageResource(R.drawable.stone);
            this.normalNameText.setText(getString(R.string.piece_name_block0_03));

            this.normalCodeText.setText("N-005");
        }
        if (imageButton == this.normalButton04) {
            JSONObject winningInfo = null;
            int count = 0;
            long deleteCount = sp.getLong(String.format("%s%s", "delete_piece_count_", "block0_04"), 0);
            try {
                winningInfo = MyHelpers.loadJSONObject("winnig_normal_lottery_info");
                count = winningInfo.getInt("block0_04");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (count >= 999) {
                count = 999;
            }

            this.normalDeleteCountText.setText(String.format("%1$,3d", deleteCount));
            // カウント表示を３桁に
            this.normalCountText.setText(String.format("%1$,3d", count));
            loadPieceImage("block0_04");
            this.normalIconImage.setImageResource(R.drawable.symphony);
            this.normalNameText.setText(getString(R.string.piece_name_block0_04));

            this.normalCodeText.setText("N-006");
        }
        if (imageButton == this.normalButton05) {
            JSONObject winningInfo = null;
            int count = 0;
            long deleteCount = sp.getLong(String.format("%s%s", "delete_piece_count_", "block0_05"), 0);
            try {
                winningInfo = MyHelpers.loadJSONObject("winnig_normal_lottery_info");
                count = winningInfo.getInt("block0_05");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (count >= 999) {
                count = 999;
            }

            this.normalDeleteCountText.setText(String.format("%1$,3d", deleteCount));
            // カウント表示を３桁に
            this.normalCountText.setText(String.format("%1$,3d", count));
            loadPieceImage("block0_05");
            this.normalIconImage.setImageResource(R.drawable.deco);
            this.normalNameText.setText(getString(R.string.piece_name_block0_05));

            this.normalCodeText.setText("N-007");
        }
        if (imageButton == this.normalButton06) {
            JSONObject winningInfo = null;
            int count = 0;
            long deleteCount = sp.getLong(String.format("%s%s", "delete_piece_count_", "block0_06"), 0);
            try {
                winningInfo = MyHelpers.loadJSONObject("winnig_normal_lottery_info");
                count = winningInfo.getInt("block0_06");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (count >= 999) {
                count = 999;
            }

            this.normalDeleteCountText.setText(String.format("%1$,3d", deleteCount));
            // カウント表示を３桁に
            this.normalCountText.setText(String.format("%1$,3d", count));
            loadPieceImage("block0_06");
            this.normalIconImage.setImageResource(R.drawable.bijutsu);
            this.normalNameText.setText(getString(R.string.piece_name_block0_06));

            this.normalCodeText.setText("N-009");
        }
        if (imageButton == this.normalButton07) {
            JSONObject winningInfo = null;
            int count = 0;
            long deleteCount = sp.getLong(String.format("%s%s", "delete_piece_count_", "block0_07"), 0);
            try {
                winningInfo = MyHelpers.loadJSONObject("winnig_normal_lottery_info");
                count = winningInfo.getInt("block0_07");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (count >= 999) {
                count = 999;
            }

            this.normalDeleteCountText.setText(String.format("%1$,3d", deleteCount));
            // カウント表示を３桁に
            this.normalCountText.setText(String.format("%1$,3d", count));
            loadPieceImage("block0_07");
            this.normalIconImage.setImageResource(R.drawable.application);
            this.normalNameText.setText(getString(R.string.piece_name_block0_07));

            this.normalCodeText.setText("N-008");
        }
        if (imageButton == this.normalButton08) {
            JSONObject winningInfo = null;
            int count = 0;
            long deleteCount = sp.getLong(String.format("%s%s", "delete_piece_count_", "block0_08"), 0);
            try {
                winningInfo = MyHelpers.loadJSONObject("winnig_normal_lottery_info");
                count = winningInfo.getInt("block0_08");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (count >= 999) {
                count = 999;
            }

            this.normalDeleteCountText.setText(String.format("%1$,3d", deleteCount));
            // カウント表示を３桁に
            this.normalCountText.setText(String.format("%1$,3d", count));
            loadPieceImage("block0_08");
            this.normalIconImage.setImageResource(R.drawable.osa);
            this.normalNameText.setText(getString(R.string.piece_name_block0_08));

            this.normalCodeText.setText("N-002");
        }
        if (imageButton == this.normalButton09) {
            JSONObject winningInfo = null;
            int count = 0;
            long deleteCount = sp.getLong(String.format("%s%s", "delete_piece_count_", "block0_09"), 0);
            try {
                winningInfo = MyHelpers.loadJSONObject("winnig_normal_lottery_info");
                count = winningInfo.getInt("block0_09");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (count >= 999) {
                count = 999;
            }

            this.normalDeleteCountText.setText(String.format("%1$,3d", deleteCount));
            // カウント表示を３桁に
            this.normalCountText.setText(String.format("%1$,3d", count));
            loadPieceImage("block0_09");
            this.normalIconImage.setImageResource(R.drawable.fair);
            this.normalNameText.setText(getString(R.string.piece_name_block0_09));

            this.normalCodeText.setText("N-004");
        }
        // Special pieces use R- codes: block0_sp02 shows R-002 and block0_sp03 below shows R-001.
        if (imageButton == this.normalSpecialButton02) {
            JSONObject winningInfo = null;
            int count = 0;
            long deleteCount = sp.getLong(String.format("%s%s", "delete_piece_count_", "block0_sp02"), 0);
            try {
                winningInfo = MyHelpers.loadJSONObject("winnig_normal_lottery_info");
                count = winningInfo.getInt("block0_sp02");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (count >= 999) {
                count = 999;
            }

            this.normalDeleteCountText.setText(String.format("%1$,3d", deleteCount));
            // カウント表示を３桁に
            this.normalCountText.setText(String.format("%1$,3d", count));
            loadPieceImage("block0_sp02");
            this.normalIconImage.setImageResource(R.drawable.dozatsu);
            this.normalNameText.setText(getString(R.string.piece_name_block0_sp02));

            this.normalCodeText.setText("R-002");
        }
        if (imageButton == this.normalSpecialButton03) {
            JSONObject winningInfo = null;
            int count = 0;
            long deleteCount = sp.getLong(String.format("%s%s", "delete_piece_count_", "block0_sp03"), 0);
            try {
                winningInfo = MyHelpers.loadJSONObject("winnig_normal_lottery_info");
                count = winningInfo.getInt("block0_sp03");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (count >= 999) {
                count = 999;
            }

            this.normalDeleteCountText.setText(String.format("%1$,3d", deleteCount));
            // カウント表示を３桁に
            this.normalCountText.setText(String.format("%1$,3d", count));
            loadPieceImage("block0_sp03");
            this.normalIconImage.setImageResource(R.drawable.skill);
            this.normalNameText.setText(getString(R.string.piece_name_block0_sp03));

            this.normalCodeText.setText("R-001");
        }
    }

    /**
     * Enables each normal button whose count in the normal winning JSON is above zero, chooses
     * selectedButton, and shows the share of owned pieces. Buttons are scanned in a fixed order,
     * sp02, 01, 08, 02, 09, 03, 04, 05, 07, 06 then sp03, and that order decides the default
     * selection.
     */
    private void refreshNormalMenu() {
        this.titleText.setText(R.string.collection_detail_activity_normal_title_text);

        int count = 0;
        float percent = 0;
        int points = 0;

        // Loaded once here, outside the try blocks, and reused for all eleven keys read below.
        JSONObject winningInfo = MyHelpers.loadJSONObject("winnig_normal_lottery_info");
        try {
            // A missing or non-numeric key counts as 0, which disables that button.
            count = winningInfo.getInt("block0_sp02");
        } catch (JSONException e) {
            e.printStackTrace();
            count = 0;
        }
        if (count > 0) {
            this.normalSpecialButton02.setEnabled(true);
            // The first owned button found fills selectedButton, and a later owned button replaces
            // it only when its key equals firstSelectedKey. Example: with block0_sp02 = 0,
            // block0_01 = 2, block0_05 = 1 and firstSelectedKey block0_05, normalButton01 is taken
            // first and normalButton05 ends up as the choice. A key whose count is 0 is never
            // chosen.
            if ((this.selectedButton == null) || ("block0_sp02".equals(this.firstSelectedKey))) {
                this.selectedButton = this.normalSpecialButton02;
            }
            // One point per owned piece, however many copies are held.
            points++;
        } else {
            this.normalSpecialButton02.setEnabled(false);
        }
        try {
            count = winningInfo.getInt("block0_01");
        } catch (JSONException e) {
            e.printStackTrace();
            count = 0;
        }
        if (count > 0) {
            this.normalButton01.setEnabled(true);
            if ((this.selectedButton == null) || ("block0_01".equals(this.firstSelectedKey))) {
                this.selectedButton = this.normalButton01;
            }
            points++;
        } else {
            this.normalButton01.setEnabled(false);
        }
        try {
            count = winningInfo.getInt("block0_08");
        } catch (JSONException e) {
            e.printStackTrace();
            count = 0;
        }
        if (count > 0) {
            this.normalButton08.setEnabled(true);
            if ((this.selectedButton == null) || ("block0_08".equals(this.firstSelectedKey))) {
                this.selectedButton = this.normalButton08;
            }
            points++;
        } else {
            this.normalButton08.setEnabled(false);
        }
        try {
            count = winningInfo.getInt("block0_02");
        } catch (JSONException e) {
            e.printStackTrace();
            count = 0;
        }
        if (count > 0) {
            this.normalButton02.setEnabled(true);
            if ((this.selectedButton == null) || ("block0_02".equals(this.firstSelectedKey))) {
                this.selectedButton = this.normalButton02;
            }
            points++;
        } else {
            this.normalButton02.setEnabled(false);
        }
        try {
            count = winningInfo.getInt("block0_09");
        } catch (JSONException e) {
            e.printStackTrace();
            count = 0;
        }
        if (count > 0) {
            this.normalButton09.setEnabled(true);
            if ((this.selectedButton == null) || ("block0_09".equals(this.firstSelectedKey))) {
                this.selectedButton = this.normalButton09;
            }
            points++;
        } else {
            this.normalButton09.setEnabled(false);
        }
        try {
            count = winningInfo.getInt("block0_03");
        } catch (JSONException e) {
            e.printStackTrace();
            count = 0;
        }
        if (count > 0) {
            this.normalButton03.setEnabled(true);
            if ((this.selectedButton == null) || ("block0_03".equals(this.firstSelectedKey))) {
                this.selectedButton = this.normalButton03;
            }
            points++;
        } else {
            this.normalButton03.setEnabled(false);
        }
        try {
            count = winningInfo.getInt("block0_04");
        } catch (JSONException e) {
            e.printStackTrace();
            count = 0;
        }
        if (count > 0) {
            this.normalButton04.setEnabled(true);
            if ((this.selectedButton == null) || ("block0_04".equals(this.firstSelectedKey))) {
                this.selectedButton = this.normalButton04;
            }
            points++;
        } else {
            this.normalButton04.setEnabled(false);
        }
        try {
            count = winningInfo.getInt("block0_05");
        } catch (JSONException e) {
            e.printStackTrace();
            count = 0;
        }
        if (count > 0) {
            this.normalButton05.setEnabled(true);
            if ((this.selectedButton == null) || ("block0_05".equals(this.firstSelectedKey))) {
                this.selectedButton = this.normalButton05;
            }
            points++;
        } else {
            this.normalButton05.setEnabled(false);
        }
        try {
            count = winningInfo.getInt("block0_07");
        } catch (JSONException e) {
            e.printStackTrace();
            count = 0;
        }
        if (count > 0) {
            this.normalButton07.setEnabled(true);
            if ((this.selectedButton == null) || ("block0_07".equals(this.firstSelectedKey))) {
                this.selectedButton = this.normalButton07;
            }
            points++;
        } else {
            this.normalButton07.setEnabled(false);
        }
        try {
            count = winningInfo.getInt("block0_06");
        } catch (JSONException e) {
            e.printStackTrace();
            count = 0;
        }
        if (count > 0) {
            this.normalButton06.setEnabled(true);
            if ((this.selectedButton == null) || ("block0_06".equals(this.firstSelectedKey))) {
                this.selectedButton = this.normalButton06;
            }
            points++;
        } else {
            this.normalButton06.setEnabled(false);
        }
        try {
            count = winningInfo.getInt("block0_sp03");
        } catch (JSONException e) {
            e.printStackTrace();
            count = 0;
        }
        if (count > 0) {
            this.normalSpecialButton03.setEnabled(true);
            if ((this.selectedButton == null) || ("block0_sp03".equals(this.firstSelectedKey))) {
                this.selectedButton = this.normalSpecialButton03;
            }
            points++;
        } else {
            this.normalSpecialButton03.setEnabled(false);
        }

        // Divides by winningInfo.length(), the number of keys in the whole object, not by the
        // eleven buttons. With eleven keys and 4 owned pieces: 4 / 11 = 0.3636, times 100 = 36.36,
        // which rounds to 36 and shows as "36%". An empty object gives 0 / 0 = NaN, which
        // Math.round turns into 0.
        percent = (float) points / winningInfo.length();
        percent *= 100;
        // Math.round of a float returns an int, which matches %d; %% prints the percent sign.
        this.normalPercentText.setText(String.format("%d%%", Math.round(percent)));
    }

    /**
     * Cute counterpart of onNormalMenu, with the same null and cast rules. In addition, it sets
     * the lottery button's enabled state from the owned count and assigns secretKey for the popup.
     * It also sets a per-piece frame background instead of an icon.
     */
    public void onCuteMenu(View v) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MyHelpers.getContext());
        if (this.selectedButton != null) {
            this.selectedButton.setSelected(false);
        }

        // Same sound rule as onNormalMenu, but clears the cute flag.
        if ((cuteMenuUntouched == false)||(normalMenuUntouched == false)) AppBean.playSe("se_ok_s_%s");
        cuteMenuUntouched = false;

        if (v == null) {
            this.cuteDetailLayout.setVisibility(View.INVISIBLE);
            this.cuteEmptyText.setVisibility(View.VISIBLE);
            return;
        }
        // The details are made visible before the branch fills them.
        this.cuteDetailLayout.setVisibility(View.VISIBLE);
        this.cuteEmptyText.setVisibility(View.INVISIBLE);

        ImageButton imageButton = (ImageButton) v;
        imageButton.setSelected(true);
        this.selectedButton = imageButton;

        this.cuteDescriptionText.setText(getString(R.string.collection_detail_activity_description_text));

        // Shown for every cute piece except block1_sp03, whose branch hides it again.
        this.lotteryButton.setVisibility(View.VISIBLE);

        if (imageButton == this.cuteButton01) {
            JSONObject winningInfo = null;
            int count = 0;
            long deleteCount = sp.getLong(String.format("%s%s", "delete_piece_count_", "block1_01"), 0);
            try {
                // Reads the cute winning info, a separate object from the normal one.
                winningInfo = MyHelpers.loadJSONObject("winnig_cute_lottery_info");
                count = winningInfo.getInt("block1_01");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (count >= 999) {
                count = 999;
            }
            // The lottery button is enabled only when two or more copies are held: count 1
            // disables it and count 2 enables it. This is the same threshold that earns the second
            // completion point in refreshCuteMenu.
            if (count > 1) {
                this.lotteryButton.setEnabled(true);
            } else {
                this.lotteryButton.setEnabled(false);
            }

            this.cuteDeleteCountText.setText(String.format("%1$,3d", deleteCount));
            // カウント表示を３桁に
            this.cuteCountText.setText(String.format("%1$,3d", count));
            loadPieceImage("block1_01");
            // Each cute branch sets its own frame background, piece_b0 through piece_b11 in branch
            // order.
            this.cuteBackgroundFrame.setBackgroundResource(R.drawable.piece_b0);
            this.cuteNameText.setText(getString(R.string.piece_name_block1_01));

            this.cuteCodeText.setText("N-001");
            // Popup key for this piece, read by onSecretButton.
            this.secretKey = "block1_01_bare";
        }
        if (imageButton == this.cuteButton02) {
            JSONObject winningInfo = null;
            int count = 0;
            long deleteCount = sp.getLong(String.format("%s%s", "delete_piece_count_", "block1_02"), 0);
            try {
                winningInfo = MyHelpers.loadJSONObject("winnig_cute_lottery_info");
                count = winningInfo.getInt("block1_02");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (count >= 999) {
                count = 999;
            }
            if (count > 1) {
                this.lotteryButton.setEnabled(true);
            } else {
                this.lotteryButton.setEnabled(false);
            }

            this.cuteDeleteCountText.setText(String.format("%1$,3d", deleteCount));
            // カウント表示を３桁に
            this.cuteCountText.setText(String.format("%1$,3d", count));
            loadPieceImage("block1_02");
            this.cuteBackgroundFrame.setBackgroundResource(R.drawable.piece_b1);
            this.cuteNameText.setText(getString(R.string.piece_name_block1_02));

            this.cuteCodeText.setText("N-003");
            this.secretKey = "block1_02_bare";
        }
        if (imageButton == this.cuteButton03) {
            JSONObject winningInfo = null;
            int count = 0;
            long deleteCount = sp.getLong(String.format("%s%s", "delete_piece_count_", "block1_03"), 0);
            try {
                winningInfo = MyHelpers.loadJSONObject("winnig_cute_lottery_info");
                count = winningInfo.getInt("block1_03");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (count >= 999) {
                count = 999;
            }
            if (count > 1) {
                this.lotteryButton.setEnabled(true);
            } else {
                this.lotteryButton.setEnabled(false);
            }

            this.cuteDeleteCountText.setText(String.format("%1$,3d", deleteCount));
            // カウント表示を３桁に
            this.cuteCountText.setText(String.format("%1$,3d", count));
            loadPieceImage("block1_03");
            this.cuteBackgroundFrame.setBackgroundResource(R.drawable.piece_b2);
            this.cuteNameText.setText(getString(R.string.piece_name_block1_03));

            this.cuteCodeText.setText("N-005");
            this.secretKey = "block1_03_bare";
        }
        if (imageButton == this.cuteButton04) {
            JSONObject winningInfo = null;
            int count = 0;
            long deleteCount = sp.getLong(String.format("%s%s", "delete_piece_count_", "block1_04"), 0);
            try {
                winningInfo = MyHelpers.loadJSONObject("winnig_cute_lottery_info");
                count = winningInfo.getInt("block1_04");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (count >= 999) {
                count = 999;
            }
            if (count > 1) {
                this.lotteryButton.setEnabled(true);
            } else {
                this.lotteryButton.setEnabled(false);
            }

            this.cuteDeleteCountText.setText(String.format("%1$,3d", deleteCount));
            // カウント表示を３桁に
            this.cuteCountText.setText(String.format("%1$,3d", count));
            loadPieceImage("block1_04");
            this.cuteBackgroundFrame.setBackgroundResource(R.drawable.piece_b3);
            this.cuteNameText.setText(getString(R.string.piece_name_block1_04));

            this.cuteCodeText.setText("N-006");
            this.secretKey = "block1_04_bare";
        }
        if (imageButton == this.cuteButton05) {
            JSONObject winningInfo = null;
            int count = 0;
            long deleteCount = sp.getLong(String.format("%s%s", "delete_piece_count_", "block1_05"), 0);
            try {
                winningInfo = MyHelpers.loadJSONObject("winnig_cute_lottery_info");
                count = winningInfo.getInt("block1_05");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (count >= 999) {
                count = 999;
            }
            if (count > 1) {
                this.lotteryButton.setEnabled(true);
            } else {
                this.lotteryButton.setEnabled(false);
            }

            this.cuteDeleteCountText.setText(String.format("%1$,3d", deleteCount));
            // カウント表示を３桁に
            this.cuteCountText.setText(String.format("%1$,3d", count));
            loadPieceImage("block1_05");
            this.cuteBackgroundFrame.setBackgroundResource(R.drawable.piece_b4);
            this.cuteNameText.setText(getString(R.string.piece_name_block1_05));

            this.cuteCodeText.setText("N-007");
            this.secretKey = "block1_05_bare";
        }
        // 06A and 06B are two owned-count entries of one piece. Both read
        // delete_piece_count_block1_06, but the owned count comes from block1_06a here and from
        // block1_06b in the next branch.
        if (imageButton == this.cuteButton06A) {
            JSONObject winningInfo = null;
            int count = 0;
            long deleteCount = sp.getLong(String.format("%s%s", "delete_piece_count_", "block1_06"), 0);
            try {
                winningInfo = MyHelpers.loadJSONObject("winnig_cute_lottery_info");
                count = winningInfo.getInt("block1_06a");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (count >= 999) {
                count = 999;
            }
            if (count > 1) {
                this.lotteryButton.setEnabled(true);
            } else {
                this.lotteryButton.setEnabled(false);
            }

            this.cuteDeleteCountText.setText(String.format("%1$,3d", deleteCount));
            // カウント表示を３桁に
            this.cuteCountText.setText(String.format("%1$,3d", count));
            // 06A previews piece/block1_06.png, the base key's image, and uses the
            // piece_name_block1_06 string.
            loadPieceImage("block1_06");
            this.cuteBackgroundFrame.setBackgroundResource(R.drawable.piece_b5);
            this.cuteNameText.setText(getString(R.string.piece_name_block1_06));

            this.cuteCodeText.setText("N-009-A");
            this.secretKey = "block1_06a_bare";
        }
        if (imageButton == this.cuteButton06B) {
            JSONObject winningInfo = null;
            int count = 0;
            long deleteCount = sp.getLong(String.format("%s%s", "delete_piece_count_", "block1_06"), 0);
            try {
                winningInfo = MyHelpers.loadJSONObject("winnig_cute_lottery_info");
                count = winningInfo.getInt("block1_06b");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (count >= 999) {
                count = 999;
            }
            if (count > 1) {
                this.lotteryButton.setEnabled(true);
            } else {
                this.lotteryButton.setEnabled(false);
            }

            this.cuteDeleteCountText.setText(String.format("%1$,3d", deleteCount));
            // カウント表示を３桁に
            this.cuteCountText.setText(String.format("%1$,3d", count));
            // 06B has its own image and name under block1_06b, unlike 06A.
            loadPieceImage("block1_06b");
            this.cuteBackgroundFrame.setBackgroundResource(R.drawable.piece_b6);
            this.cuteNameText.setText(getString(R.string.piece_name_block1_06b));

            this.cuteCodeText.setText("N-009-B");
            this.secretKey = "block1_06b_bare";
        }
        if (imageButton == this.cuteButton07) {
            JSONObject winningInfo = null;
            int count = 0;
            long deleteCount = sp.getLong(String.format("%s%s", "delete_piece_count_", "block1_07"), 0);
            try {
                winningInfo = MyHelpers.loadJSONObject("winnig_cute_lottery_info");
                count = winningInfo.getInt("block1_07");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (count >= 999) {
                count = 999;
            }
            if (count > 1) {
                this.lotteryButton.setEnabled(true);
            } else {
                this.lotteryButton.setEnabled(false);
            }

            this.cuteDeleteCountText.setText(String.format("%1$,3d", deleteCount));
            // カウント表示を３桁に
            this.cuteCountText.setText(String.format("%1$,3d", count));
            loadPieceImage("block1_07");
            this.cuteBackgroundFrame.setBackgroundResource(R.drawable.piece_b7);
            this.cuteNameText.setText(getString(R.string.piece_name_block1_07));

            this.cuteCodeText.setText("N-008");
            this.secretKey = "block1_07_bare";
        }
        if (imageButton == this.cuteButton08) {
            JSONObject winningInfo = null;
            int count = 0;
            long deleteCount = sp.getLong(String.format("%s%s", "delete_piece_count_", "block1_08"), 0);
            try {
                winningInfo = MyHelpers.loadJSONObject("winnig_cute_lottery_info");
                count = winningInfo.getInt("block1_08");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (count >= 999) {
                count = 999;
            }
            if (count > 1) {
                this.lotteryButton.setEnabled(true);
            } else {
                this.lotteryButton.setEnabled(false);
            }

            this.cuteDeleteCountText.setText(String.format("%1$,3d", deleteCount));
            // カウント表示を３桁に
            this.cuteCountText.setText(String.format("%1$,3d", count));
            loadPieceImage("block1_08");
            this.cuteBackgroundFrame.setBackgroundResource(R.drawable.piece_b8);
            this.cuteNameText.setText(getString(R.string.piece_name_block1_08));

            this.cuteCodeText.setText("N-002");
            this.secretKey = "block1_08_bare";
        }
        if (imageButton == this.cuteButton09) {
            JSONObject winningInfo = null;
            int count = 0;
            long deleteCount = sp.getLong(String.format("%s%s", "delete_piece_count_", "block1_09"), 0);
            try {
                winningInfo = MyHelpers.loadJSONObject("winnig_cute_lottery_info");
                count = winningInfo.getInt("block1_09");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (count >= 999) {
                count = 999;
            }
            if (count > 1) {
                this.lotteryButton.setEnabled(true);
            } else {
                this.lotteryButton.setEnabled(false);
            }

            this.cuteDeleteCountText.setText(String.format("%1$,3d", deleteCount));
            // カウント表示を３桁に
            this.cuteCountText.setText(String.format("%1$,3d", count));
            loadPieceImage("block1_09");
            this.cuteBackgroundFrame.setBackgroundResource(R.drawable.piece_b9);
            this.cuteNameText.setText(getString(R.string.piece_name_block1_09));

            this.cuteCodeText.setText("N-004");
            this.secretKey = "block1_09_bare";
        }
        // The special pieces use R- codes, as in the normal set.
        if (imageButton == this.cuteSpecialButton02) {
            JSONObject winningInfo = null;
            int count = 0;
            long deleteCount = sp.getLong(String.format("%s%s", "delete_piece_count_", "block1_sp02"), 0);
            try {
                winningInfo = MyHelpers.loadJSONObject("winnig_cute_lottery_info");
                count = winningInfo.getInt("block1_sp02");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (count >= 999) {
                count = 999;
            }
            if (count > 1) {
                this.lotteryButton.setEnabled(true);
            } else {
                this.lotteryButton.setEnabled(false);
            }

            this.cuteDeleteCountText.setText(String.format("%1$,3d", deleteCount));
            // カウント表示を３桁に
            this.cuteCountText.setText(String.format("%1$,3d", count));
            loadPieceImage("block1_sp02");
            this.cuteBackgroundFrame.setBackgroundResource(R.drawable.piece_b10);
            this.cuteNameText.setText(getString(R.string.piece_name_block1_sp02));

            this.cuteCodeText.setText("R-002");
            this.secretKey = "block1_sp02_bare";
        }
        // This branch differs from every other cute branch. It hides the lottery button instead of
        // enabling or disabling it, and it never assigns secretKey, so secretKey still holds the
        // previous piece's value.
        if (imageButton == this.cuteSpecialButton03) {
            JSONObject winningInfo = null;
            int count = 0;
            long deleteCount = sp.getLong(String.format("%s%s", "delete_piece_count_", "block1_sp03"), 0);
            try {
                winningInfo = MyHelpers.loadJSONObject("winnig_cute_lottery_info");
                count = winningInfo.getInt("block1_sp03");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (count >= 999) {
                count = 999;
            }
            // Hidden rather than disabled, so the setVisibility call near the top of onCuteMenu is
            // what brings it back for the next piece.
            this.lotteryButton.setVisibility(View.INVISIBLE);

            this.cuteDeleteCountText.setText(String.format("%1$,3d", deleteCount));
            // カウント表示を３桁に
            this.cuteCountText.setText(String.format("%1$,3d", count));
            loadPieceImage("block1_sp03");
            this.cuteBackgroundFrame.setBackgroundResource(R.drawable.piece_b11);
            this.cuteNameText.setText(getString(R.string.piece_name_block1_sp03));

            this.cuteCodeText.setText("R-001");
        }
    }

    /**
     * Applies the same enable and selection rules as refreshNormalMenu to the cute keys, in the
     * order sp02, 01, 08, 02, 09, 03, 04, 05, 07, 06a, 06b, sp03. Only the percentage formula
     * differs.
     */
    private void refreshCuteMenu() {
        this.titleText.setText(R.string.collection_detail_activity_cute_title_text);

        int count = 0;
        float percent = 0;
        int points = 0;

        JSONObject winningInfo = MyHelpers.loadJSONObject("winnig_cute_lottery_info");
        try {
            count = winningInfo.getInt("block1_sp02");
        } catch (JSONException e) {
            e.printStackTrace();
            count = 0;
        }
        // A count above zero enables the button and earns the first point; zero, negative or
        // missing counts disable it.
        if (count > 0) {
            this.cuteSpecialButton02.setEnabled(true);
            if ((this.selectedButton == null) || ("block1_sp02".equals(this.firstSelectedKey))) {
                this.selectedButton = this.cuteSpecialButton02;
            }
            points++;
            // Second point for a duplicate. This is the same count > 1 rule that enables the
            // lottery button in onCuteMenu.
            if (count > 1) {
                points++;
            }
        } else {
            this.cuteSpecialButton02.setEnabled(false);
        }
        try {
            count = winningInfo.getInt("block1_01");
        } catch (JSONException e) {
            e.printStackTrace();
            count = 0;
        }
        if (count > 0) {
            this.cuteButton01.setEnabled(true);
            if ((this.selectedButton == null) || ("block1_01".equals(this.firstSelectedKey))) {
                this.selectedButton = this.cuteButton01;
            }
            points++;
            if (count > 1) {
                points++;
            }
        } else {
            this.cuteButton01.setEnabled(false);
        }
        try {
            count = winningInfo.getInt("block1_08");
        } catch (JSONException e) {
            e.printStackTrace();
            count = 0;
        }
        if (count > 0) {
            this.cuteButton08.setEnabled(true);
            if ((this.selectedButton == null) || ("block1_08".equals(this.firstSelectedKey))) {
                this.selectedButton = this.cuteButton08;
            }
            points++;
            if (count > 1) {
                points++;
            }
        } else {
            this.cuteButton08.setEnabled(false);
        }
        try {
            count = winningInfo.getInt("block1_02");
        } catch (JSONException e) {
            e.printStackTrace();
            count = 0;
        }
        if (count > 0) {
            this.cuteButton02.setEnabled(true);
            if ((this.selectedButton == null) || ("block1_02".equals(this.firstSelectedKey))) {
                this.selectedButton = this.cuteButton02;
            }
            points++;
            if (count > 1) {
                points++;
            }
        } else {
            this.cuteButton02.setEnabled(false);
        }
        try {
            count = winningInfo.getInt("block1_09");
        } catch (JSONException e) {
            e.printStackTrace();
            count = 0;
        }
        if (count > 0) {
            this.cuteButton09.setEnabled(true);
            if ((this.selectedButton == null) || ("block1_09".equals(this.firstSelectedKey))) {
                this.selectedButton = this.cuteButton09;
            }
            points++;
            if (count > 1) {
                points++;
            }
        } else {
            this.cuteButton09.setEnabled(false);
        }
        try {
            count = winningInfo.getInt("block1_03");
        } catch (JSONException e) {
            e.printStackTrace();
            count = 0;
        }
        if (count > 0) {
            this.cuteButton03.setEnabled(true);
            if ((this.selectedButton == null) || ("block1_03".equals(this.firstSelectedKey))) {
                this.selectedButton = this.cuteButton03;
            }
            points++;
            if (count > 1) {
                points++;
            }
        } else {
            this.cuteButton03.setEnabled(false);
        }
        try {
            count = winningInfo.getInt("block1_04");
        } catch (JSONException e) {
            e.printStackTrace();
            count = 0;
        }
        if (count > 0) {
            this.cuteButton04.setEnabled(true);
            if ((this.selectedButton == null) || ("block1_04".equals(this.firstSelectedKey))) {
                this.selectedButton = this.cuteButton04;
            }
            points++;
            if (count > 1) {
                points++;
            }
        } else {
            this.cuteButton04.setEnabled(false);
        }
        try {
            count = winningInfo.getInt("block1_05");
        } catch (JSONException e) {
            e.printStackTrace();
            count = 0;
        }
        if (count > 0) {
            this.cuteButton05.setEnabled(true);
            if ((this.selectedButton == null) || ("block1_05".equals(this.firstSelectedKey))) {
                this.selectedButton = this.cuteButton05;
            }
            points++;
            if (count > 1) {
                points++;
            }
        } else {
            this.cuteButton05.setEnabled(false);
        }
        try {
            count = winningInfo.getInt("block1_07");
        } catch (JSONException e) {
            e.printStackTrace();
            count = 0;
        }
        if (count > 0) {
            this.cuteButton07.setEnabled(true);
            if ((this.selectedButton == null) || ("block1_07".equals(this.firstSelectedKey))) {
                this.selectedButton = this.cuteButton07;
            }
            points++;
            if (count > 1) {
                points++;
            }
        } else {
            this.cuteButton07.setEnabled(false);
        }
        try {
            count = winningInfo.getInt("block1_06a");
        } catch (JSONException e) {
            e.printStackTrace();
            count = 0;
        }
        if (count > 0) {
            this.cuteButton06A.setEnabled(true);
            if ((this.selectedButton == null) || ("block1_06a".equals(this.firstSelectedKey))) {
                this.selectedButton = this.cuteButton06A;
            }
            points++;
            if (count > 1) {
                points++;
            }
        } else {
            this.cuteButton06A.setEnabled(false);
        }
        try {
            count = winningInfo.getInt("block1_06b");
        } catch (JSONException e) {
            e.printStackTrace();
            count = 0;
        }
        if (count > 0) {
            this.cuteButton06B.setEnabled(true);
            if ((this.selectedButton == null) || ("block1_06b".equals(this.firstSelectedKey))) {
                this.selectedButton = this.cuteButton06B;
            }
            points++;
            if (count > 1) {
                points++;
            }
        } else {
            this.cuteButton06B.setEnabled(false);
        }
        try {
            count = winningInfo.getInt("block1_sp03");
        } catch (JSONException e) {
            e.printStackTrace();
            count = 0;
        }
        if (count > 0) {
            this.cuteSpecialButton03.setEnabled(true);
            if ((this.selectedButton == null) || ("block1_sp03".equals(this.firstSelectedKey))) {
                this.selectedButton = this.cuteSpecialButton03;
            }
            // block1_sp03 stops at one point with no duplicate bonus, which matches its hidden
            // lottery button in onCuteMenu.
            points++;
        } else {
            this.cuteSpecialButton03.setEnabled(false);
        }

        // Cute completion is scored out of two points per piece: one for owning it and one more
        // for holding two or more. block1_sp03 only ever earns one point, which is what the -1
        // allows for. With the twelve keys read above, the maximum is 12 * 2 - 1 = 23. For
        // example, 5 pieces held once and 3 held twice or more give 5 + 3 * 2 = 11, and 11 / 23 =
        // 47.8%, shown as "48%". winningInfo.length() counts every key in the object, so any extra key
        // raises the maximum.
        percent = (float)points / ((winningInfo.length() * 2) - 1);
        // Scales to a percentage before rounding. Math.round rounds halves up, so 47.5 would show
        // as 48.
        percent *= 100;
        this.cutePercentText.setText(String.format("%d%%", Math.round(percent)));
    }

    /**
     * Toggles between the two collections. The selection and firstSelectedKey are cleared first,
     * so the refresh method picks the first owned piece of the newly shown set instead of a button
     * from the old set or the launch key.
     */
    public void onClickChangeCollection(View v) {
        if (this.selectedButton != null) {
            this.selectedButton.setSelected(false);
            this.selectedButton = null;
        }
        this.firstSelectedKey = null;

        // Flipped before the branch, so the branch shows the new set and loadPieceImage draws into
        // the new set's preview.
        this.isNormalCollection = !this.isNormalCollection;
        if (this.isNormalCollection) {
            this.normalPanel.setVisibility(View.VISIBLE);
            findViewById(R.id.CollectionDetailActivity_normal_menu_button).setVisibility(View.INVISIBLE);

            this.cuteButtonRow.setVisibility(View.INVISIBLE);
            findViewById(R.id.CollectionDetailActivity_cute_menu_button).setVisibility(View.VISIBLE);

            refreshNormalMenu();
            onNormalMenu(this.selectedButton);

            // Leaving the cute set closes any open secret popup and makes the cute grid clickable
            // again, undoing what onSecretButton did.
            this.secretPopup.releasePressedButton();
            this.secretPopupFrame.setVisibility(View.INVISIBLE);
            setGridClickable(true);
        } else {
            this.normalPanel.setVisibility(View.INVISIBLE);
            findViewById(R.id.CollectionDetailActivity_normal_menu_button).setVisibility(View.VISIBLE);

            this.cuteButtonRow.setVisibility(View.VISIBLE);
            findViewById(R.id.CollectionDetailActivity_cute_menu_button).setVisibility(View.INVISIBLE);

            refreshCuteMenu();
            onCuteMenu(this.selectedButton);
        }
    }

    /**
     * Turns clicks on or off for all twelve cute buttons; normal buttons are not affected. Used to
     * block selection changes while the secret popup is showing.
     */
    private void setGridClickable(boolean isClickable) {
        this.cuteButton01.setClickable(isClickable);
        this.cuteButton08.setClickable(isClickable);
        this.cuteButton02.setClickable(isClickable);
        this.cuteButton09.setClickable(isClickable);
        this.cuteButton03.setClickable(isClickable);
        this.cuteButton04.setClickable(isClickable);
        this.cuteButton05.setClickable(isClickable);
        this.cuteButton07.setClickable(isClickable);
        this.cuteButton06A.setClickable(isClickable);
        this.cuteButton06B.setClickable(isClickable);
        this.cuteSpecialButton02.setClickable(isClickable);
        this.cuteSpecialButton03.setClickable(isClickable);
    }

    /**
     * Plays the OK sound, shows the popup frame, passes secretKey to the popup, and locks the cute
     * grid until onPopupOkButton runs.
     */
    public void onSecretButton(View v) {
        AppBean.playSe("se_ok_s_%s");

        this.secretPopupFrame.setVisibility(View.VISIBLE);
        this.secretPopup.onSecret(this.secretKey);

        setGridClickable(false);
    }

    /**
     * Reverses onSecretButton: releases the popup's pressed button, hides the frame and unlocks
     * the grid.
     */
    public void onPopupOkButton(View v) {
        AppBean.playSe("se_ok_s_%s");

        this.secretPopup.releasePressedButton();
        this.secretPopupFrame.setVisibility(View.INVISIBLE);

        setGridClickable(true);
    }

    /**
     * Called by name through invokeLater from onCreate. Creates the ad object and shows it in the
     * adview_spot2 container.
     */
    public void onStartAd() {
        adprofit = Ad.createAdprofit();
        adprofit.showAd(this, (ViewGroup) findViewById(R.id.adview_spot2));

    }

    /**
     * Stays null until onStartAd has run, which is why onPause and onDestroy check it.
     */
    Adprofit adprofit;

    /**
     * Pauses ads before the base class pause, and does nothing to them if onStartAd has not run
     * yet.
     */
    @Override
    public void onPause() {
        if( adprofit != null ){
            adprofit.pauseAds();
        }
        super.onPause();

    }

    /**
     * Destroys the ad before the base class teardown, under the same null check as onPause.
     */
    @Override
    public void onDestroy() {
        if( adprofit != null ){
            adprofit.destroyAds();
        }
        super.onDestroy();


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
    /**
     * None of this activity's own state is saved. After re-creation, onCreate rebuilds from the
     * Intent and shows the collection and piece it was launched with, even if the user had
     * switched sets.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }




}
