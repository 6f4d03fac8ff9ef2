/*
 * Runs a match-three puzzle on a grid whose outer ring of cells forms a lane around the play area.
 * The game mode, set from gameType in the constructor, decides whether the lane turns on its own
 * or only after the move button is pressed. Each game goes through these steps: createPieces
 * builds the frame, panels and quota marks, and dealBoard fills pieceGrid from pieces and drops it
 * in. A tap goes through onPieceSelected into a swap or a special trigger, and eraseMatches clears
 * cells and later hands control to checkBoardState. From there refillBoard and fillEmptyCells drop
 * pieces in until no match is left, and then checkGameOver or checkNoMoves runs. pieceGrid is
 * indexed [row][col]; pieces holds what is dealt and pieceList is the pool they return to;
 * transitioning blocks input while the board settles.
 */
package jp.co.ixvomex.solitaire.games;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.ixvomex.solitaire.R;
import jp.co.ixvomex.solitaire.cardgame.CardGameView;
import jp.co.ixvomex.solitaire.cardgame.ImageObject;
import jp.co.ixvomex.solitaire.cardgame.RestTime;
import jp.co.ixvomex.solitaire.cardgame.TPiece;
import jp.co.ixvomex.solitaire.cardgame.TPieceMini;
import jp.co.ixvomex.solitaire.cardgame.TimeBar;
import jp.co.ixvomex.solitaire.cardgame.UIImageButton;
import jp.co.ixvomex.solitaire.cardgame.UIObject;
import jp.co.ixvomex.solitaire.common.AppBean;
import jp.co.ixvomex.solitaire.common.Constant;
import jp.co.ixvomex.solitaire.common.GameOptions;
import jp.co.ixvomex.solitaire.util.MyHelpers;

class ThreeMatchPuzzle extends ThreeMatchBase {
   /**
    * When true, a completed pair tapped while the view is strictly busy sets swapQueued, and
    * onSingleTap then uses up the next tap by clearing that flag instead of selecting.
    */
   boolean allowQueue = true;
   /**
    * Tapped pieces in tap order; onPieceSelected takes them off the front two at a time once the
    * count is even.
    */
   ArrayList selectedPieces = new ArrayList();
   /**
    * Pieces that have been part of a swap; deselectPiece looks a piece up here to stop its
    * animation and snap it to its cell when it is erased.
    */
   ArrayList swappedPieces = new ArrayList();
   Random random = new Random(System.currentTimeMillis());
   ImageObject boardFrame;
   /**
    * Y of the bottom edge shared by the level badge, score panel, dishes and time plate;
    * layoutBoard sets it 22 dp above the board.
    */
   float panelBottom;
   /**
    * Number of eraseMatches passes since the board last settled; checkBoardState sets it back to
    * 0. It chooses the chain sound and the chain bonus.
    */
   int chainCount;
   /**
    * 50 dp, part of the space layoutBoard keeps above the board.
    */
   private int baseOffset = 0;
   public ArrayList normaMarks = new ArrayList();
   ArrayList levelDigits = new ArrayList();
   /**
    * Digit images for the quota counts, read by updateNormaInfo two at a time, tens then ones, so
    * pair i sits at indexes 2i and 2i+1 and goes with clearCounts[i].
    */
   ArrayList normaImages = new ArrayList();
   /**
    * The five dish images that fill up as erased pieces approach the next item roll.
    */
   public ArrayList dishCountImages = new ArrayList();
   ArrayList stageNormaDigits = new ArrayList();
   private ArrayList pendingList = new ArrayList();
   /**
    * Running total of erased pieces shown on the score panel; it is kept apart from scoreValue,
    * which is weighted by scorePerPiece.
    */
   private int scorePanelCount = 0;
   private ArrayList scoreDigits = new ArrayList();
   ImageObject scorePanel;
   /**
    * Pieces of type -15 laid down by stage presets; the blink timer cycles their frameCount while
    * the list is not empty.
    */
   ArrayList bonusPieces = new ArrayList();
   private float density = 0.0F;
   /**
    * Set by updateNormaInfo when every clearCounts entry reaches normaTarget; checkGameOver and
    * getFinishAction read it.
    */
   boolean normaCleared;
   /**
    * Latch for delayStageEnd, so only the first end result of a game is handled.
    */
   boolean gameEnding = false;
   /**
    * True from the moment checkNoMoves finds no move until startBoardAnimation runs after the
    * redeal. While set, dealBoard keeps the pieces it has, turnLane does nothing, and a second
    * no-move check cannot start.
    */
   boolean reshuffling = false;
   boolean laneSwapReturning = false;
   /**
    * Each of these two-entry tables is indexed by ThreeMatchPuzzleOptions.theme, so the layout
    * code needs a theme of 0 or 1.
    */
   private static final int[] levelBadgeImages = new int[]{R.drawable.game_level_badge_0, R.drawable.game_level_badge_1};
   private static final int[] bottomBarImages = new int[]{R.drawable.game_bottom_bar_0, R.drawable.game_bottom_bar_1};
   private static final int[] topBarImages = new int[]{R.drawable.game_top_bar_0, R.drawable.game_top_bar_1};
   private static final int[] tintImages = new int[]{2130837633, 2130837635};
   private static final int[] timePlateImages = new int[]{R.drawable.game_time_plate, R.drawable.game_time_plate};
   private static final int[] scorePanelImages = new int[]{R.drawable.game_score_panel_0, R.drawable.game_score_panel_1};
   private final int[] moveButtonInactiveImages = new int[]{R.drawable.game_move_inactive_0, R.drawable.game_move_inactive_1};
   private final int[] moveButtonActiveImages = new int[]{R.drawable.game_move_active_0, R.drawable.game_move_active_1};
   private final int[] moveButtonPressedImages = new int[]{R.drawable.game_move_pressed_0, R.drawable.game_move_pressed_1};
   private final int[] moveButtonCheckedImages = new int[]{R.drawable.game_move_checked_0, R.drawable.game_move_checked_1};
   /**
    * Set to 10 by onMoveButton. While it is 0 and laneAlwaysTurns is false, the board is in free
    * mode, where lane cells behave like play cells for selecting, swapping and refilling.
    */
   int laneTurnsLeft;
   /**
    * Running total of erased pieces that stood on lane cells; in lane clear mode checkGameOver
    * compares it with the ring size, and saveExtra stores it.
    */
   int outsideEraseCount;
   /**
    * Erased pieces per item roll. At 50, and with updateDishCountImages counting in steps of 10,
    * all five dishes fill before each roll.
    */
   int itemInterval;
   /**
    * Number of item rolls done so far; the next roll comes when erasedCount reaches itemInterval ×
    * (itemStage + 1).
    */
   int itemStage;
   /**
    * These reward flags are set in eraseMatches and each one is used up by the next obtainPiece
    * call that allows specials.
    */
   private boolean pendingFourBonus;
   private boolean pendingFiveBonus;
   private boolean pendingChainBonus;
   private boolean pendingScoreBonus;
   private int scoreBonusType;
   private boolean pendingItem;
   private int pendingItemType;
   private Timer blinkTimer;
   HashMap stageBoardSizes;
   HashMap stageTypeCounts;
   /**
    * Maps a special piece type to a flag. Flag 1 lets a single tap set the piece off in
    * onPieceSelected. Flag 2 makes a swap shift the type down by 30.
    */
   private HashMap specialPieceFlags;
   private int fourMatchSpecialType;
   private int fiveMatchSpecialType;
   private int chainSpecialType;
   private int randomSpecialType;
   private HashMap stagePresets;
   private ArrayList scoreBonuses;
   int hintCount;
   private boolean unlimitedHints;
   /**
    * Percent chances for an item roll, keyed by name; eraseMatches reads all three keys and needs
    * each one present.
    */
   private HashMap itemPercentages;
   /**
    * Pieces cleared per ordinary type in the current stage, indexed by type; its length follows
    * pieceTypeCount.
    */
   int[] clearCounts;
   ImageObject topBar;
   ImageObject bottomBar;
   ImageObject modeFrame;
   UIImageButton moveButton;
   ImageObject boardOverlay;
   int stageLevel;
   int normaTarget;
   boolean laneAlwaysTurns;
   boolean spawnsExtraPiece;
   boolean hasHiddenRows;
   int rowTarget;
   protected static int levelX;

   /**
    * columns = playColumns + 2 and rows = playRows + 2 leave a one-cell lane around the play
    * area, which starts at row 1, column 1. Hidden-row modes add one more row: 6×6 play gives an
    * 8×9 board whose row 0 is hidden.
    */
   public ThreeMatchPuzzle(CardGameView gameView, String type) {
      super(gameView, type);
      this.stageLevel = 0;
      this.density = MyHelpers.getDensity();
      // 50 dp; layoutBoard adds it to the top space, and the move button size is set from the same
      // base of 50 dp.
      this.baseOffset = (int)(50.0F * this.density);
      this.playColumns = ThreeMatchPuzzleOptions.boardColumns;
      this.playRows = ThreeMatchPuzzleOptions.boardRows;
      this.erasedCount = 0;
      this.outsideEraseCount = 0;
      this.elapsedSeconds = 0.0F;
      // 50 pieces per item roll; eraseMatches rolls each time erasedCount crosses the next
      // multiple.
      this.itemInterval = 50;
      GameOptions.getInstance().setPresetBackImage(ThreeMatchPuzzleOptions.theme);
      this.stageBoardSizes = new HashMap();
      this.stageTypeCounts = ThreeMatchPuzzleOptions.stageTypeCounts;
      this.specialPieceFlags = new HashMap();
      // Special types flagged 1 go off on a single tap. -17 is left out because eraseMatches gives
      // that type to pieces as they are erased.
      this.specialPieceFlags.put(Integer.valueOf(-11), Integer.valueOf(1));
      this.specialPieceFlags.put(Integer.valueOf(-12), Integer.valueOf(1));
      this.specialPieceFlags.put(Integer.valueOf(-13), Integer.valueOf(1));
      this.specialPieceFlags.put(Integer.valueOf(-14), Integer.valueOf(1));
      this.specialPieceFlags.put(Integer.valueOf(-15), Integer.valueOf(1));
      this.specialPieceFlags.put(Integer.valueOf(-16), Integer.valueOf(1));
      this.specialPieceFlags.put(Integer.valueOf(-18), Integer.valueOf(1));
      this.specialPieceFlags.put(Integer.valueOf(-19), Integer.valueOf(1));
      this.specialPieceFlags.put(Integer.valueOf(-20), Integer.valueOf(1));
      this.fourMatchSpecialType = ThreeMatchPuzzleOptions.fourMatchSpecialType;
      this.fiveMatchSpecialType = ThreeMatchPuzzleOptions.fiveMatchSpecialType;
      this.chainSpecialType = ThreeMatchPuzzleOptions.chainSpecialType;
      this.randomSpecialType = ThreeMatchPuzzleOptions.randomSpecialType;
      this.stagePresets = ThreeMatchPuzzleOptions.stagePresets;
      this.scoreBonuses = ThreeMatchPuzzleOptions.scoreBonuses;
      this.hintCount = ThreeMatchPuzzleOptions.startHintCount;
      this.unlimitedHints = ThreeMatchPuzzleOptions.unlimitedHints;
      // clearCounts below is sized to this value, so quota counts and ordinary piece types share
      // the range 0 to pieceTypeCount-1.
      this.pieceTypeCount = ThreeMatchPuzzleOptions.tileTypeSlots;
      this.itemPercentages = new HashMap();
      this.clearCounts = new int[this.pieceTypeCount];
      // Stage mode: level 1 with a quota and a time limit per stage. The lane stays idle until the
      // move button is pressed, and an extra row is added for the hidden row 0.
      if("0".equals(this.gameType)) {
         this.stageLevel = 1;
         this.normaTarget = ThreeMatchPuzzleOptions.firstNormaTarget;
         this.timeLimit = ThreeMatchPuzzleOptions.stageTimeLimits[this.stageLevel];
         this.laneAlwaysTurns = false;
         this.spawnsExtraPiece = true;
         this.laneIdle = true;
         this.laneColumns = 2;
         this.laneRows = 2;
         this.firstPlayRow = 1;
         this.firstPlayColumn = 1;
         this.hasHiddenRows = true;
         ++this.playRows;
         this.itemPercentages.put("percentage_no_item", Integer.valueOf(40));
         this.itemPercentages.put("percentage_otoro", Integer.valueOf(30));
         this.itemPercentages.put("percentage_boss", Integer.valueOf(30));
      } else if("2".equals(this.gameType)) {
         this.timeLimit = 60;
         this.laneAlwaysTurns = true;
         this.spawnsExtraPiece = true;
         this.laneColumns = 2;
         this.laneRows = 2;
         this.firstPlayRow = 1;
         this.firstPlayColumn = 1;
         this.hasHiddenRows = true;
         ++this.playRows;
         this.itemPercentages.put("percentage_no_item", Integer.valueOf(40));
         this.itemPercentages.put("percentage_otoro", Integer.valueOf(30));
         this.itemPercentages.put("percentage_boss", Integer.valueOf(30));
      } else if("4".equals(this.gameType)) {
         this.timeLimit = 90;
         this.laneAlwaysTurns = true;
         this.spawnsExtraPiece = false;
         this.rowTarget = 3;
         this.laneColumns = 2;
         this.laneRows = 2;
         this.firstPlayRow = 1;
         this.firstPlayColumn = 1;
         this.hasHiddenRows = false;
         this.itemPercentages.put("percentage_no_item", Integer.valueOf(40));
         this.itemPercentages.put("percentage_otoro", Integer.valueOf(30));
         this.itemPercentages.put("percentage_boss", Integer.valueOf(30));
      }

      // This comes after the mode branches because they set the lane sizes and may add the hidden
      // row.
      this.columns = this.playColumns + this.laneColumns;
      this.rows = this.playRows + this.laneRows;
      this.pieceGrid = (TPiece[][])Array.newInstance(TPiece.class, new int[]{this.rows, this.columns});
   }

   /**
    * Lays out one quota mark per configured slot. Slots past pieceTypeCount show type -18 and get
    * no digits, so digit pairs stay in step with the clearCounts index. Marks that a restored
    * game brought along are kept and laid out with the new ones.
    */
   final void layoutNormaMarks() {
      int blockType = ThreeMatchPuzzleOptions.theme;
      // The marks share 70% of the view width, starting just right of the menu button.
      float areaWidth = (float)this.view.getViewWidth() * 0.7F;
      ImageButton menuButton = (ImageButton)MyHelpers.activity.findViewById(R.id.menu_button);
      float left = (float)this.view.getBoardLeft() + (float)menuButton.getWidth();
      float offsetY = (float)menuButton.getHeight() / 6.0F;
      // On a tablet the menu button is enlarged 1.5 times once per view, kept once by the
      // buttonResized flag. The new size is then used for the left edge and the vertical offset.
      if(menuButton != null && CardGame.isTablet && !this.view.buttonResized) {
         this.view.buttonResized = true;
         RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)menuButton.getLayoutParams();
         params.width = (int)((float)params.width * 1.5F);
         params.height = (int)((float)params.height * 1.5F);
         menuButton.setLayoutParams(params);
         left = (float)this.view.getBoardLeft() + (float)params.width;
         offsetY = (float)params.height / 6.0F;
      }

      int markCount = ThreeMatchPuzzleOptions.normaMarkCount;

      // Starts at the current size, so marks restored from a saved game stay and only the missing
      // slots are added.
      for(int i = this.normaMarks.size(); i < markCount; ++i) {
         TPieceMini mini = this.pieceTypeCount <= i ? new TPieceMini(-18, blockType) : new TPieceMini(i, blockType);
         this.normaMarks.add(mini);
      }

      if(this.normaMarks.size() > 0) {
         float top = this.bottomBar.getPosY() + offsetY;
         // This sets equal gaps around the marks. For example, with a 700 px area, 5 marks 60 px
         // wide: (700 − 30 − 300) / 6 ≈ 61.7 px per gap.
         float spacing = (areaWidth - 30.0F - ((TPieceMini)this.normaMarks.get(0)).width * (float)markCount) / (float)(markCount + 1);
         Iterator iterator = this.normaMarks.iterator();
         float x = left + 5.0F;
         float labelWidth = 0.0F;

         while(iterator.hasNext()) {
            TPieceMini mini = (TPieceMini)iterator.next();
            // The background is 1.2 times the mark width and shifted left by 0.1 of the width, so
            // it is centred on the mark and reaches up 0.2 of its height.
            ImageObject background = new ImageObject(String.format("play/blockcountbg%s_52px.png", new Object[]{Integer.valueOf(blockType)}), mini.width * 1.2F);
            this.textObjects.add(background);
            this.textObjects.add(mini);
            float markX = x + spacing;
            mini.setPosition(markX, top);
            background.setPosition(markX - mini.width * 0.1F, top - mini.height * 0.2F);
            if(labelWidth == 0.0F) {
               labelWidth = mini.width * 0.6F;
            }

            this.view.mergeDirtyOnly(mini.getBounds());
            if(mini.type != -18) {
               // Each count digit is a third of the mark width and sits under the mark, a sixth of
               // the width in. They start in the disabled style because every count begins below
               // the target.
               this.layoutImages(this.createNumberImages(0, ThreeMatchPuzzleOptions.normaCountFormat, mini.width / 3.0F, "number/number_target_disable_%s.png"), mini.width / 6.0F + markX, mini.height + top, this.normaImages);
            }

            // The next mark starts after this one; the gap is added at the top of the loop.
            x = mini.width + markX;
         }
      }
   }

   @Override
   protected final synchronized void createPieces() {
      // The base class builds the piece set; the rest of this method lays out the frame, panels
      // and buttons around the board.
      super.createPieces();
      int blockType = ThreeMatchPuzzleOptions.theme;
      // The frame, overlay and bars are made only once. Later calls, after a stage change or a
      // restore, reuse them.
      if(this.boardFrame == null) {
         // Board width from cell size and spacing, e.g. 8 columns of 130 px with spacing 0 give
         // 1040 px; the frame adds a margin of 8%, here 83 px.
         int boardWidth = (TPiece.getCellSize() + this.spacing) * this.columns - this.spacing;
         int margin = (int)((float)boardWidth * 0.08F);
         int frameImage = Constant.boardFrames[blockType];
         int offsetY = 0;
         int overlayImage = Constant.overlayImages[blockType];
         // With a hidden row the frame is moved down one cell, so row 0 sits above it. The overlay
         // shows the free image or the lane image, chosen by the current lane state.
         if(this.hasHiddenRows) {
            overlayImage = !this.laneAlwaysTurns && this.laneTurnsLeft <= 0 ? Constant.freeOverlayImages[blockType] : Constant.laneOverlayImages[blockType];
            offsetY = TPiece.getCellSizeInt();
         }

         this.boardFrame = new ImageObject(frameImage, (float)(boardWidth + margin));
         this.boardFrame.setPosition((float)(this.originX - margin / 2), (float)(this.originY - margin / 2 + offsetY));
         this.topObjects.add(this.boardFrame);
         this.boardOverlay = new ImageObject(overlayImage, (float)(boardWidth + margin));
         this.boardOverlay.setPosition((float)(this.originX - margin / 2), (float)(this.originY - margin / 2 + offsetY));
         if(this.hasHiddenRows) {
            // The mode frame follows the game type in the mode settings: 1 uses the lane frame and
            // 0 the free frame.
            if(ThreeMatchModeSettings.getInstance().getGameType() == 1) {
               this.modeFrame = new ImageObject(Constant.laneModeFrames[blockType], (float)(boardWidth + margin));
            } else if(ThreeMatchModeSettings.getInstance().getGameType() == 0) {
               this.modeFrame = new ImageObject(Constant.freeModeFrames[blockType], (float)(boardWidth + margin));
            }

            this.modeFrame.setPosition((float)(this.originX - margin / 2), (float)(this.originY - margin / 2 + offsetY));
         }

         this.topBar = new ImageObject(topBarImages[ThreeMatchPuzzleOptions.theme], (float)(boardWidth + margin));
         // The top bar sits right on top of the frame, and the bottom bar at the bottom of the
         // view.
         this.topBar.setPosition((float)(this.originX - margin / 2), (float)(offsetY + (this.originY - margin / 2)) - this.topBar.height);
         this.textObjects.add(0, this.topBar);
         this.bottomBar = new ImageObject(bottomBarImages[ThreeMatchPuzzleOptions.theme], (float)(boardWidth + margin));
         this.bottomBar.setPosition((float)(this.originX - margin / 2), (float)this.view.getHeight() - this.bottomBar.height);
         this.textObjects.add(this.bottomBar);
      }

      int viewWidth = this.view.getViewWidth();
      int theme = ThreeMatchPuzzleOptions.theme;
      // Modes without stages (level 0) get one mark per piece type, shown in the active style from
      // the start. Stage mode instead gets a level badge with the level and quota digits, and its
      // marks come from layoutNormaMarks.
      if(this.stageLevel <= 0) {
         int markTheme = ThreeMatchPuzzleOptions.theme;
         float areaWidth = (float)this.view.getViewWidth() * 0.7F;
         ImageButton menuButton = (ImageButton)MyHelpers.activity.findViewById(R.id.menu_button);
         float left = (float)this.view.getBoardLeft() + (float)menuButton.getWidth();
         float offsetY = (float)menuButton.getHeight() / 6.0F;
         if(menuButton != null && CardGame.isTablet && !this.view.buttonResized) {
            this.view.buttonResized = true;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)menuButton.getLayoutParams();
            params.width = (int)((float)params.width * 1.5F);
            params.height = (int)((float)params.height * 1.5F);
            menuButton.setLayoutParams(params);
            left = (float)this.view.getBoardLeft() + (float)params.width;
            offsetY = (float)params.height / 6.0F;
         }

         for(int i = 0; i < this.pieceTypeCount; ++i) {
            TPieceMini mini = new TPieceMini(i, markTheme);
            this.normaMarks.add(mini);
         }

         if(this.normaMarks.size() > 0) {
            float x = left + 5.0F;
            float top = this.bottomBar.getPosY() + offsetY;
            float labelWidth = 0.0F;
            float spacing = (areaWidth - 30.0F - ((TPieceMini)this.normaMarks.get(0)).width * (float)this.pieceTypeCount) / (float)(this.pieceTypeCount + 1);

            for(TPieceMini mini : (ArrayList<TPieceMini>)this.normaMarks) {
               ImageObject background = new ImageObject(String.format("play/blockcountbg%s_52px.png", new Object[]{Integer.valueOf(markTheme)}), mini.width * 1.2F);
               this.textObjects.add(background);
               this.textObjects.add(mini);
               float markX = x + spacing;
               mini.setPosition(markX, top);
               background.setPosition(markX - mini.width * 0.1F, top - mini.height * 0.2F);
               labelWidth = labelWidth == 0.0F ? mini.width * 0.6F : labelWidth;
               this.view.mergeDirtyOnly(mini.getBounds());
               if(mini.type != -18) {
                  this.layoutImages(this.createNumberImages(0, ThreeMatchPuzzleOptions.normaCountFormat, mini.width / 3.0F, "number/number_target_active_%s.png"), mini.width / 6.0F + markX, mini.height + top, this.normaImages);
               }

               x = mini.width + markX;
            }
         }
      } else {
         ImageObject levelBadge = new ImageObject(levelBadgeImages[theme], (float)viewWidth / 2.6F);
         this.textObjects.add(levelBadge);
         levelX = this.view.getBoardLeft();
         levelBadge.setPosition((float)levelX, this.panelBottom - levelBadge.height);
         // The level digits sit in the badge 18% of its width in from the left, and the quota
         // digits half-way across, both at mid height.
         this.layoutImages(this.createNumberImages(this.stageLevel, ThreeMatchPuzzleOptions.levelFormat, levelBadge.width * 0.125F, "number/number_lv_%s.png"), (float)levelX + levelBadge.width - levelBadge.width * 0.82F, levelBadge.getPosY() + levelBadge.height * 0.5F, this.levelDigits);
         ArrayList normaDigits = this.createNumberImages(this.normaTarget, ThreeMatchPuzzleOptions.normaTargetFormat, levelBadge.width * 0.125F, "number/number_lv_%s.png");
         float normaX = (float)levelX + levelBadge.width - levelBadge.width * 0.5F;
         float badgeY = levelBadge.getPosY();
         this.layoutImages(normaDigits, normaX, levelBadge.height * 0.5F + badgeY, this.stageNormaDigits);
         this.layoutNormaMarks();
      }

      // The menu button is lined up with the board's left edge, with a bottom margin of a tenth of
      // its height.
      ImageButton menuButton = (ImageButton)MyHelpers.activity.findViewById(R.id.menu_button);
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)menuButton.getLayoutParams();
      params.setMargins(this.view.getBoardLeft(), 0, 0, menuButton.getHeight() / 10);
      menuButton.setLayoutParams(params);
      this.scorePanel = new ImageObject(scorePanelImages[theme], (float)viewWidth / 1.75F);
      // The score panel's right edge is at boardLeft + viewWidth, so it sits flush right with the
      // board area.
      float panelX = (float)(this.view.getBoardLeft() + viewWidth) - this.scorePanel.width;
      this.scorePanel.setPosition(panelX, this.panelBottom - this.scorePanel.height);
      this.textObjects.add(this.scorePanel);
      ArrayList scoreImages = this.createNumberImages(this.scorePanelCount, ThreeMatchPuzzleOptions.countFormat, this.scorePanel.height / 4.0F, "number/number_score_%s.png");
      float panelLeft = this.scorePanel.getPosX();
      float digitsX = this.scorePanel.width / 5.8F + panelLeft;
      this.layoutImages(scoreImages, digitsX, this.scorePanel.getPosY() + this.scorePanel.height / 3.6F, this.scoreDigits);

      // Five dishes are stacked at the same x, each 6 dp higher than the one before; all start in
      // the disabled image.
      for(int i = 0; i < 5; ++i) {
         ImageObject dish = new ImageObject(String.format(CardGame.isTablet ? "countdish/countdish%d_disable_tablet.png" : "countdish/countdish%d_disable.png", new Object[]{Integer.valueOf(theme)}), (float)TPiece.getCellSize());
         dish.setPosition(this.scorePanel.width / 3.5F + digitsX, this.panelBottom - dish.height * 1.2F - (float)(i * 6) * this.density);
         this.textObjects.add(dish);
         this.dishCountImages.add(dish);
      }

      // Timed modes put the time plate at the left, in the same place where stage mode shows its
      // level badge.
      if("2".equals(this.gameType) || "3".equals(this.gameType) || "4".equals(this.gameType)) {
         float bannerWidth = (float)this.view.getViewWidth() / 2.6F;
         ImageObject banner = new ImageObject(timePlateImages[ThreeMatchPuzzleOptions.theme], bannerWidth);
         banner.setPosition((float)this.view.getBoardLeft(), this.panelBottom - banner.height);
         this.textObjects.add(banner);
         this.layoutTimeDisplay(banner);
      }

      // The move button exists only in modes where the lane does not always turn. It starts
      // inactive, and animateMoveButton turns it on after a 4-match.
      if(!this.laneAlwaysTurns) {
         int buttonTheme = ThreeMatchPuzzleOptions.theme;
         int buttonSize = (int)(50.0F * MyHelpers.getDensity());
         if(CardGame.isTablet) {
            buttonSize = (int)((float)buttonSize * 1.5F);
         }

         UIImageButton rotateButton = new UIImageButton(this.moveButtonActiveImages[buttonTheme], this.moveButtonInactiveImages[buttonTheme], this.moveButtonPressedImages[buttonTheme], this.moveButtonCheckedImages[buttonTheme], buttonSize, new OnButtonClickListener() {
            public void onClicked(UIImageButton button) {
               ThreeMatchPuzzle.this.onMoveButton();
            }
         });
         rotateButton.setActive(false);
         // Placed in the bottom right, mirrored from the board's left inset, and raised by a tenth
         // of its size.
         rotateButton.setPosition((float)(this.view.getWidth() - this.view.getBoardLeft()) - rotateButton.width, (float)this.view.getHeight() - rotateButton.height - (float)(buttonSize / 10));
         this.moveButton = rotateButton;
         this.bottomObjects.add(rotateButton);
      }
   }

   public void onMoveButton() {
      // The lane turns for 10 turns. The button is checked and made inactive at once, so it cannot
      // start lane mode twice.
      if(!this.laneSwapReturning) {
         this.moveButton.setChecked(true);
         this.moveButton.setActive(false);
         this.laneTurnsLeft = 10;
         AppBean.playSe("se_rotate_%s");
         this.turnLane();
      } else {
         // While a failed lane swap is still returning, the press is retried every 0.1 s through a
         // reflective lookup of this method.
         MyHelpers.invokeLater(this, MyHelpers.findMethod(this, "onMoveButton", null), 0.1F);
      }
   }

   private void animateMoveButton() {
      // Only an inactive button is turned on, so repeated 4-matches do not restart its spin.
      if(!this.moveButton.getActive()) {
         this.moveButton.setActive(true);
         ArrayList buttons = new ArrayList();
         buttons.add(this.moveButton);
         this.view.postAction(new Runnable() {
            public void run() {
               ThreeMatchPuzzle.this.view.invalidateAll();
            }
         });
         this.view.animateRotateWith(buttons, 0.3F, 0.0F, false);
      }
   }

   private void updateDishCountImages() {
      int theme = ThreeMatchPuzzleOptions.theme;
      // Dishes show progress within the current item interval, one per 10 pieces. With erasedCount
      // 137 and interval 50, 137 % 50 = 37, so 3 dishes fill.
      int filled = this.erasedCount % this.itemInterval / 10;

      for(int i = 0; i < 5; ++i) {
         if(i < this.dishCountImages.size()) {
            ImageObject dish = (ImageObject)this.dishCountImages.get(i);
            if(i < filled) {
               // Dish i uses its own filled image, indexed by i, so each step looks different.
               dish.setImage(MyHelpers.activity, String.format(CardGame.isTablet ? "countdish/countdish%d_%d_tablet.png" : "countdish/countdish%d_%d.png", new Object[]{Integer.valueOf(theme), Integer.valueOf(i)}), (float)TPiece.getCellSize());
            } else {
               dish.setImage(MyHelpers.activity, String.format(CardGame.isTablet ? "countdish/countdish%d_disable_tablet.png" : "countdish/countdish%d_disable.png", new Object[]{Integer.valueOf(theme)}), (float)TPiece.getCellSize());
            }
         }
      }
   }

   /**
    * Cell size is the smaller of width/(columns+0.3) and height/(rows+0.3). For 1080×1700 on 8×9
    * cells: 1080/8.3 = 130 and 1700/9.3 = 182, so 130 px.
    */
   final void updateCardSize(int width, int height) {
      int cardWidth = (int)((float)width / ((float)this.columns + 0.3F));
      int cardHeight = (int)((float)height / ((float)this.rows + 0.3F));
      // The factor 1.0 keeps cells square; the cell size is whichever fits both ways.
      if((float)cardWidth * 1.0F > (float)cardHeight) {
         cardWidth = (int)((float)cardHeight / 1.0F);
      }

      String.format("card w=%d,numR=%d", new Object[]{Integer.valueOf(cardWidth), Integer.valueOf(this.columns)});
      this.updatePieceSize(cardWidth);
   }

   @Override
   public final synchronized void onViewResized(int width, int height) {
      // In portrait the height is cut to 95%, but never below the width: for 1080×1920 this gives
      // max(1080, 1824) = 1824. In landscape the width is set to the height, giving a square area.
      if(width < height) {
         height = (int)Math.max((float)width, (float)height * 0.95F);
      } else {
         width = height;
      }

      this.updateCardSize(width, height);
      // TPiece gets a new random layout value from 0 to 3 on each resize.
      TPiece.setLayout(this.random.nextInt(4));
      // In countdown games the rest-time display and time bar are made again for the new width,
      // and the old bar bitmaps are recycled first.
      if(ThreeMatchPuzzleOptions.countdown) {
         this.restTime = new RestTime();
         RestTime.saveLastPosition();
         TimeBar.recycleBitmaps();
         this.timeBar = new TimeBar(this.view.getViewWidth());
         this.timeBar.setPosition(new PointF((float)this.view.getBoardLeft(), 0.0F));
         TimeBar.saveLastPosition();
      }

      this.layoutGame(width, height);
   }

   @Override
   protected final void layoutBoard(int width, int height) {
      // The gap is clamped to 0 or below, so cells touch or overlap and never spread apart. columns
      // and rows must be above 1 for the division.
      this.spacing = Math.min((width - TPiece.getCellSize() * this.columns) / (this.columns - 1), (height - TPiece.getCellSizeInt() * this.rows) / (this.rows - 1));
      this.spacing = Math.min(this.spacing, 0);
      // Both values are fixed at 5 for this game, whatever the board size.
      this.pieceSize = 5;
      this.matchCount = 5;
      int boardWidth = (TPiece.getCellSize() + this.spacing) * this.columns - this.spacing;
      int boardHeight = (TPiece.getCellSizeInt() + this.spacing) * this.rows - this.spacing;
      // The top space is 50 dp + 90 dp = 140 dp and the bottom space 32 dp. At density 3 this is
      // 420 px and 96 px.
      int topSpace = this.baseOffset + (int)(90.0F * MyHelpers.getDensity());
      int bottomSpace = (int)(32.0F * MyHelpers.getDensity());
      String.format("leftxxxxxx =%d %d", new Object[]{Integer.valueOf(this.view.getBoardLeft()), Integer.valueOf(width)});
      int left = this.view.getBoardLeft();
      this.originX = (width - boardWidth) / 2 + left;
      // The board is centred in the space left between top and bottom. For example, height 1824
      // and board 1170 at density 3: (1824 − 1170 − 516) / 2 + 420 = 489.
      this.originY = (height - boardHeight - topSpace - bottomSpace) / 2 + topSpace;
      this.panelBottom = (float)this.originY - MyHelpers.getDensity() * 22.0F;
      // Moving the origin up one cell puts hidden row 0 above the frame, which createPieces moved
      // down by one cell.
      this.originY -= TPiece.getCellSizeInt();
      // Without a hidden row the board moves down 22 dp instead, and the panels move with it.
      if(!this.hasHiddenRows) {
         this.originY = (int)((float)this.originY + MyHelpers.getDensity() * 22.0F);
         this.panelBottom = (float)this.originY - MyHelpers.getDensity() * 22.0F;
      }

      // In portrait the rest time goes bottom right, next to the score, and the bar lines up with
      // the panels. In landscape the rest time is stacked above the score, and the bar goes to the
      // top.
      if(this.restTime != null) {
         if(this.view.getWidth() < this.view.getHeight()) {
            this.restTime.setPosition((float)this.view.getWidth() - this.score.width - this.restTime.width - 10.0F, (float)this.view.getHeight() - this.score.height);
            this.timeBar.setPosition((float)this.view.getBoardLeft(), this.panelBottom);
         } else {
            this.restTime.setPosition((float)this.view.getWidth() - this.restTime.width, (float)this.view.getHeight() - this.score.height - this.restTime.height - 20.0F);
            this.timeBar.setPosition((float)this.view.getBoardLeft(), 0.0F);
         }
      }
   }

   @Override
   protected final void reloadLayout() {
      // A restored game has its pieces but not yet the frame, panels and buttons of a deal.
      if(this.scorePanel == null) {
         this.createPieces();
      }

      // Each piece and each UI object reloads its images from the view's context. Each grid piece
      // is then snapped to the cell position of the current layout.
      Context context = this.view.getContext();

      for(TPiece piece : (ArrayList<TPiece>)this.pieces) {
         piece.loadImages(context);
      }

      for(UIObject object : (ArrayList<UIObject>)this.topObjects) {
         object.loadImages(context);
      }

      for(UIObject object : (ArrayList<UIObject>)this.textObjects) {
         object.loadImages(context);
      }

      for(TPiece[] rowPieces : this.pieceGrid) {
         for(TPiece piece : rowPieces) {
            if(piece != null) {
               piece.setPosition(this.getPiecePosition(piece.row, piece.col));
            }
         }
      }
   }

   /**
    * Fills the board from pieces in row-major order. On a fresh deal it first trims or tops up
    * pieces to exactly rows*columns, recycling extras into pieceList and making random pieces when
    * the pool runs dry.
    */
   @Override
   protected final void dealBoard() {
      if(!this.reshuffling) {
         int cellCount = this.rows * this.columns;

         // Extra pieces go back to the pool from the front of pieces.
         while(cellCount < this.pieces.size()) {
            TPiece piece = (TPiece)this.pieces.remove(0);
            this.pieceList.add(piece);
         }

         // New pieces are made with random ordinary types only when the pool is empty; otherwise
         // the pool's front piece is reused.
         Random generator = new Random(System.currentTimeMillis());

         while(cellCount > this.pieces.size()) {
            if(this.pieceList.size() <= 0) {
               int type = generator.nextInt(this.pieceTypeCount);
               TPiece piece = new TPiece(type, ThreeMatchPuzzleOptions.theme);
               this.pieceList.add(piece);
            }

            this.pieces.add((TPiece)this.pieceList.remove(0));
         }
      }

      int col = 0;
      int row = 0;

      for(TPiece piece : (ArrayList<TPiece>)this.pieces) {
         String.format("piece %d %d", new Object[]{Integer.valueOf(row), Integer.valueOf(col)});
         // In a reshuffle only cells that still hold a piece are filled, skipping empty ones in
         // row-major order. This relies on pieces having no more entries than occupied cells.
         if(this.reshuffling) {
            while(this.pieceGrid[row][col] == null) {
               ++col;
               if(col >= this.columns) {
                  ++row;
                  col = 0;
               }
            }
         }

         // Each piece is reset and made active, then given its grid cell, screen position and
         // row/col, so all three agree.
         piece.reset();
         this.pieceGrid[row][col] = piece;
         piece.active = true;
         piece.setPosition(this.getPiecePosition(row, col));
         piece.row = row;
         piece.col = col;
         ++col;
         if(col >= this.columns) {
            col = 0;
            ++row;
         }
      }

      // Matches are removed before presets are placed, so preset specials are not overwritten by
      // rerolls.
      this.removeInitialMatches();
      this.spawnPresetPieces();
      // After a reshuffle the move button spins again, and challenge mode puts its stored item
      // pieces back on.
      if(this.reshuffling) {
         if(this.moveButton != null) {
            this.animateMoveButton();
         }

         if(ThreeMatchPuzzleOptions.challengeMode) {
            this.placeItemPieces(ThreeMatchPuzzleOptions.history);
         }
      }

      String.format("piece end");
      // The drop-in animation comes first and the no-move check after it, so a dead deal starts
      // another reshuffle.
      this.startBoardAnimation();
      this.checkNoMoves();
   }

   private void removeInitialMatches() {
      // Hidden rows are turned off for the scan, so findMatches also sees row 0, and the deal
      // starts with no run anywhere.
      boolean hiddenRows = this.hasHiddenRows;
      this.hasHiddenRows = false;

      while(true) {
         ArrayList matches = this.findMatches();
         if(matches == null) {
            break;
         }

         // Each pass rerolls only the first group, from its third piece on. A run of 4 keeps 2
         // pieces and rerolls 2, and the loop goes on until findMatches returns null.
         Iterator iterator = matches.iterator();
         if(iterator.hasNext()) {
            ArrayList group = (ArrayList)iterator.next();

            for(int i = 2; i < group.size(); ++i) {
               ((TPiece)group.get(i)).setType(this.random.nextInt(this.pieceTypeCount));
            }
         }
      }

      this.hasHiddenRows = hiddenRows;
   }

   private void avoidTripleMatch(TPiece piece) {
      boolean changed;
      do {
         changed = false;

         // Checks the three horizontal windows that hold the piece: start columns col−2, col−1 and
         // col. An empty cell ends a window.
         for(int start = piece.col - 2; start <= piece.col; ++start) {
            int type = -1;
            int count = 1;

            for(int col = start; col < start + 3; ++col) {
               TPiece other = this.pieceGrid[piece.row][col];
               if(other == null) {
                  break;
               }

               if(type == -1) {
                  type = other.type;
               } else {
                  if(type != other.type) {
                     break;
                  }

                  // When three in a window share a type, the piece is rerolled and every window is
                  // checked again. This goes on until none of the three windows has a triple.
                  if(++count >= 3) {
                     piece.setType(this.random.nextInt(this.pieceTypeCount));
                     changed = true;
                     break;
                  }
               }
            }

            if(changed) {
               break;
            }
         }
      } while(changed);
   }

   private void spawnPresetPieces() {
      ArrayList presets;
      // Presets are lists of {type, count} per stage level, applied once and then removed from the
      // map so a reshuffle does not apply them again.
      if(this.stagePresets.containsKey(Integer.valueOf(this.stageLevel))) {
         presets = (ArrayList)this.stagePresets.get(Integer.valueOf(this.stageLevel));
      } else {
         presets = null;
      }

      if(presets != null) {
         for(int i = 0; i < presets.size(); ++i) {
            int[] preset = (int[])presets.get(i);
            int type = preset[0];
            int count = preset[1];
            ArrayList indices = new ArrayList();

            while(true) {
               // Draws random indexes until count distinct ones are found whose pieces are
               // ordinary and inside the play area, so there must be that many such pieces.
               int index = this.random.nextInt(this.pieces.size());
               TPiece piece = (TPiece)this.pieces.get(index);
               if(indices.size() == count) {
                  break;
               }

               if(!indices.contains(Integer.valueOf(index)) && piece.type > -11 && this.isPieceInPlayArea(piece)) {
                  indices.add(Integer.valueOf(index));
               }
            }

            for(int j = 0; j < indices.size(); ++j) {
               if(((Integer)indices.get(j)).intValue() < this.pieces.size()) {
                  TPiece piece = (TPiece)this.pieces.get(((Integer)indices.get(j)).intValue());
                  piece.setType(type);
                  // Preset -15 pieces are locked and put into bonusPieces, starting at frame
                  // pieceTypeCount − 1, and the blink timer is started for them.
                  if(type == -15) {
                     piece.locked = true;
                     piece.frameCount = this.pieceTypeCount - 1;
                     this.bonusPieces.add(piece);
                     this.startBonusTimer();
                  }
               }
            }
         }

         this.stagePresets.remove(Integer.valueOf(this.stageLevel));
      }
   }

   private void startBoardAnimation() {
      // Time is frozen during the drop-in. Each grid piece is moved one screen height plus a cell
      // above its cell, ready to fall.
      this.timeFrozen = true;
      int offset = this.view.getHeight() + TPiece.getCellSizeInt();

      for(TPiece[] rowPieces : this.pieceGrid) {
         for(TPiece piece : rowPieces) {
            if(piece != null) {
               PointF position = this.getPiecePosition(piece.row, piece.col);
               piece.setPosition(position.x, position.y - (float)offset);
            }
         }
      }

      // After a reshuffle the flag is cleared here and the pieces fall at once. A new deal first
      // posts the stage intro runnable to the main handler.
      if(this.reshuffling) {
         this.reshuffling = false;
         this.startPlayAnimation();
      } else {
         MyHelpers.handler.post(new ThreeMatchPuzzle$StageIntro(this));
      }
   }

   /**
    * The play area is rows firstPlayRow to firstPlayRow+playRows-1 and columns firstPlayColumn to
    * firstPlayColumn+playColumns-1; every other cell belongs to the lane.
    */
   private boolean isInPlayArea(int row, int col) {
      boolean inside;
      if(this.firstPlayRow <= row && row < this.firstPlayRow + this.playRows && this.firstPlayColumn <= col && col < this.firstPlayColumn + this.playColumns) {
         inside = true;
      } else {
         inside = false;
      }

      return inside;
   }

   private boolean isHiddenRow(int row) {
      boolean hidden;
      // Only rows above firstPlayRow count, and only when the mode has hidden rows; with
      // firstPlayRow 1 this is row 0.
      if(this.hasHiddenRows && row < this.firstPlayRow) {
         hidden = true;
      } else {
         hidden = false;
      }

      return hidden;
   }

   private boolean isPieceInPlayArea(TPiece piece) {
      return this.isInPlayArea(piece.row, piece.col);
   }

   final boolean isOutsidePlayArea(int row, int col) {
      boolean outside;
      if(!this.isInPlayArea(row, col)) {
         outside = true;
      } else {
         outside = false;
      }

      return outside;
   }

   private boolean isSelectable(int row, int col) {
      boolean hidden = this.isHiddenRow(row);
      boolean outside = this.isOutsidePlayArea(row, col);
      boolean selectable = false;
      // In free mode any cell outside the hidden rows can be chosen. In lane mode, lane cells can
      // be chosen only if they hold a special piece (type −11 or lower), and empty lane cells
      // cannot be chosen.
      if(!this.laneAlwaysTurns && this.laneTurnsLeft <= 0) {
         if(!hidden) {
            selectable = true;
         }
      } else if(outside) {
         TPiece piece = this.pieceGrid[row][col];
         if(piece != null) {
            if(piece.type <= -11) {
               selectable = true;
            }
         } else if(!outside) {
            selectable = true;
         }
      } else if(!hidden) {
         selectable = true;
      }

      return selectable;
   }

   final void startPlayAnimation() {
      for(TPiece[] rowPieces : this.pieceGrid) {
         for(TPiece piece : rowPieces) {
            if(piece != null) {
               PointF position = this.getPiecePosition(piece.row, piece.col);
               // Lane pieces jump straight into their cells; only play-area pieces take part in
               // the fall animation.
               if(this.isOutsidePlayArea(piece.row, piece.col) && !this.reshuffling) {
                  piece.setPosition(position.x, position.y);
               }
            }
         }
      }

      // Overlay and mode frame are drawn above the pieces; startNextStage removes them again
      // before its redeal.
      if(this.boardOverlay != null) {
         this.topObjects.add(this.boardOverlay);
         if(this.modeFrame != null) {
            this.textObjects.add(this.modeFrame);
         }
      }

      ArrayList movedPieces = new ArrayList();
      ArrayList targets = new ArrayList();

      // Play-area pieces are listed from the bottom row up, in the order the staggered move
      // animation runs through them.
      for(int row = this.rows - 1; row >= 0; --row) {
         for(TPiece piece : this.pieceGrid[row]) {
            if(piece != null && this.isPieceInPlayArea(piece)) {
               movedPieces.add(piece);
               targets.add(this.getPiecePosition(piece.row, piece.col));
            }
         }
      }

      this.view.postAction(new ThreeMatchPuzzle$DropInEnd(this, this.view.getWidth()));
      AppBean.playSe("se_start_%s");
      this.view.animateMoveDelayed(movedPieces, targets, 0.3F, 0.01F);
   }

   final void dropPiecesOffBoard() {
      ArrayList movedPieces = new ArrayList();
      ArrayList targets = new ArrayList();
      int height = this.view.getHeight();

      // Only play-area pieces are moved one view height down. Grid and row/col stay as they are,
      // for the redeal that follows.
      for(int row = this.rows - 1; row >= 0; --row) {
         for(TPiece piece : this.pieceGrid[row]) {
            if(piece != null && !this.isOutsidePlayArea(piece.row, piece.col)) {
               movedPieces.add(piece);
               PointF position = piece.getPosition();
               position.y += (float)height;
               targets.add(position);
            }
         }
      }

      AppBean.playSe("se_start_%s");
      this.view.animateMoveDelayed(movedPieces, targets, 0.5F, 0.01F);
   }

   @Override
   public boolean onSingleTap(TPiece piece) {
      String.format("onSingleTap %d %d", new Object[]{Integer.valueOf(piece.row), Integer.valueOf(piece.col)});
      // The base class sees the tap first. A selection is made only while the game runs and no
      // transition is under way. A queued swap uses up exactly one tap.
      if(!super.onSingleTap(piece) && this.isRunning() && !this.transitioning) {
         if(this.swapQueued) {
            this.swapQueued = false;
         } else {
            this.onPieceSelected(piece);
         }
      }

      return true;
   }

   private synchronized void onPieceSelected(TPiece piece) {
      boolean selected;
      // Only an active piece in a cell that can be chosen is taken. Tapping an already selected
      // piece again changes nothing.
      if(piece.active && this.isSelectable(piece.row, piece.col)) {
         boolean alreadySelected = false;

         for(Object selectedPiece : this.selectedPieces) {
            if(selectedPiece == piece) {
               alreadySelected = true;
               break;
            }
         }

         if(alreadySelected) {
            selected = false;
         } else {
            boolean moving = this.laneAlwaysTurns || this.laneTurnsLeft > 0;
            // While the lane is moving, a lane piece can only be the first of a pair, never the
            // second.
            if(this.selectedPieces.size() > 0 && moving && this.isOutsidePlayArea(piece.row, piece.col)) {
               selected = false;
            } else {
               piece.setSelected(true);
               this.selectedPieces.add(piece);
               selected = true;
            }
         }
      } else {
         String.format("dont touchable %d %d", new Object[]{Integer.valueOf(piece.row), Integer.valueOf(piece.col)});
         selected = false;
      }

      if(selected) {
         // A special piece tapped as the first selection goes off at once, without a swap. Each
         // branch builds one group and passes the trigger type to eraseMatches, and eraseMatches
         // then deselects the piece.
         if(this.selectedPieces.size() == 1 && piece.type <= -11 && piece.type < this.specialPieceFlags.size()) {
            Integer flag = (Integer)this.specialPieceFlags.get(Integer.valueOf(piece.type));
            if(flag != null && flag.intValue() == 1) {
               ArrayList groups = new ArrayList();
               // -15 clears every visible piece of one random colour and itself, and -14 a clipped
               // 3×3 square. -11 clears its row and column, -12 its row, -13 its column, and -16
               // only itself, adding time.
               if(piece.type == -15) {
                  groups.add(this.collectSameColorPieces(piece));
                  this.eraseMatches(groups, -15);
                  return;
               }

               if(piece.type == -14) {
                  groups.add(this.filterVisiblePieces(this.collectSquareArea(piece)));
                  this.eraseMatches(groups, -14);
                  return;
               }

               if(piece.type == -11) {
                  groups.add(this.filterVisiblePieces(this.collectRowAndColumn(piece)));
                  this.eraseMatches(groups, -11);
                  return;
               }

               if(piece.type == -12) {
                  groups.add(this.filterVisiblePieces(this.collectRow(piece)));
                  this.eraseMatches(groups, -12);
                  return;
               }

               if(piece.type == -13) {
                  groups.add(this.filterVisiblePieces(this.collectColumn(piece)));
                  this.eraseMatches(groups, -13);
                  return;
               }

               if(piece.type == -16) {
                  groups.add(this.collectSingle(piece));
                  this.eraseMatches(groups, -16);
                  return;
               }

               // -18 clears a plus shape of radius 1, and -19 a row, a column or both, picked by
               // weight.
               if(piece.type == -18) {
                  groups.add(this.filterVisiblePieces(this.collectCross(piece)));
                  this.eraseMatches(groups, -18);
                  return;
               }

               if(piece.type == -19) {
                  groups.add(this.filterVisiblePieces(this.collectRandomLine(piece)));
                  this.eraseMatches(groups, -19);
                  return;
               }

               if(piece.type == -20) {
                  ArrayList targets;
                  // In mode "2", a -20 on a corner clears a diagonal, one in row 0 or the last row
                  // clears its column, and one elsewhere clears its row. Other modes clear row and
                  // column.
                  if("2".equals(this.gameType)) {
                     int row = piece.row;
                     int col = piece.col;
                     boolean corner = row == this.rows - 1 && col == 0 || row == this.rows - 1 && col == this.columns - 1 || row == 0 && col == 0 || row == 0 && col == this.columns - 1;
                     targets = corner ? this.collectDiagonal(piece) : (piece.row != 0 && piece.row != this.rows - 1 ? this.collectRow(piece) : this.collectColumn(piece));
                  } else {
                     targets = this.collectRowAndColumn(piece);
                  }

                  groups.add(this.filterVisiblePieces(targets));
                  this.eraseMatches(groups, -20);
               }

               return;
            }
         }

         int count = this.selectedPieces.size();
         // While the view is strictly busy, the swap is queued through swapQueued instead of
         // setting transitioning, if queuing is allowed.
         if(count > 0 && count % 2 == 0) {
            if(!this.view.strictBusy) {
               this.transitioning = true;
            } else if(this.allowQueue) {
               this.swapQueued = true;
            }

            // The first two selected pieces form the pair; both are deselected and removed before
            // the pair is checked.
            TPiece first = (TPiece)this.selectedPieces.get(0);
            TPiece second = (TPiece)this.selectedPieces.get(1);
            ((TPiece)this.selectedPieces.get(0)).setSelected(false);
            ((TPiece)this.selectedPieces.get(1)).setSelected(false);
            this.selectedPieces.remove(0);
            this.selectedPieces.remove(0);
            // Only orthogonal neighbours can swap. Otherwise the second piece is tapped again
            // through onSingleTap and becomes the new first selection.
            if(first.row == second.row && Math.abs(first.col - second.col) == 1 || first.col == second.col && Math.abs(first.row - second.row) == 1) {
               // Both pieces are inactive while they move, and the grid is swapped for the match
               // check. Their row/col are not yet changed, so they still point at the old cells.
               first.active = false;
               second.active = false;
               this.swappedPieces.add(first);
               this.swappedPieces.add(second);
               this.pieceGrid[first.row][first.col] = second;
               this.pieceGrid[second.row][second.col] = first;
               if(!this.view.strictBusy) {
                  this.transitioning = true;
               }

               if(!this.swapCreatesMatch(first, second)) {
                  // laneSwapReturning, set here when a lane piece was in the failed swap, makes
                  // onMoveButton retry every 0.1 s instead of turning the lane.
                  if(this.isOutsidePlayArea(first.row, first.col) || this.isOutsidePlayArea(second.row, second.col)) {
                     this.laneSwapReturning = true;
                  }

                  // On failure the grid is restored, and each piece moves toward the other's cell
                  // and back.
                  this.pieceGrid[first.row][first.col] = first;
                  this.pieceGrid[second.row][second.col] = second;
                  ArrayList movedPieces = new ArrayList();
                  ArrayList targets = new ArrayList();
                  movedPieces.add(first);
                  movedPieces.add(second);
                  targets.add(this.getPiecePosition(second.row, second.col));
                  targets.add(this.getPiecePosition(first.row, first.col));
                  this.view.postAction(new ThreeMatchPuzzle$SwapBack(this));
                  AppBean.playSe("se_cancel_%s");
                  this.view.animateMoveThereAndBack(movedPieces, targets);
               } else {
                  // On success row/col are exchanged to match the grid, and each piece slides into
                  // its new cell.
                  int row = first.row;
                  int col = first.col;
                  first.row = second.row;
                  first.col = second.col;
                  second.row = row;
                  second.col = col;
                  ArrayList movedPieces = new ArrayList();
                  ArrayList targets = new ArrayList();
                  movedPieces.add(first);
                  movedPieces.add(second);
                  targets.add(this.getPiecePosition(first.row, first.col));
                  targets.add(this.getPiecePosition(second.row, second.col));
                  this.view.postAction(new ThreeMatchPuzzle$SwapLanded(this));
                  this.view.animateMoveDelayed(movedPieces, targets, 0.3F, 0.0F);
                  // If either piece is special, that one is checked. With flag 2 its type drops by
                  // 30, so -12 becomes -42, a type that findMatches sets off on its row scan.
                  if(first.type <= -11 || second.type <= -11) {
                     if(first.type <= -11) {
                        second = first;
                     }

                     Integer flag = null;
                     if(second.type < this.specialPieceFlags.size()) {
                        flag = (Integer)this.specialPieceFlags.get(Integer.valueOf(second.type));
                     }

                     if(flag != null && flag.intValue() == 2) {
                        second.setType(second.type - 30);
                     }
                  }
               }
            } else {
               this.transitioning = false;
               this.onSingleTap(second);
            }
         } else {
            // An odd count means the first half of a pair: redraw and play the touch sound.
            this.view.requestRedraw();
            AppBean.playSe("se_touch_%s");
         }
      }
   }

   final synchronized void checkAndErase() {
      // findMatches returns null or a list with groups; ordinary matches are erased with type 0.
      ArrayList matches = this.findMatches();
      if(matches != null && matches.size() != 0) {
         this.eraseMatches(matches, 0);
      }
   }

   private synchronized void eraseMatches(ArrayList matchGroups, int type) {
      if(matchGroups != null && matchGroups.size() != 0) {
         // The sound follows the trigger type. Ordinary matches use the chain sound once
         // chainCount is above 0.
         if(type == -14) {
            AppBean.playSe("se_erace_magical_%s");
         } else if(type == -15) {
            AppBean.playSe("se_erace_special_%s");
         } else if(type == -11) {
            AppBean.playSe("se_erace_princess_%s");
         } else if(type == -12) {
            AppBean.playSe("se_erace_princess_%s");
         } else if(type == -13) {
            AppBean.playSe("se_erace_princess_%s");
         } else if(type == -16) {
            AppBean.playSe("se_erace_time_%s");
         } else if(type == -18) {
            AppBean.playSe("se_erace_time_%s");
         } else if(type == -19) {
            AppBean.playSe("se_erace_princess_%s");
         } else if(type == -20) {
            AppBean.playSe("se_erace_princess_%s");
         } else if(this.chainCount > 0) {
            AppBean.playSe("se_erace_chain_%s");
         } else {
            AppBean.playSe("se_erace_%s");
         }

         for(ArrayList group : (ArrayList<ArrayList>)matchGroups) {
            int size = group.size();
            int points = ThreeMatchPuzzleOptions.scorePerPiece;
            // A group of 4 or more from an ordinary match lights the move button, if it is neither
            // on nor checked.
            if(size >= 4 && this.moveButton != null && !this.moveButton.getActive() && !this.moveButton.getChecked() && type > -11) {
               this.animateMoveButton();
            }

            // Group size alone decides these bonuses, so a special blast of exactly 4 or 5 pieces
            // also queues one.
            if(ThreeMatchPuzzleOptions.fourMatchBonusEnabled && size == 4) {
               this.pendingFourBonus = true;
               continue;
            }

            if(ThreeMatchPuzzleOptions.fiveMatchBonusEnabled && size == 5) {
               this.pendingFiveBonus = true;
            }
         }

         // Only the first threshold in scoreBonuses is checked per call and removed once
         // scoreValue reaches it. So at most one score bonus is queued per erase pass.
         if(ThreeMatchPuzzleOptions.scoreBonusEnabled && this.scoreBonuses.size() > 0) {
            int[] config = (int[])this.scoreBonuses.get(0);
            if(this.scoreValue >= config[0]) {
               this.pendingScoreBonus = true;
               this.scoreBonusType = config[1];
               this.scoreBonuses.remove(0);
            }
         }

         // chainCount still holds the passes before this one, so with chainBonusCount 2 the bonus
         // comes on the third pass of a chain.
         if(ThreeMatchPuzzleOptions.chainBonusEnabled && this.chainCount == ThreeMatchPuzzleOptions.chainBonusCount) {
            this.pendingChainBonus = true;
         }

         ++this.chainCount;
         // All groups are merged into the first group's list, skipping pieces already in it by
         // identity. A piece in both a row run and a column run is counted once.
         final ArrayList erased = (ArrayList)matchGroups.get(0);

         for(int i = 1; i < matchGroups.size(); ++i) {
            for(TPiece piece : (ArrayList<TPiece>)matchGroups.get(i)) {
               boolean found = false;

               for(Object other : erased) {
                  if(other == piece) {
                     found = true;
                     break;
                  }
               }

               if(!found) {
                  erased.add(piece);
               }
            }
         }

         this.scoreValue = erased.size() * ThreeMatchPuzzleOptions.scorePerPiece + this.scoreValue;
         String scoreMessage = "addScore " + this.scoreValue;
         final float bonusTime = (float)erased.size() * ThreeMatchPuzzleOptions.bonusSecondsPerPiece;
         // Quota counts and type statistics read piece types, so they must run before the loop
         // below sets each erased piece to -17.
         this.addScoreAndUpdateNorma(erased);
         this.erasedCount += erased.size();
         this.countErased(erased, type);
         this.updateDishCountImages();
         // One roll per call, even when a big erase passes two multiples. With 40/30/30, a roll of
         // 0–39 gives nothing, 40–69 gives -15, and 70–99 gives -20.
         if(this.itemInterval > 0 && this.erasedCount >= this.itemInterval * (this.itemStage + 1)) {
            ++this.itemStage;
            int noItem = ((Integer)this.itemPercentages.get("percentage_no_item")).intValue();
            int otoro = ((Integer)this.itemPercentages.get("percentage_otoro")).intValue();
            int boss = ((Integer)this.itemPercentages.get("percentage_boss")).intValue();
            int roll = this.random.nextInt(100);
            if(noItem > 0 && roll < noItem) {
               this.showItemRollResult(0);
            } else if(otoro > 0 && roll < noItem + otoro) {
               // Mode "2" puts the item straight onto row 0 of the lane; other modes hold it back
               // for the next refilled piece.
               if("2".equals(this.gameType)) {
                  this.placeSpecialPiece(-15);
               } else {
                  this.pendingItem = true;
                  this.pendingItemType = -15;
               }

               this.showItemRollResult(-15);
               this.showSpecialBanner(-15);
            } else if(boss > 0 && roll < boss + (noItem + otoro)) {
               if("2".equals(this.gameType)) {
                  this.placeSpecialPiece(-20);
               } else {
                  this.pendingItem = true;
                  this.pendingItemType = -20;
               }

               this.showItemRollResult(-20);
               this.showSpecialBanner(-20);
            }
         }

         boolean lanePlayed = false;

         // Erased pieces become type -17 and inactive and lose any selection. Lane cells add to
         // outsideEraseCount, and the lane sound plays at most once per pass for ordinary matches.
         for(TPiece piece : (ArrayList<TPiece>)erased) {
            piece.setType(-17);
            piece.active = false;
            this.deselectPiece(piece);
            if(this.isOutsidePlayArea(piece.row, piece.col)) {
               ++this.outsideEraseCount;
               if(type > -11 && !lanePlayed) {
                  AppBean.playSe("se_erase_lane_%s");
                  lanePlayed = true;
               }
            }
         }

         this.view.invalidateAll();
         if(!this.view.strictBusy) {
            this.transitioning = true;
         }

         // Cells are emptied at once, so the refill sees the gaps. The piece objects stay in
         // pieces for 300 ms before they go back to the pool and the board is checked again.
         for(TPiece piece : (ArrayList<TPiece>)erased) {
            this.pieceGrid[piece.row][piece.col] = null;
         }

         MyHelpers.handler.postDelayed(new Runnable() {
            public void run() {
               for(Object erasedPiece : erased) {
                  ThreeMatchPuzzle.this.pieces.remove(erasedPiece);
                  ThreeMatchPuzzle.this.pieceList.add(erasedPiece);
               }

               ThreeMatchPuzzle.this.view.invalidateAll();
               ThreeMatchPuzzle.this.checkBoardState();
            }
         }, 300L);
      }
   }

   private void countErased(ArrayList list, int type) {
      // Specials -15 and -20 count into slots 1 and 2. Ordinary pieces count by remapped type,
      // which must be at least 1 for the index to hold.
      if(type == -15) {
         ++this.resultCounts[1];
      } else if(type == -20) {
         ++this.resultCounts[2];
      }

      for(TPiece piece : (ArrayList<TPiece>)list) {
         if(piece.type > -11) {
            int colorIndex = TPiece.remapType(piece.type);
            ++this.pieceTypeCounts[colorIndex - 1];
         }
      }
   }

   public final void saveStatistics() {
      SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MyHelpers.getContext());
      // Each call adds this game's counts on top of the stored totals, so it belongs once per
      // finished game.
      long total = preferences.getLong("delete_total_piece_count", 0L) + (long)this.erasedCount;
      MyHelpers.putLong("delete_total_piece_count", total);
      String.format("トータル数　＝　%d", new Object[]{Long.valueOf(total)});

      for(int i = 0; i < 3; ++i) {
         if(this.resultCounts[i] != 0) {
            // Keys end in a two-digit index: theme 0 and i = 1 give
            // "delete_piece_count_block0_sp02", and the colour keys below give "…block0_01" to
            // "…block0_09".
            String key = String.format("%sblock%d_sp%d%d", new Object[]{"delete_piece_count_", Integer.valueOf(ThreeMatchPuzzleOptions.theme), Integer.valueOf((i + 1) / 10), Integer.valueOf((i + 1) % 10)});
            long count = preferences.getLong(key, 0L) + (long)this.resultCounts[i];
            MyHelpers.putLong(key, count);
            String.format("スペシャル%S　＝　%d", new Object[]{key, Long.valueOf(count)});
         }
      }

      for(int i = 0; i < 9; ++i) {
         if(this.pieceTypeCounts[i] != 0) {
            String key = String.format("%sblock%d_%d%d", new Object[]{"delete_piece_count_", Integer.valueOf(ThreeMatchPuzzleOptions.theme), Integer.valueOf((i + 1) / 10), Integer.valueOf((i + 1) % 10)});
            long count = preferences.getLong(key, 0L) + (long)this.pieceTypeCounts[i];
            MyHelpers.putLong(key, count);
            String.format("%S　＝　%d", new Object[]{key, Long.valueOf(count)});
         }
      }
   }

   private void showSpecialBanner(int type) {
      String path = null;
      GameOptions.getInstance();
      String imageDir = GameOptions.getDefaultPieceName();
      // Only -15 and -20 have a banner image, and it pops up at the screen centre for 3 s before
      // the queued runnable removes it.
      if(type == -15) {
         path = String.format("%s/block%d_sp02.png", new Object[]{imageDir, Integer.valueOf(ThreeMatchPuzzleOptions.theme)});
      } else if(type == -20) {
         path = String.format("%s/block%d_sp03.png", new Object[]{imageDir, Integer.valueOf(ThreeMatchPuzzleOptions.theme)});
      }

      final ImageObject banner = new ImageObject(path, (float)TPiece.getCellSize());
      Display display = ((WindowManager)MyHelpers.activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
      banner.setCenter(new PointF((float)display.getWidth() / 2.0F, (float)this.view.screenHeight / 2.0F));
      if(this.textObjects != null) {
         this.textObjects.add(banner);
      }

      ArrayList objects = new ArrayList();
      objects.add(banner);
      this.view.postAction(new Runnable() {
         public void run() {
            ThreeMatchPuzzle.this.textObjects.remove(banner);
            ThreeMatchPuzzle.this.view.invalidateAll();
         }
      });
      this.view.animatePopup(objects, 0.3F, 0.0F, 3.0F, true, false);
   }

   private void showItemRollResult(int type) {
      GameOptions.getInstance();
      String imageDir = GameOptions.getDefaultPieceName();
      // Type 0 shows the losing image. The result pops over the right part of the score panel, 73%
      // across and 15% down, for 2 s.
      String path = type == -15 ? String.format("%s/block%d_sp02.png", new Object[]{imageDir, Integer.valueOf(ThreeMatchPuzzleOptions.theme)})
            : (type == -20 ? String.format("%s/block%d_sp03.png", new Object[]{imageDir, Integer.valueOf(ThreeMatchPuzzleOptions.theme)})
            : String.format("%s/block%d_losing.png", new Object[]{imageDir, Integer.valueOf(ThreeMatchPuzzleOptions.theme)}));
      final ImageObject banner = new ImageObject(path, (float)TPiece.getCellSize());
      banner.setPosition(this.scorePanel.getPosX() + this.scorePanel.width * 0.73F, this.scorePanel.getPosY() + this.scorePanel.height * 0.15F);
      if(this.textObjects != null) {
         this.textObjects.add(banner);
      }

      ArrayList objects = new ArrayList();
      objects.add(banner);
      this.view.postAction(new Runnable() {
         public void run() {
            ThreeMatchPuzzle.this.textObjects.remove(banner);
            ThreeMatchPuzzle.this.view.invalidateAll();
         }
      });
      this.view.animatePopup(objects, 0.3F, 0.0F, 2.0F, false, false);
   }

   private void placeSpecialPiece(int type) {
      // Starts at the top-right corner of the lane and walks left along row 0, past empty or
      // special cells, to the first ordinary piece. If it reaches the left end first, nothing is
      // placed.
      int col = this.firstPlayColumn + this.playColumns;
      TPiece piece = this.pieceGrid[0][col];
      int offset = 1;
      if(piece == null || piece.type <= -11) {
         while(piece == null || piece.type <= -11) {
            piece = this.pieceGrid[0][col - offset];
            ++offset;
            if(col - offset == 0) {
               return;
            }
         }
      }

      piece.setType(type);
   }

   private void addScoreAndUpdateNorma(ArrayList list) {
      for(TPiece piece : (ArrayList<TPiece>)list) {
         int type = piece.type;
         // Only ordinary types in range count toward the quota; specials and the erased marker are
         // skipped.
         if(type >= 0 && type < this.clearCounts.length) {
            ++this.clearCounts[type];
         }
      }

      this.scorePanelCount += list.size();
      this.updateDigits(this.scoreDigits, this.scorePanelCount, ThreeMatchPuzzleOptions.countFormat, "number/number_score_%s.png");
      // With no target (modes without stages) every count is at least 0, so all digits show in the
      // active style, capped at 99, and normaCleared is never set.
      if(this.normaTarget == 0) {
         String.format("updateNormaInfo %d", new Object[]{Integer.valueOf(this.clearCounts.length)});
         int index = 0;

         for(int count : this.clearCounts) {
            ImageObject tens;
            if(index < this.normaImages.size()) {
               tens = (ImageObject)this.normaImages.get(index);
            } else {
               tens = null;
            }

            ImageObject ones;
            if(index < this.normaImages.size() - 1) {
               ones = (ImageObject)this.normaImages.get(index + 1);
            } else {
               ones = null;
            }

            if(tens == null || ones == null) {
               return;
            }

            String.format("update norma idx=%d %d %d", new Object[]{Integer.valueOf(index), Integer.valueOf(count), Integer.valueOf(this.normaTarget)});
            if(count >= this.normaTarget) {
               if(count > 99) {
                  count = 99;
               }

               int tensDigit = count / 10;
               String tensStyle = ThreeMatchPuzzleOptions.normaCountFormat;
               this.setImageNumber(tens, tensDigit, "number/number_target_active_%s.png");
               int onesDigit = count % 10;
               String onesStyle = ThreeMatchPuzzleOptions.normaCountFormat;
               this.setImageNumber(ones, onesDigit, "number/number_target_active_%s.png");
            }

            index += 2;
         }

         return;
      }

      this.updateNormaInfo();
   }

   final void updateNormaInfo() {
      boolean cleared = true;
      String.format("updateNormaInfo %d", new Object[]{Integer.valueOf(this.clearCounts.length)});
      int index = 0;

      // Each clearCounts entry updates its pair of digits. If the digits run out, the method
      // returns early and leaves normaCleared as it was. An empty clearCounts counts as cleared.
      for(int count : this.clearCounts) {
         ImageObject tens;
         if(index < this.normaImages.size()) {
            tens = (ImageObject)this.normaImages.get(index);
         } else {
            tens = null;
         }

         ImageObject ones;
         if(index < this.normaImages.size() - 1) {
            ones = (ImageObject)this.normaImages.get(index + 1);
         } else {
            ones = null;
         }

         if(tens == null || ones == null) {
            return;
         }

         String.format("update norma idx=%d %d %d", new Object[]{Integer.valueOf(index), Integer.valueOf(count), Integer.valueOf(this.normaTarget)});
         // With target 15, a count of 7 shows "07" disabled and keeps the stage open, while 120
         // shows "99" in the active style. Only the active branch caps at 99.
         if(count >= this.normaTarget) {
            if(count > 99) {
               count = 99;
            }

            int tensDigit = count / 10;
            String tensStyle = ThreeMatchPuzzleOptions.normaCountFormat;
            this.setImageNumber(tens, tensDigit, "number/number_target_active_%s.png");
            int onesDigit = count % 10;
            String onesStyle = ThreeMatchPuzzleOptions.normaCountFormat;
            this.setImageNumber(ones, onesDigit, "number/number_target_active_%s.png");
         } else {
            int tensDigit = count / 10;
            String tensStyle = ThreeMatchPuzzleOptions.normaCountFormat;
            this.setImageNumber(tens, tensDigit, "number/number_target_disable_%s.png");
            int onesDigit = count % 10;
            String onesStyle = ThreeMatchPuzzleOptions.normaCountFormat;
            this.setImageNumber(ones, onesDigit, "number/number_target_disable_%s.png");
            cleared = false;
         }

         index += 2;
      }

      this.normaCleared = cleared;
   }

   static Rect normaImageBounds(ThreeMatchPuzzle puzzle) {
      Rect bounds = null;

      // Union of all quota digit bounds, for a redraw of that area; null when there are no digits.
      for(ImageObject object : (ArrayList<ImageObject>)puzzle.normaImages) {
         if(bounds == null) {
            bounds = object.getBounds();
            continue;
         }

         object.expandBounds(bounds);
      }

      return bounds;
   }

   private ArrayList filterVisiblePieces(ArrayList list) {
      ArrayList visible = new ArrayList();

      for(TPiece piece : (ArrayList<TPiece>)list) {
         // Keeps active pieces outside hidden rows and drops repeats, keeping first-seen order.
         if(piece.active) {
            int row = piece.row;
            int col = piece.col;
            if(!this.isHiddenRow(row)) {
               if(visible.size() == 0) {
                  visible.add(piece);
               }

               if(!visible.contains(piece)) {
                  visible.add(piece);
               }
            }
         }
      }

      return visible;
   }

   protected final synchronized void refillBoard() {
      // Also runs while paused, so an erase that finishes during a pause still fills its gaps.
      if(this.isRunning() || this.paused) {
         ArrayList movedPieces = new ArrayList();
         ArrayList targets = new ArrayList();
         ArrayList delays = new ArrayList();
         int newRow = 0;

         // Bottom-up, each empty play cell takes the nearest play piece above it in the same
         // column. A hole below a piece that is still moving stays until a later pass.
         for(int row = this.rows - 1; row >= 0; --row) {
            for(int col = 0; col < this.columns; ++col) {
               if(this.pieceGrid[row][col] == null && this.isInPlayArea(row, col)) {
                  TPiece piece = this.takePieceAbove(row, col);
                  if(piece != null) {
                     if(piece.active) {
                        this.deselectPiece(piece);
                        this.view.stopAnimationFor(piece);
                        piece.setPosition(this.getPiecePosition(piece.row, piece.col));
                        piece.active = false;
                        movedPieces.add(piece);
                        targets.add(this.getPiecePosition(row, col));
                        // The value passed with each move grows 0.18 per row of fall, e.g. 3 rows
                        // give 0.54.
                        delays.add(Float.valueOf((float)(row - piece.row) * 0.18F));
                        this.pieceGrid[row][col] = piece;
                        piece.row = row;
                        piece.col = col;
                     }
                  } else {
                     TPiece newPiece = this.obtainPiece(true);
                     newPiece.active = false;
                     movedPieces.add(newPiece);
                     targets.add(this.getPiecePosition(row, col));
                     String.format("to row %d col %d", new Object[]{Integer.valueOf(row), Integer.valueOf(col)});
                     // New pieces start on a virtual row above the board. It begins at −1 at the
                     // first new piece and drops by one for each row scanned after that. A first
                     // gap at row 3 starts from −1 with 4 rows to fall; the next row up starts
                     // from −2 and also falls 4. So each new piece falls the same distance,
                     // stacked in order.
                     if(newRow == 0) {
                        newRow = -1;
                     }

                     delays.add(Float.valueOf((float)(-newRow + row) * 0.18F));
                     this.pieceGrid[row][col] = newPiece;
                     newPiece.row = row;
                     newPiece.col = col;
                     newPiece.setPosition(this.getPiecePosition(newRow, col));
                  }
               }
            }

            if(newRow < 0) {
               --newRow;
            }
         }

         final ArrayList droppedPieces = movedPieces;
         // Once landed, the moved pieces become active, all active pieces are snapped to exact
         // cells, and the board is checked only if nothing else is still moving.
         this.view.postAction(new Runnable() {
            public void run() {
               for(Object droppedPiece : droppedPieces) {
                  ((TPiece)droppedPiece).active = true;
               }

               ThreeMatchPuzzle.snapActivePieces(ThreeMatchPuzzle.this);
               ThreeMatchPuzzle.this.checkBoardStateOnceLanded();
            }
         });
         this.view.queueMoveEx(movedPieces, targets, delays);
         // In free mode (not laneAlwaysTurns, laneTurnsLeft at 0) gaps in the outer lane are filled
         // too, and only once the board frame exists.
         if(this.boardFrame != null && !this.laneAlwaysTurns && this.laneTurnsLeft == 0) {
            this.fillEmptyCells();
         }
      }
   }

   final synchronized void checkBoardState() {
      if(!this.view.isNotReady()) {
         boolean hasEmptyCell = false;

         // Empty cells count only where they can be chosen. In lane mode empty lane cells do not
         // trigger a refill, and hidden cells never do.
         search:
         for(int row = this.rows - 1; row >= 0; --row) {
            for(int col = 0; col < this.columns; ++col) {
               if(this.pieceGrid[row][col] == null && this.isSelectable(row, col)) {
                  hasEmptyCell = true;
                  break search;
               }
            }
         }

         // The order matters: gaps are filled first, then matches are erased as the next chain
         // pass, and only a settled board resets the chain and checks game over and moves.
         if(hasEmptyCell) {
            this.refillBoard();
            return;
         }

         if(this.hasMatches()) {
            this.checkAndErase();
            return;
         }

         this.chainCount = 0;
         if(!this.checkGameOver()) {
            this.checkNoMoves();
         }
      }
   }

   final void fillEmptyCells() {
      ArrayList newPieces = new ArrayList();
      ArrayList delays = new ArrayList();

      for(int row = this.rows - 1; row >= 0; --row) {
         for(int col = 0; col < this.columns; ++col) {
            // Every empty cell outside the play area gets an ordinary random piece, including the
            // hidden row, placed directly and spun in over 0.15 s.
            if(this.pieceGrid[row][col] == null && this.isOutsidePlayArea(row, col)) {
               TPiece piece = this.obtainPiece(false);
               piece.active = false;
               this.pieceGrid[row][col] = piece;
               piece.row = row;
               piece.col = col;
               piece.setPosition(this.getPiecePosition(row, col));
               newPieces.add(piece);
               String.format("to row %d col %d", new Object[]{Integer.valueOf(row), Integer.valueOf(col)});
               delays.add(Float.valueOf(0.15F));
            }
         }
      }

      final ArrayList filledPieces = newPieces;
      this.view.postAction(new Runnable() {
         public void run() {
            for(Object filledPiece : filledPieces) {
               ((TPiece)filledPiece).active = true;
            }

            ThreeMatchPuzzle.this.view.invalidateAll();
            ThreeMatchPuzzle.this.checkBoardStateOnceLanded();
         }
      });
      this.view.animateRotateWith(newPieces, 0.15F, 360.0F, true);
   }

   /**
    * Checks the board unless a piece on it is still inactive: a refill's fall and a lane fill each
    * end on their own, and only the last of them to land checks the board.
    */
   private synchronized void checkBoardStateOnceLanded() {
      for(TPiece[] rowPieces : this.pieceGrid) {
         for(TPiece piece : rowPieces) {
            if(piece != null && !piece.active) {
               return;
            }
         }
      }

      this.checkBoardState();
   }

   private TPiece takePieceAbove(int row, int col) {
      int upperRow = row - 1;

      while(upperRow >= 0) {
         if(this.pieceGrid[upperRow][col] == null || !this.isInPlayArea(upperRow, col)) {
            --upperRow;
            continue;
         }

         TPiece piece;
         // An inactive piece above is returned but left in its cell, and refillBoard skips it. An
         // active one is taken out of its cell for the caller to place.
         if(!this.pieceGrid[upperRow][col].active) {
            piece = this.pieceGrid[upperRow][col];
         } else {
            String.format("getUpperPieceAndRemove row %d col %d", new Object[]{Integer.valueOf(upperRow), Integer.valueOf(col)});
            piece = this.pieceGrid[upperRow][col];
            this.pieceGrid[upperRow][col] = null;
         }

         return piece;
      }

      return null;
   }

   /**
    * Deals a piece from the pool, making one with type 0 if the pool is empty, and adds it to
    * pieces. With allowSpecial, at most one pending reward is used per piece. The order is:
    * five-match, four-match, chain special, score bonus, item. Then comes a 1-in-10 random special
    * while random specials are on.
    */
   private TPiece obtainPiece(boolean allowSpecial) {
      if(this.pieceList.size() <= 0) {
         TPiece created = new TPiece(0, ThreeMatchPuzzleOptions.theme);
         String.format("no piece create piece");
         this.pieceList.add(created);
      }

      TPiece piece = (TPiece)this.pieceList.remove(0);
      // A locked bonus piece coming back from the pool is unlocked and leaves the blinking set
      // before reuse.
      if(piece.locked) {
         piece.locked = false;
         this.bonusPieces.remove(piece);
      }

      piece.reset();
      if(allowSpecial) {
         if(this.pendingFiveBonus) {
            this.pendingFiveBonus = false;
            piece.setType(this.fiveMatchSpecialType);
         } else if(this.pendingFourBonus) {
            this.pendingFourBonus = false;
            piece.setType(this.fourMatchSpecialType);
         } else if(this.pendingChainBonus) {
            this.pendingChainBonus = false;
            piece.setType(this.chainSpecialType);
         } else if(this.pendingScoreBonus) {
            this.pendingScoreBonus = false;
            piece.setType(this.scoreBonusType);
         } else if(this.pendingItem) {
            this.pendingItem = false;
            piece.setType(this.pendingItemType);
         } else if(ThreeMatchPuzzleOptions.randomSpecialEnabled && this.random.nextInt(10) == 0) {
            piece.setType(this.randomSpecialType);
         } else {
            piece.setType(this.random.nextInt(this.pieceTypeCount));
         }
      } else {
         piece.setType(this.random.nextInt(this.pieceTypeCount));
      }

      this.pieces.add(piece);
      return piece;
   }

   final synchronized boolean hasMatches() {
      return this.findMatches() != null;
   }

   private synchronized boolean swapCreatesMatch(TPiece first, TPiece second) {
      // findMatches drops groups that hold an inactive piece, so the pair is made active for the
      // check. Only a group that holds one of the two counts, so matches already on the board do
      // not make a swap valid.
      first.active = true;
      second.active = true;
      ArrayList matches = this.findMatches();
      first.active = false;
      second.active = false;
      if(matches != null) {
         for(ArrayList group : (ArrayList<ArrayList>)matches) {
            for(TPiece piece : (ArrayList<TPiece>)group) {
               if(piece != first && piece != second) {
                  continue;
               }

               return true;
            }
         }

         return false;
      }

      return false;
   }

   static void delayStageEndFailed(ThreeMatchPuzzle puzzle) {
      // Static access for the fail result, 2.
      puzzle.delayStageEnd(2);
   }

   /**
    * gameEnding lets the first result through and ignores later ones. Input is locked, and
    * coins are paid 3 s later. Results: 1 clear, 2 fail, 3 time up.
    */
   private void delayStageEnd(final int result) {
      if(!this.gameEnding) {
         this.gameEnding = true;
         this.view.lockInput();
         MyHelpers.handler.postDelayed(new Runnable() {
            public void run() {
               new ThreeMatchPuzzle$ShowResult(ThreeMatchPuzzle.this, result).run();
            }
         }, 3000L);
      }
   }

   protected final int awardCoins(int result) {
      int coins = 0;
      // The mode settings' game type picks the rule. In type 0, 200–599 erased pieces give 10
      // coins and 600 or more give 30, plus 20 on a clear: 450 erased and cleared give 30. In type
      // 1, 50–149 give 10, 150–249 give 20, and 250 or more give 30. In type 2 the elapsed time
      // decides: under 60 s gives 30, under 120 s gives 20, otherwise 10.
      switch(ThreeMatchModeSettings.getInstance().getGameType()) {
      case 0:
         if(this.erasedCount >= 200) {
            if(this.erasedCount < 600) {
               coins = 10;
            } else if(600 <= this.erasedCount) {
               coins = 30;
            }
         }

         if(result == 1) {
            coins += 20;
         }
         break;
      case 1:
         if(this.erasedCount >= 50) {
            if(50 <= this.erasedCount && this.erasedCount < 150) {
               coins = 10;
               break;
            }

            if(150 <= this.erasedCount && this.erasedCount < 250) {
               coins = 20;
            } else if(250 <= this.erasedCount) {
               coins = 30;
            }
         }
         break;
      case 2:
         if(this.elapsedSeconds < 60.0F) {
            coins = 30;
            break;
         }

         if(this.elapsedSeconds < 120.0F) {
            coins = 20;
            break;
         }

         coins = 10;
         break;
      default:
         break;
      }

      // The stored total starts at 100 when no value exists, and the coins are added to it.
      long total = PreferenceManager.getDefaultSharedPreferences(MyHelpers.getContext()).getLong("total_dish_coin_num", 100L) + (long)coins;
      String message = "トータル皿コイン....." + total;
      MyHelpers.putLong("total_dish_coin_num", total);
      return coins;
   }

   @Override
   protected final void completeLevel() {
      // The menu button is disabled on the main thread, so the menu cannot open while the end
      // result is pending.
      MyHelpers.handler.post(new Runnable() {
         public void run() {
            ((ImageButton)MyHelpers.activity.findViewById(R.id.menu_button)).setEnabled(false);
         }
      });
      AppBean.playSe("se_clear_%s");
      super.completeLevel();
      this.delayStageEnd(1);
   }

   /**
    * Returns true when the stage has ended or will advance. In mode "4" (rowTarget 3) the level
    * ends when lane erasures reach the ring size, 2*columns + 2*rows - 4: 28 for an 8×8 board. The
    * count is a running total, not distinct cells.
    */
   @Override
   protected final synchronized boolean checkGameOver() {
      boolean finished = true;
      if(this.rowTarget == 3) {
         int laneCount = this.columns * 2 + this.rows * 2 - 4;
         if(this.outsideEraseCount >= laneCount) {
            this.completeLevel();
            return finished;
         }
      }

      // A cleared quota on the last stage ends the game. Earlier stages freeze time, with time
      // since the last tick added to savedTimeMillis, block input, and post the stage-clear
      // runnable after 500 ms. If no timer runs, nothing happens but true is still returned.
      if(this.normaCleared) {
         if(this.stageLevel >= ThreeMatchPuzzleOptions.lastStage) {
            this.completeLevel();
         } else if(this.timer != null) {
            MyHelpers.handler.post(new Runnable() {
               public void run() {
                  ((ImageButton)MyHelpers.activity.findViewById(R.id.menu_button)).setEnabled(false);
               }
            });
            this.stopTimer();
            this.savedTimeMillis += System.currentTimeMillis() - this.lastTickMillis;
            this.timeFrozen = true;
            this.transitioning = true;
            MyHelpers.handler.postDelayed(new ThreeMatchPuzzle$StageClear(this), 500L);
         }
      } else {
         finished = this.normaCleared;
      }

      return finished;
   }

   @Override
   protected final void restartGame() {
      // The pieces drop off over 0.5 s, and the board is reshuffled after 500 ms, when the drop
      // has ended.
      this.stopTimer();
      this.transitioning = true;
      this.dropPiecesOffBoard();
      MyHelpers.handler.postDelayed(new Runnable() {
         public void run() {
            ThreeMatchPuzzle.this.resetBoard();
         }
      }, 500L);
   }

   protected final void runAfterAnimation(int step, Runnable action) {
      // Step 1 shows the stage banner, 2 the special banner, and 3 the end banner; the view runs
      // action when its banner is done.
      switch(step) {
      case 1:
         this.view.showStageBanner(ThreeMatchPuzzleOptions.theme, this.stageLevel, this.pieceTypeCount, this.normaTarget, action);
         break;
      case 2:
         this.view.showSpecialBanner(action);
         break;
      case 3:
         this.view.showEndBanner(action);
         break;
      default:
         break;
      }
   }

   @Override
   protected final void onTimeout(boolean timeUp) {
      MyHelpers.handler.post(new Runnable() {
         public void run() {
            ((ImageButton)MyHelpers.activity.findViewById(R.id.menu_button)).setEnabled(false);
         }
      });
      AppBean.playSe("se_timeup_%s");
      super.onTimeout(timeUp);
      // A real time-up ends with 3 and any other timeout with 2.
      this.delayStageEnd(timeUp ? 3 : 2);
   }

   @Override
   public final void pauseTimer() {
      // The bonus blink stops and starts together with the game timer.
      this.cancelBonusTimer();
      super.pauseTimer();
   }

   @Override
   public final void resumeTimer() {
      this.startBonusTimer();
      super.resumeTimer();
      // Game over is checked again after resuming, and an idle lane is restarted 500 ms later.
      this.checkGameOver();
      if(this.laneIdle) {
         MyHelpers.handler.postDelayed(new ThreeMatchPuzzle$ResumeLane(this), 500L);
      }
   }

   @Override
   public final TPiece findPieceAt(float x, float y) {
      // Row-major search, so the first piece whose area holds the point wins.
      for(TPiece[] rowPieces : this.pieceGrid) {
         for(TPiece piece : rowPieces) {
            if(piece != null && piece.containsPoint(x, y)) {
               return piece;
            }
         }
      }

      return null;
   }

   @Override
   public final ArrayList findPiecesAt(float x, float y) {
      // A hit selects the piece directly. Both finders always return null, so the caller does no
      // further handling.
      if(!this.transitioning) {
         for(TPiece[] rowPieces : this.pieceGrid) {
            for(TPiece piece : rowPieces) {
               if(piece != null && piece.containsPoint(x, y)) {
                  String.format("hit2 %d %d", new Object[]{Integer.valueOf(piece.row), Integer.valueOf(piece.col)});
                  this.onPieceSelected(piece);
                  return null;
               }
            }
         }
      }

      return null;
   }

   @Override
   public final TPiece findPieceNear(float x, float y) {
      if(!this.transitioning) {
         for(TPiece[] rowPieces : this.pieceGrid) {
            for(TPiece piece : rowPieces) {
               if(piece != null && piece.containsPoint(x, y)) {
                  String.format("hit3 %d %d", new Object[]{Integer.valueOf(piece.row), Integer.valueOf(piece.col)});
                  this.onPieceSelected(piece);
                  return null;
               }
            }
         }
      }

      return null;
   }

   @Override
   public final void onTouchAt(float x, float y) {
      // A queued swap also blocks direct touches, so the queued tap is not counted twice.
      if(!this.transitioning && !this.swapQueued) {
         for(TPiece[] rowPieces : this.pieceGrid) {
            for(TPiece piece : rowPieces) {
               if(piece != null && piece.containsPoint(x, y)) {
                  String.format("hit %d %d", new Object[]{Integer.valueOf(piece.row), Integer.valueOf(piece.col)});
                  this.onPieceSelected(piece);
                  return;
               }
            }
         }
      }
   }

   final synchronized void resetBoard() {
      // Selection is cleared before the shuffle, so no highlighted piece is dealt into a new cell.
      for(TPiece piece : (ArrayList<TPiece>)this.selectedPieces) {
         piece.setSelected(false);
      }

      this.selectedPieces.clear();
      // pieces is passed through shuffleInto five times before dealing.
      ArrayList shuffled = shuffleInto(this.random, this.pieces);
      shuffled = shuffleInto(this.random, shuffled);
      shuffled = shuffleInto(this.random, shuffled);
      shuffled = shuffleInto(this.random, shuffled);
      this.pieces = shuffleInto(this.random, shuffled);
      this.dealBoard();
   }

   private void checkNoMoves() {
      int[] movable = null;

      search:
      for(int row = this.rows - 1; row >= 0; --row) {
         for(int col = 0; col < this.columns; ++col) {
            // A move counts if swapping a cell with any neighbour leaves a match anywhere on the
            // board, or if a special piece is present, since a tap sets it off. The scan stops at
            // the first hit.
            if(row > 0 && this.canSwapCells(row, col, row - 1, col)) {
               movable = new int[]{row, col};
               break search;
            }

            if(row < this.rows - 1 && this.canSwapCells(row, col, row + 1, col)) {
               movable = new int[]{row, col};
               break search;
            }

            if(col > 0 && this.canSwapCells(row, col, row, col - 1)) {
               movable = new int[]{row, col};
               break search;
            }

            if(col < this.columns - 1 && this.canSwapCells(row, col, row, col + 1)) {
               movable = new int[]{row, col};
               break search;
            }

            TPiece piece = this.pieceGrid[row][col];
            if(piece != null && piece.type <= -11) {
               movable = new int[]{row, col};
               break search;
            }
         }
      }

      // With no move, play freezes, the pieces drop away and the board is reshuffled after the
      // animation. reshuffling keeps this from starting twice. Game type 0 also leaves lane mode
      // and switches the overlays back.
      if(movable == null && !this.reshuffling) {
         this.reshuffling = true;
         this.transitioning = true;
         AppBean.playSe("se_nomove_%s");
         if(ThreeMatchModeSettings.getInstance().getGameType() == 0) {
            int blockType = ThreeMatchPuzzleOptions.theme;
            this.laneTurnsLeft = 0;
            this.laneIdle = true;
            if(this.boardOverlay != null && this.boardOverlay.getResourceId() == Constant.laneOverlayImages[blockType]) {
               this.modeFrame.loadResource(Constant.freeModeFrames[blockType]);
               this.view.mergeDirtyOnly(this.modeFrame.getBounds());
               this.boardOverlay.loadResource(Constant.freeOverlayImages[blockType]);
               this.view.mergeDirtyOnly(this.boardOverlay.getBounds());
            }

            if(this.moveButton != null) {
               this.moveButton.setActive(false);
               this.moveButton.setChecked(false);
            }
         }

         // Frozen time is added to savedTimeMillis before the pieces drop, and the end banner then
         // runs the reshuffle.
         this.savedTimeMillis += System.currentTimeMillis() - this.lastTickMillis;
         this.timeFrozen = true;
         this.dropPiecesOffBoard();
         this.runAfterAnimation(3, new ThreeMatchPuzzle$Reshuffle(this));
      } else {
         this.transitioning = false;
      }
   }

   private void placeItemPieces(ArrayList items) {
      if(items.size() != 0) {
         int i = 0;

         while(i < items.size()) {
            int[] item = (int[])items.get(i);
            int type = item[0];
            int count = item[1];
            ArrayList indices = new ArrayList();

            while(true) {
               // Like presets but without the play-area rule: random distinct indexes of ordinary
               // pieces until count is reached, then each gets the item type.
               Integer index = Integer.valueOf(this.random.nextInt(this.pieces.size()));
               TPiece piece = (TPiece)this.pieces.get(index.intValue());
               if(piece != null) {
                  if(!indices.contains(index) && piece.type > -11) {
                     indices.add(index);
                  }

                  if(indices.size() >= count) {
                     for(int j = 0; j < indices.size(); ++j) {
                        int value = ((Integer)indices.get(j)).intValue();
                        if(value < this.pieces.size()) {
                           ((TPiece)this.pieces.get(value)).setType(type);
                        }
                     }

                     ++i;
                     break;
                  }
               }
            }
         }
      }
   }

   private boolean canSwapCells(int row1, int col1, int row2, int col2) {
      boolean result;
      // In free mode any swap is tried; in lane mode both cells must be in the play area. Only
      // grid entries are swapped and restored, while row/col stay as they are.
      if(!this.laneAlwaysTurns && this.laneTurnsLeft <= 0 || !this.isOutsidePlayArea(row1, col1) && !this.isOutsidePlayArea(row2, col2)) {
         TPiece first = this.pieceGrid[row1][col1];
         TPiece second = this.pieceGrid[row2][col2];
         this.pieceGrid[row1][col1] = second;
         this.pieceGrid[row2][col2] = first;
         result = this.hasMatches();
         this.pieceGrid[row1][col1] = first;
         this.pieceGrid[row2][col2] = second;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Same trial swap as canSwapCells, but with no lane rule, and it returns the groups found.
    */
   private ArrayList findSwapMatches(int row1, int col1, int row2, int col2) {
      TPiece first = this.pieceGrid[row1][col1];
      TPiece second = this.pieceGrid[row2][col2];
      this.pieceGrid[row1][col1] = second;
      this.pieceGrid[row2][col2] = first;
      ArrayList matches;
      if(this.hasMatches()) {
         matches = this.findMatches();
         this.pieceGrid[row1][col1] = first;
         this.pieceGrid[row2][col2] = second;
      } else {
         this.pieceGrid[row1][col1] = first;
         this.pieceGrid[row2][col2] = second;
         matches = null;
      }

      return matches;
   }

   @Override
   public final void showHint() {
      // Collects pieces from the groups of every possible neighbour swap and each special piece.
      // Then only active, visible, distinct pieces are kept.
      if(this.unlimitedHints || this.hintCount > 0) {
         AppBean.playSe("se_hint_%s");
         ArrayList candidates = new ArrayList();

         for(int row = this.rows - 1; row >= 0; --row) {
            for(int col = 0; col < this.columns; ++col) {
               if(row > 0) {
                  ArrayList matches = this.findSwapMatches(row, col, row - 1, col);
                  if(matches != null) {
                     for(ArrayList group : (ArrayList<ArrayList>)matches) {
                        for(TPiece piece : (ArrayList<TPiece>)group) {
                           candidates.add(piece);
                        }
                     }
                  }
               }

               if(row < this.rows - 1) {
                  ArrayList matches = this.findSwapMatches(row, col, row + 1, col);
                  if(matches != null) {
                     for(ArrayList group : (ArrayList<ArrayList>)matches) {
                        for(TPiece piece : (ArrayList<TPiece>)group) {
                           candidates.add(piece);
                        }
                     }
                  }
               }

               if(col > 0) {
                  ArrayList matches = this.findSwapMatches(row, col, row, col - 1);
                  if(matches != null) {
                     for(ArrayList group : (ArrayList<ArrayList>)matches) {
                        for(TPiece piece : (ArrayList<TPiece>)group) {
                           candidates.add(piece);
                        }
                     }
                  }
               }

               if(col < this.columns - 1) {
                  ArrayList matches = this.findSwapMatches(row, col, row, col + 1);
                  if(matches != null) {
                     for(ArrayList group : (ArrayList<ArrayList>)matches) {
                        for(TPiece piece : (ArrayList<TPiece>)group) {
                           candidates.add(piece);
                        }
                     }
                  }
               }

               TPiece piece = this.pieceGrid[row][col];
               if(piece != null && piece.type <= -11) {
                  candidates.add(piece);
               }
            }
         }

         final ArrayList hintPieces = this.filterVisiblePieces(candidates);
         if(hintPieces.size() > 0) {
            // A hint is used only when there is something to show; the pieces spin after 300 ms.
            // With no candidate the player is told there is no hint and the count is kept.
            if(!this.unlimitedHints) {
               --this.hintCount;
            }

            MyHelpers.handler.postDelayed(new Runnable() {
               public void run() {
                  ThreeMatchPuzzle.this.view.animateRotateWith(hintPieces, 0.3F, 0.0F, false);
               }
            }, 300L);
            return;
         }

         MyHelpers.notifyNoHint();
      }
   }

   static void snapActivePieces(ThreeMatchPuzzle puzzle) {
      int moved = 0;

      // Only active pieces are snapped. A redraw happens only if one of them was out of place.
      for(TPiece piece : (ArrayList<TPiece>)puzzle.pieces) {
         if(piece.active) {
            PointF position = puzzle.getPiecePosition(piece.row, piece.col);
            int changed;
            if(position.x == piece.getPosX() && position.y == piece.getPosY()) {
               changed = 0;
            } else {
               piece.setPosition(position);
               changed = 1;
            }

            moved = changed | moved;
         }
      }

      if(moved != 0) {
         puzzle.view.invalidateAll();
      }
   }

   @Override
   protected final Runnable getFinishAction() {
      // A next-stage action exists only while the quota is cleared and stages remain.
      return this.normaCleared && this.stageLevel < ThreeMatchPuzzleOptions.lastStage ? new ThreeMatchPuzzle$NextStage(this) : null;
   }

   static void startNextStage(ThreeMatchPuzzle puzzle) {
      int index = 0;
      int blockType = ThreeMatchPuzzleOptions.theme;
      puzzle.finished = false;
      puzzle.stopped = false;
      // The new stage starts in free mode: the lane stops, the overlays go back to free images,
      // and the move button is reset.
      puzzle.laneTurnsLeft = 0;
      puzzle.laneIdle = true;
      if(puzzle.boardOverlay != null && puzzle.boardOverlay.getResourceId() == Constant.laneOverlayImages[blockType]) {
         puzzle.modeFrame.loadResource(Constant.freeModeFrames[blockType]);
         puzzle.view.mergeDirtyOnly(puzzle.modeFrame.getBounds());
         puzzle.boardOverlay.loadResource(Constant.freeOverlayImages[blockType]);
         puzzle.view.mergeDirtyOnly(puzzle.boardOverlay.getBounds());
      }

      puzzle.moveButton.setActive(false);
      puzzle.moveButton.setChecked(false);
      ((ImageButton)MyHelpers.activity.findViewById(R.id.menu_button)).setEnabled(true);
      puzzle.bonusPieces.clear();
      // Overlay and mode frame are removed because startPlayAnimation adds them again. Lane pieces
      // go back to the pool so the redeal can fill the lane afresh.
      if(puzzle.boardOverlay != null) {
         puzzle.topObjects.remove(puzzle.boardOverlay);
         if(puzzle.modeFrame != null) {
            puzzle.textObjects.remove(puzzle.modeFrame);
         }

         for(TPiece[] rowPieces : puzzle.pieceGrid) {
            for(TPiece piece : rowPieces) {
               if(piece != null && puzzle.isOutsidePlayArea(piece.row, piece.col)) {
                  puzzle.pieceList.add(piece);
                  puzzle.pieces.remove(piece);
               }
            }
         }

         puzzle.view.invalidateAll();
      }

      // Only stage mode advances the level and reads its settings.
      if(puzzle.stageLevel > 0) {
         ++puzzle.stageLevel;
         ArrayList boardSize;
         if(puzzle.stageLevel < puzzle.stageBoardSizes.size()) {
            boardSize = (ArrayList)puzzle.stageBoardSizes.get(Integer.valueOf(puzzle.stageLevel));
         } else {
            boardSize = null;
         }

         // A configured board size can only grow the board, and a larger board gets a fresh piece
         // set, grid and cell size.
         if(boardSize != null && boardSize.size() > 0) {
            int columns = ((Integer)boardSize.get(0)).intValue();
            puzzle.columns = columns < puzzle.columns ? puzzle.columns : columns;
            int rows = ((Integer)boardSize.get(0)).intValue();
            puzzle.rows = rows < puzzle.rows ? puzzle.rows : rows;
            puzzle.pieces.clear();
            puzzle.superCreatePieces();
            puzzle.pieceGrid = (TPiece[][])Array.newInstance(TPiece.class, new int[]{puzzle.rows, puzzle.columns});
            puzzle.updateCardSize(puzzle.view.getWidth(), puzzle.view.getHeight());
         }

         Integer typeCount;
         if(puzzle.stageTypeCounts.containsKey(Integer.valueOf(puzzle.stageLevel))) {
            typeCount = (Integer)puzzle.stageTypeCounts.get(Integer.valueOf(puzzle.stageLevel));
         } else {
            typeCount = null;
         }

         if(typeCount != null) {
            puzzle.pieceTypeCount = typeCount.intValue();
            // The type count is capped by the number of marks. clearCounts and all marks and
            // digits are rebuilt, so each mark matches a count again.
            puzzle.pieceTypeCount = Math.min(puzzle.pieceTypeCount, puzzle.normaMarks.size());
            puzzle.clearCounts = new int[puzzle.pieceTypeCount];

            for(int i = 0; i < puzzle.normaMarks.size(); ++i) {
               TPieceMini mini = (TPieceMini)puzzle.normaMarks.get(i);
               puzzle.textObjects.remove(mini);
            }

            puzzle.normaMarks.clear();

            for(ImageObject object : (ArrayList<ImageObject>)puzzle.normaImages) {
               puzzle.textObjects.remove(object);
            }

            puzzle.normaImages.clear();
            puzzle.layoutNormaMarks();
         }

         if(ThreeMatchPuzzleOptions.countdown) {
            puzzle.timeLimit = ThreeMatchPuzzleOptions.stageTimeLimits[puzzle.stageLevel];
            puzzle.timeBar.setTotalSeconds(puzzle.timeLimit);
         }

         puzzle.updateDigits(puzzle.levelDigits, puzzle.stageLevel, ThreeMatchPuzzleOptions.levelFormat, "number/number_lv_%s.png");
         if(ThreeMatchPuzzleOptions.stageNormaTargets != null) {
            // The target comes from the table, or else the level plus normaBase: level 3 with base
            // 10 gives 13.
            puzzle.normaTarget = ThreeMatchPuzzleOptions.stageNormaTargets[puzzle.stageLevel];
         } else {
            puzzle.normaTarget = puzzle.stageLevel + ThreeMatchPuzzleOptions.normaBase;
         }

         puzzle.updateDigits(puzzle.stageNormaDigits, puzzle.normaTarget, ThreeMatchPuzzleOptions.normaTargetFormat, "number/number_lv_%s.png");
         puzzle.addTime(ThreeMatchPuzzleOptions.stageBonusSeconds[puzzle.stageLevel]);
         // Hints are topped up only while below the starting count, and the addition may take them
         // above it.
         if(puzzle.hintCount < ThreeMatchPuzzleOptions.startHintCount) {
            puzzle.hintCount += ThreeMatchPuzzleOptions.stageHintBonuses[puzzle.stageLevel];
         }

         puzzle.view.requestRedraw();
      }

      puzzle.normaCleared = false;

      for(int i = 0; i < puzzle.clearCounts.length; ++i) {
         puzzle.clearCounts[i] = 0;
      }

      // Counts reset and digits shown afresh before the timer restarts.
      puzzle.updateNormaInfo();
      puzzle.restartTimer();

      // Every dealt and pooled piece is rerolled within the new type count, so no type outside the
      // new quota range stays in play.
      for(int i = 0; i < puzzle.pieces.size(); ++i) {
         ((TPiece)puzzle.pieces.get(i)).setType(puzzle.random.nextInt(puzzle.pieceTypeCount));
      }

      for(; index < puzzle.pieceList.size(); ++index) {
         ((TPiece)puzzle.pieceList.get(index)).setType(puzzle.random.nextInt(puzzle.pieceTypeCount));
      }

      puzzle.resetBoard();
   }

   @Override
   protected final void resetPieceStates() {
      super.resetPieceStates();
      // A pending item is not cleared here, so a rolled item still appears after this reset.
      this.pendingFourBonus = false;
      this.pendingFiveBonus = false;
      this.pendingChainBonus = false;
      this.pendingScoreBonus = false;
   }

   /**
    * Quota state is saved only when a target is set, and the level only in stage mode; the count
    * of erased lane pieces, which ends lane clear, is always saved. restoreExtra reads missing
    * values as 0.
    */
   @Override
   protected final void saveExtra(Bundle bundle) {
      if(this.normaTarget > 0) {
         bundle.putSerializable("normaMark", this.normaMarks);
         bundle.putInt("numNorma", this.normaTarget);
         bundle.putInt("numNorma", this.normaTarget);
         bundle.putIntArray("countNormaList", this.clearCounts);
      }

      if(this.stageLevel > 0) {
         bundle.putInt("numStageLevel", this.stageLevel);
      }

      bundle.putInt("numOutsideErase", this.outsideEraseCount);
   }

   @Override
   protected final void restoreExtra(Bundle bundle) {
      // The target is read first because it decides whether the quota marks and counts are
      // restored.
      this.normaTarget = bundle.getInt("numNorma", 0);
      if(this.normaTarget > 0) {
         this.normaMarks = (ArrayList)bundle.getSerializable("normaMark");
         bundle.getFloat("textW");
         bundle.getFloat("textH");
         this.clearCounts = bundle.getIntArray("countNormaList");
      }

      this.stageLevel = bundle.getInt("numStageLevel", 0);
      this.outsideEraseCount = bundle.getInt("numOutsideErase", 0);
      // The lane stopped turning with the closed screen; as after a pause, resumeTimer turns it
      // again.
      this.laneIdle = true;
   }

   private void deselectPiece(TPiece piece) {
      // A piece is removed from selectedPieces and the loop is left at once, so the list is not
      // changed while it is still being iterated. A swapped piece is instead stopped and snapped
      // to its cell.
      for(Object selectedPiece : this.selectedPieces) {
         if(selectedPiece == piece) {
            piece.setSelected(false);
            this.selectedPieces.remove(piece);
            return;
         }
      }

      for(Object swappedPiece : this.swappedPieces) {
         if(swappedPiece == piece) {
            this.view.stopAnimationFor(piece);
            piece.setPosition(this.getPiecePosition(piece.row, piece.col));
            return;
         }
      }
   }

   private ArrayList findMatches() {
      ArrayList matches = new ArrayList();
      ArrayList run = new ArrayList();

      // Row pass. The working run list is cleared at each row; a run already added to matches is
      // replaced by a new list rather than cleared.
      for(TPiece[] rowPieces : this.pieceGrid) {
         run.clear();
         int runType = -1;

         for(TPiece piece : rowPieces) {
            if(piece != null) {
               int row = piece.row;
               int col = piece.col;
               if(!this.isHiddenRow(row)) {
                  // The -4x types, produced when a flag-2 special is swapped, set off their effect
                  // as a group of their own. They break the current run.
                  if(piece.type == -45) {
                     matches.add(this.collectSameColorPieces(piece));
                     run = new ArrayList();
                     runType = -1;
                     continue;
                  }

                  if(piece.type == -44) {
                     matches.add(this.filterVisiblePieces(this.collectSquareArea(piece)));
                     run = new ArrayList();
                     runType = -1;
                     continue;
                  }

                  if(piece.type == -41) {
                     matches.add(this.filterVisiblePieces(this.collectRowAndColumn(piece)));
                     run = new ArrayList();
                     runType = -1;
                     continue;
                  }

                  if(piece.type == -42) {
                     matches.add(this.filterVisiblePieces(this.collectRow(piece)));
                     run = new ArrayList();
                     runType = -1;
                     continue;
                  }

                  if(piece.type == -43) {
                     matches.add(this.filterVisiblePieces(this.collectColumn(piece)));
                     run = new ArrayList();
                     runType = -1;
                     continue;
                  }

                  if(piece.type == -46) {
                     matches.add(this.collectSingle(piece));
                     run = new ArrayList();
                     runType = -1;
                     continue;
                  }

                  if(piece.type == -48) {
                     matches.add(this.filterVisiblePieces(this.collectCross(piece)));
                     run = new ArrayList();
                     runType = -1;
                     continue;
                  }

                  if(piece.type == -49) {
                     matches.add(this.filterVisiblePieces(this.collectRandomLine(piece)));
                     run = new ArrayList();
                     runType = -1;
                     continue;
                  }

                  // runType −1 means no run is open, so the next piece starts one. Special types
                  // (−11 and lower) never grow a run in this pass.
                  if(runType < 0 && runType > -11) {
                     runType = piece.type;
                     run.add(piece);
                     continue;
                  }

                  if(piece.type == runType) {
                     if(piece.type <= -11) {
                        run.clear();
                        run.add(piece);
                        continue;
                     }

                     run.add(piece);
                     // A run that reaches 8 is cut off there. A row of 10 gives a group of 8 and a
                     // leftover of 2, which is too short.
                     if(run.size() >= 8) {
                        matches.add(run);
                        runType = -1;
                        run = new ArrayList();
                     }
                     continue;
                  }

                  // The piece that ends a run of 3 or more starts the next run.
                  if(run.size() >= 3) {
                     matches.add(run);
                     run = new ArrayList();
                  }

                  runType = piece.type;
                  run.clear();
                  run.add(piece);
                  continue;
               }
            }

            // An empty or hidden cell ends the run, which is kept only if it has 3 or more pieces.
            runType = -1;
            if(run.size() >= 3) {
               matches.add(run);
               run = new ArrayList();
            } else {
               run.clear();
            }
         }

         if(run.size() >= 3) {
            matches.add(run);
            run = new ArrayList();
         }
      }

      // Column pass: the same run rules, but without the special triggers, which the row pass
      // already handled.
      for(int col = 0; col < this.columns; ++col) {
         run.clear();
         int runType = -1;

         for(int row = 0; row < this.rows; ++row) {
            TPiece piece = this.pieceGrid[row][col];
            if(piece != null) {
               int pieceRow = piece.row;
               int pieceCol = piece.col;
               if(!this.isHiddenRow(pieceRow)) {
                  if(runType < 0 && runType > -11) {
                     runType = piece.type;
                     run.add(piece);
                     continue;
                  }

                  if(piece.type == runType) {
                     run.add(piece);
                     if(run.size() >= 8) {
                        matches.add(run);
                        runType = -1;
                        run = new ArrayList();
                     }
                     continue;
                  }

                  if(run.size() >= 3) {
                     matches.add(run);
                     run = new ArrayList();
                  }

                  runType = piece.type;
                  run.clear();
                  run.add(piece);
                  continue;
               }
            }

            runType = -1;
            if(run.size() >= 3) {
               matches.add(run);
               run = new ArrayList();
            } else {
               run.clear();
            }
         }

         if(run.size() >= 3) {
            matches.add(run);
            run = new ArrayList();
         }
      }

      String countMessage = "check erase count=" + matches.size();
      if(matches.size() > 0) {
         // Any group holding an inactive piece, one still moving or already erased, is dropped
         // whole. The loop runs backwards so removal does not shift groups not yet checked.
         for(int i = matches.size() - 1; i >= 0; --i) {
            ArrayList group = (ArrayList)matches.get(i);
            int j = group.size() - 1;

            while(j >= 0) {
               TPiece piece = (TPiece)group.get(j);
               if(piece.active) {
                  --j;
                  continue;
               }

               boolean active = piece.active;
               int row = piece.row;
               int col = piece.col;
               String detail = "check erase 除外=" + active + "," + this.isHiddenRow(row) + "row=" + piece.row + " col=" + piece.col;
               matches.remove(i);
               break;
            }
         }

         String fixedMessage = "fixed erase count=" + matches.size();
         // Returns null rather than an empty list when nothing is left.
         if(matches.size() > 0) {
            return matches;
         }
      }

      return null;
   }

   private void addLinkedPieces(ArrayList list, TPiece piece) {
      // The triggering piece is marked erased first. Each other special in the area then adds its
      // own area by recursion, and marking each one before it scans stops loops.
      piece.setType(-17);
      ArrayList linked = new ArrayList();

      for(int i = 0; i < list.size(); ++i) {
         TPiece other = (TPiece)list.get(i);
         if(!other.equals(piece) && other.type <= -11) {
            ArrayList targets = new ArrayList();
            if(other.type == -15) {
               targets = this.collectSameColorPieces(other);
            } else if(other.type == -14) {
               targets = this.collectSquareArea(other);
            } else if(other.type == -11) {
               targets = this.collectRowAndColumn(other);
            } else if(other.type == -12) {
               targets = this.collectRow(other);
            } else if(other.type == -13) {
               targets = this.collectColumn(other);
            } else if(other.type == -16) {
               targets = this.collectSingle(other);
            } else if(other.type == -18) {
               targets = this.collectCross(other);
            } else if(other.type == -19) {
               targets = this.collectRandomLine(other);
            } else if(other.type == -20) {
               targets = this.collectRowAndColumn(other);
            }

            if(targets != null) {
               linked.addAll(targets);
            }
         }
      }

      list.addAll(linked);
   }

   private ArrayList collectRowAndColumn(TPiece piece) {
      ArrayList list = new ArrayList();

      // Full row including lane cells, then the column without counting the piece's own cell
      // twice.
      for(int col = 0; col < this.columns; ++col) {
         if(this.pieceGrid[piece.row][col] != null) {
            list.add(this.pieceGrid[piece.row][col]);
         }
      }

      for(int row = 0; row < this.rows; ++row) {
         if(row != piece.row && this.pieceGrid[row][piece.col] != null) {
            list.add(this.pieceGrid[row][piece.col]);
         }
      }

      this.addLinkedPieces(list, piece);
      return list;
   }

   private ArrayList collectRow(TPiece piece) {
      ArrayList list = new ArrayList();

      for(int col = 0; col < this.columns; ++col) {
         if(this.pieceGrid[piece.row][col] != null) {
            list.add(this.pieceGrid[piece.row][col]);
         }
      }

      this.addLinkedPieces(list, piece);
      return list;
   }

   private ArrayList collectColumn(TPiece piece) {
      ArrayList list = new ArrayList();

      for(int row = 0; row < this.rows; ++row) {
         if(this.pieceGrid[row][piece.col] != null) {
            list.add(this.pieceGrid[row][piece.col]);
         }
      }

      this.addLinkedPieces(list, piece);
      return list;
   }

   private ArrayList collectDiagonal(TPiece piece) {
      int step = 0;
      ArrayList list = new ArrayList();
      // Only corner pieces get a diagonal, walked inward one row and one column per step. On an
      // 8×8 board from (0,0) it covers (0,0) to (6,6). A piece that is not on a corner gets an
      // empty list.
      if(piece.col == 0) {
         if(piece.row == 0) {
            for(; step < this.columns - 1 || step < this.rows - 1; ++step) {
               TPiece target = this.pieceGrid[piece.row + step][piece.col + step];
               if(target != null && target.active) {
                  list.add(target);
               }
            }

            return list;
         }

         if(piece.row == this.rows - 1) {
            for(; step < this.columns - 1 || step < this.rows - 1; ++step) {
               TPiece target = this.pieceGrid[piece.row - step][piece.col + step];
               if(target != null && target.active) {
                  list.add(target);
               }
            }

            return list;
         }
      } else if(piece.col == this.columns - 1) {
         if(piece.row == 0) {
            for(; step < this.columns - 1 || step < this.rows - 1; ++step) {
               TPiece target = this.pieceGrid[piece.row + step][piece.col - step];
               if(target != null && target.active) {
                  list.add(target);
               }
            }

            return list;
         }

         if(piece.row == this.rows - 1) {
            for(; step < this.columns - 1 || step < this.rows - 1; ++step) {
               TPiece target = this.pieceGrid[piece.row - step][piece.col - step];
               if(target != null && target.active) {
                  list.add(target);
               }
            }

            return list;
         }
      }

      return list;
   }

   private ArrayList collectSameColorPieces(TPiece piece) {
      int attempt = 0;
      int color;

      // pick a random color that is still present on the board
      search:
      while(true) {
         // After pieces.size() + 1 tries without finding a colour on the board, colour 0 is used.
         if(attempt > this.pieces.size()) {
            color = 0;
            break;
         }

         color = this.random.nextInt(this.pieceTypeCount);

         for(TPiece[] rowPieces : this.pieceGrid) {
            for(TPiece other : rowPieces) {
               if(other != null && other.type == color && other.active) {
                  break search;
               }
            }
         }

         ++attempt;
      }

      ArrayList list = new ArrayList();

      for(int row = 0; row < this.rows; ++row) {
         for(int col = 0; col < this.columns; ++col) {
            TPiece other = this.pieceGrid[row][col];
            if(other != null && other.type == color && other.active) {
               int otherRow = other.row;
               int otherCol = other.col;
               if(!this.isHiddenRow(otherRow)) {
                  list.add(other);
               }
            }
         }
      }

      // The triggering piece is added last, whatever its own type.
      list.add(piece);
      return list;
   }

   private ArrayList collectSquareArea(TPiece piece) {
      int rows = 2;
      ArrayList list = new ArrayList();
      int startCol = piece.col - 1;
      int startRow = piece.row - 1;
      int cols;
      // A 3×3 block clipped to the board. A piece at (0,0) covers rows 0–1 and columns 0–1, and a
      // piece in the last row or column gets only 2 rows or columns.
      if(startCol < 0) {
         cols = 2;
         startCol = 0;
      } else {
         cols = startCol >= this.columns - 2 ? 2 : 3;
      }

      if(startRow < 0) {
         startRow = 0;
      } else if(startRow < this.rows - 2) {
         rows = 3;
      }

      for(int row = startRow; row < startRow + rows; ++row) {
         for(int col = startCol; col < startCol + cols; ++col) {
            if(this.pieceGrid[row][col] != null) {
               list.add(this.pieceGrid[row][col]);
            }
         }
      }

      this.addLinkedPieces(list, piece);
      return list;
   }

   private ArrayList collectSingle(TPiece piece) {
      // In countdown games a time piece adds 10 seconds, also when it goes off as part of another
      // special's area.
      if(ThreeMatchPuzzleOptions.countdown) {
         this.addTime(10);
      }

      ArrayList list = new ArrayList();
      list.add(piece);
      return list;
   }

   /**
    * A plus shape of radius 1, clipped to the board. Like collectSingle, it adds 10 seconds when
    * the game counts down.
    */
   private ArrayList collectCross(TPiece piece) {
      if(ThreeMatchPuzzleOptions.countdown) {
         this.addTime(10);
      }

      ArrayList list = new ArrayList();

      for(int col = piece.col - 1; col <= piece.col + 1; ++col) {
         if(col >= 0 && col < this.columns && this.pieceGrid[piece.row][col] != null) {
            list.add(this.pieceGrid[piece.row][col]);
         }
      }

      for(int row = piece.row - 1; row <= piece.row + 1; ++row) {
         if(row >= 0 && row < this.rows && row != piece.row && this.pieceGrid[row][piece.col] != null) {
            list.add(this.pieceGrid[row][piece.col]);
         }
      }

      this.addLinkedPieces(list, piece);
      return list;
   }

   private ArrayList collectRandomLine(TPiece piece) {
      int[] weights = ThreeMatchPuzzleOptions.randomLineWeights;
      // The three weights pick row and column, column, or row. With {2,1,1}, rolls 0–1 give row
      // and column, 2 gives the column, and 3 gives the row.
      int roll = this.random.nextInt(weights[0] + weights[1] + weights[2]);
      ArrayList list;
      if(roll < weights[0]) {
         list = this.collectRowAndColumn(piece);
      } else {
         int first = weights[0];
         list = roll < weights[1] + first ? this.collectColumn(piece) : this.collectRow(piece);
      }

      return list;
   }

   protected final void cancelBonusTimer() {
      if(this.blinkTimer != null) {
         this.blinkTimer.cancel();
         this.blinkTimer = null;
      }
   }

   private void startBonusTimer() {
      // Starts only when bonus pieces exist and no timer runs. Every 150 ms it posts to the main
      // handler, which counts each piece's frame down and wraps to pieceTypeCount − 1: with 5
      // types this runs 4, 3, 2, 1, 0, 4.
      if(this.bonusPieces.size() != 0 && this.blinkTimer == null) {
         this.blinkTimer = new Timer();
         TimerTask task = new TimerTask() {
            public void run() {
               MyHelpers.handler.post(new Runnable() {
                  public void run() {
                     for(Object bonusPiece : ThreeMatchPuzzle.this.bonusPieces) {
                        TPiece piece = (TPiece)bonusPiece;
                        piece.frameCount = piece.frameCount > 0 ? piece.frameCount - 1 : ThreeMatchPuzzle.this.pieceTypeCount - 1;
                     }

                     ThreeMatchPuzzle.this.view.invalidateAll();
                  }
               });
            }
         };
         this.blinkTimer.schedule(task, 0L, 150L);
      }
   }

   protected final synchronized void turnLane() {
      int blockType = ThreeMatchPuzzleOptions.theme;
      if(!this.view.isNotReady()) {
         // The first call after setup only clears initialized. Later calls turn the lane only
         // outside a reshuffle and while in lane mode.
         if(this.initialized) {
            this.initialized = false;
         } else if(!this.reshuffling && (this.laneAlwaysTurns || this.laneTurnsLeft > 0)) {
            this.laneIdle = false;
            // The first turn after free mode switches both overlays to the lane images.
            if(this.boardOverlay != null && this.boardOverlay.getResourceId() == Constant.freeOverlayImages[blockType]) {
               this.modeFrame.loadResource(Constant.laneModeFrames[blockType]);
               this.view.mergeDirtyOnly(this.modeFrame.getBounds());
               this.boardOverlay.loadResource(Constant.laneOverlayImages[blockType]);
               this.view.mergeDirtyOnly(this.boardOverlay.getBounds());
               this.savedTimeMillis += System.currentTimeMillis() - this.lastTickMillis;
            }

            ArrayList movedPieces = new ArrayList();
            ArrayList targets = new ArrayList();
            TPiece spawned = null;
            int row = -1;

            for(TPiece[] rowPieces : this.pieceGrid) {
               ++row;
               int col = -1;

               for(TPiece piece : rowPieces) {
                  ++col;
                  // In spawning modes an empty cell at row 0, column 2 gets a new piece before the
                  // move, so it then moves on with the lane.
                  if(this.spawnsExtraPiece && row == 0 && piece == null && col == 2) {
                     piece = this.obtainPiece(false);
                     piece.active = true;
                     this.pieceGrid[row][col] = piece;
                     piece.row = row;
                     piece.col = col;
                     piece.setPosition(this.getPiecePosition(row, col));
                     spawned = piece;
                  }

                  // pieces on the outer lane move one cell around the board
                  if(piece != null && piece.active && this.isOutsidePlayArea(piece.row, piece.col)) {
                     int nextRow = piece.row;
                     int nextCol = piece.col;
                     // Clockwise: along the top row to the right, down the right column, along the
                     // bottom row to the left, and up the left column. On an 8×9 board, (0,7) goes
                     // to (1,7) and (8,0) to (7,0).
                     if(nextRow == 0 && nextCol < this.firstPlayColumn + this.playColumns) {
                        ++nextCol;
                     } else if(nextCol == this.firstPlayColumn + this.playColumns && nextRow < this.firstPlayRow + this.playRows) {
                        ++nextRow;
                     } else if(nextRow == this.firstPlayRow + this.playRows && nextCol > 0) {
                        --nextCol;
                     } else if(nextCol == 0 && nextRow > 0) {
                        --nextRow;
                     }

                     int[] next = new int[]{nextRow, nextCol};
                     PointF target = this.getPiecePosition(next[0], next[1]);
                     // Cells are emptied in this pass and filled in the next. A piece moving into
                     // a cell not yet visited is then neither overwritten nor moved twice.
                     this.pieceGrid[piece.row][piece.col] = null;
                     piece.row = next[0];
                     piece.col = next[1];
                     movedPieces.add(piece);
                     targets.add(target);
                  }
               }
            }

            if(movedPieces.size() > 0) {
               for(TPiece piece : (ArrayList<TPiece>)movedPieces) {
                  this.pieceGrid[piece.row][piece.col] = piece;
               }

               // The spawned piece is checked at its new cell, so the lane does not start with
               // three in a row.
               if(spawned != null) {
                  this.avoidTripleMatch(spawned);
               }

               this.view.postAction(new ThreeMatchPuzzle$LaneTurned(this, blockType));
               this.view.animateMoveDelayed(movedPieces, targets, 0.7F, 0.0F);
            }
         }
      }
   }

   @Override
   protected final void onDropInEnd() {
      super.onDropInEnd();
      // After the base class, the lane takes its first turn, which the initialized flag may
      // swallow.
      this.turnLane();
   }

   @Override
   public final void dispose() {
      super.dispose();
      if(this.boardOverlay != null) {
         this.boardOverlay.release();
      }
   }

   private void superCreatePieces() {
      // Lets startNextStage rebuild the piece set through the base class without this class's
      // frame and panel layout.
      super.createPieces();
   }
}
