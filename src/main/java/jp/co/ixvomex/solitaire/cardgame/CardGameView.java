/*
 * Draws a game board screen and its banner overlays on top of a base view. resizeGame loads a
 * backdrop into backBitmap. onSizeChanged narrows the usable width to a centred column that starts
 * at boardLeft. The draw methods paint the backdrop, the game layers and the overlay. Each
 * show...Banner method builds bitmaps into images, which layoutBanner or the later-stage path of
 * showStageBanner then positions over a full-view overlay before queueing a move together with a
 * finishing task. The game object is the lock shared by drawing and releaseImages, and
 * layoutBanner does nothing until releaseImages has cleared overlay.
 */
package jp.co.ixvomex.solitaire.cardgame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import jp.co.ixvomex.solitaire.R;
import jp.co.ixvomex.solitaire.common.Constant;
import jp.co.ixvomex.solitaire.common.GameOptions;
import jp.co.ixvomex.solitaire.games.CardGame;
import jp.co.ixvomex.solitaire.games.ThreeMatchModeSettings;
import jp.co.ixvomex.solitaire.games.ThreeMatchPuzzleOptions;
import jp.co.ixvomex.solitaire.util.MyHelpers;

public class CardGameView extends UIBaseView {

	public CardGameView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private final int[] menuButtonIcons = { R.drawable.game_menu_button_0, R.drawable.game_menu_button_1 };
	
	public boolean flagged = false;

	/**
	 * Chooses a backdrop for the current orientation, loads it into backBitmap and then hands over
	 * to the base class resize.
	 */
	@Override
    public final void resizeGame() {
        Context context = getContext();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        int[] backImages = Constant.backImages;
        // presetIndex starts as presetBackImage, and the branch below may replace it with
        // presetIndex from the options.
        int presetIndex = GameOptions.getInstance().presetBackImage;

        // When emptyIds matches backImages in length, landscape swaps in emptyIds. Otherwise
        // portrait uses presetBackImage and landscape uses presetIndex.
        if (Constant.emptyIds.length == backImages.length) {
            if (getWidth() > getHeight()) {
                backImages = Constant.emptyIds;
            }
        } else {
            if (getWidth() < getHeight()) {
                presetIndex = GameOptions.getInstance().presetBackImage;
            } else {
                presetIndex = GameOptions.getInstance().presetIndex;
            }
        }
        
        
        /* カスタムを選択している場合 */
        if (presetIndex >= backImages.length) {
            // An index at or past the preset count means a custom image saved in the app's private
            // files, with one file per orientation.
            FileInputStream fis = null;
            
            String fileName;
            if (getWidth() < getHeight()) {
                fileName = "my_back_p";
            } else {
                fileName = "my_back_l";
            }
            
            // The old backdrop is recycled before decoding, so a failed load leaves backBitmap
            // null rather than pointing at a recycled bitmap.
            if (backBitmap != null) {
                backBitmap.recycle();
                backBitmap = null;
            }
            try {
                fis = MyHelpers.getContext().openFileInput(fileName);
                // The options ask for RGB_565, which uses two bytes per pixel and has no alpha
                // channel.
                backBitmap = BitmapFactory.decodeStream(fis, null, options);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                    }
                }
            }
            if (backBitmap == null) {
                // 読み込みに失敗したら先頭のプリセット画像を使う
                presetIndex = 0;
            }
        }

        // When a custom image loads, presetIndex stays past the array, so this block is skipped
        // and the custom image is drawn at its decoded size without scaling.
        if (presetIndex < backImages.length) {
            backBitmap = BitmapFactory.decodeResource(context.getResources(), backImages[presetIndex], options);
            String.format("sizesize %d %d %d %d", (int)this.viewWidth, (int)this.viewHeight, backBitmap.getWidth(), backBitmap.getHeight());
            // Both axes end up using the width ratio. Example: a 540x960 image in a 1080-wide view
            // gets factor 2.0 and becomes 1080x1920, which can be taller or shorter than the view.
            float scaleWidth = ((float) getWidth() / (float) backBitmap.getWidth());
            float scaleHeight = ((float) getHeight() / (float) backBitmap.getHeight());
            Matrix matrix = new Matrix();
            scaleHeight = scaleWidth;    // 縦横同じ倍率で拡大する
            matrix.postScale(scaleWidth, scaleHeight);
            Bitmap newbmpImage = Bitmap.createBitmap(backBitmap, 0, 0, backBitmap.getWidth(), backBitmap.getHeight(),
                    matrix, true);
            // The unscaled source is recycled once the scaled copy exists, so backBitmap becomes
            // the only reference.
            backBitmap.recycle();
            backBitmap = newbmpImage;
            String.format("back image size %d %d", backBitmap.getWidth(), backBitmap.getHeight());
        }
        
        super.resizeGame();
    }

    /**
     * Centres the backdrop horizontally against the full width and vertically against viewHeight.
     * An image taller than the view gets a negative top, so equal parts are cut from both edges.
     * Paints black when no backdrop is loaded.
     */
    @Override
    protected final void drawBackground(Canvas canvas, Paint paint) {
        if (backBitmap != null) {
            canvas.drawBitmap(backBitmap, (getWidth() - backBitmap.getWidth()) / 2, (viewHeight - backBitmap.getHeight()) / 2f, paint);

        } else {
            canvas.drawColor(Color.BLACK);
        }
    }
    
    
    /**
     * Draws every game layer while holding the game's lock, so the lists cannot change partway
     * through a frame.
     */
    @Override
    protected final void drawContent(Canvas canvas, Paint paint) {
    	if (game != null) {
    		synchronized (game) {
    			// dirtyRect is read and cleared in one step under the lock. A null rect redraws
    			// everything; otherwise only objects whose bounds cross the rect are drawn.
    			Rect rect = dirtyRect;
    			dirtyRect = null;
    		
    			// Layers are painted in this order: top objects, pieces, text, time bar, bottom
    			// objects. Each later layer covers earlier ones where they overlap, whatever the
    			// list names suggest.
    			ArrayList<UIObject> items = game.topObjects;
	            int size = items.size();
	            for (int i = 0; i < size; i++) {
	                UIObject obj = items.get(i);
	                if (rect == null || obj.intersects(rect)) {
	                    obj.draw(canvas, paint);
	                }
	            }

	            ArrayList<TPiece> pieces = game.pieces;
	            size = pieces.size();
	            for (int i = 0; i < size; i++) {
	                TPiece piece = pieces.get(i);
	                // Piece slots may hold null, and those slots are skipped.
	                if (piece != null && (rect == null || piece.intersects(rect))) {
	                    piece.draw(canvas, paint);
	                }
	            }
	            
	            items = game.textObjects;
	            size = items.size();
	            for (int i = 0; i < size; i++) {
	                UIObject obj = items.get(i);
	                if (rect == null || obj.intersects(rect)) {
	                    obj.draw(canvas, paint);
	                }
	            }
	            
	            if (game.timeBar != null) {
	                if (rect == null || game.timeBar.intersects(rect)) {
	                    game.timeBar.draw(canvas, paint);
	                }
	            }
	            
	            items = game.bottomObjects;
	            size = items.size();
	            for (int i = 0; i < size; i++) {
	                UIObject obj = items.get(i);
	                if (rect == null || obj.intersects(rect)) {
	                    obj.draw(canvas, paint);
	                }
	            }
			}
		}
	}

	/**
	 * Draws the banner overlay and its images under the game lock, laying them out again whenever
	 * the view width has changed since the last layout.
	 */
	@Override
	protected final void drawOverlay(Canvas canvas, Paint paint) {
		if (overlay != null) {
			synchronized (game) {
				// lastWidth is set by layoutBanner and by the later-stage path, so this block runs
				// only after the width changes, for example on rotation.
				if (getWidth() != lastWidth) {
					lastWidth = getWidth();
					int height = getHeight() ;
					int sumHeight;
					int moveY;
					overlay.width = lastWidth;
					overlay.height = height;
					
					
					if (images.size() > 0) {
						UIObject first = images.get(0);
						UIObject last = images.get(images.size() - 1);
					
  						// sumHeight spans from the first item's top to the last item's bottom, and
  						// moveY becomes the shift that centres that span. Example: first at 100,
  						// last at 400 with height 100, view 1000: sumHeight is 400, moveY is 100 -
  						// 300 = -200, so every item moves down 200 and the first lands at 300.
  						sumHeight = (int)(last.getPosY() + last.height - first.getPosY());
						moveY = (height - sumHeight) / 2;
						moveY = (int) (first.getPosY() - moveY);
						
						for (UIObject item : images) {
  							// Horizontal centring here uses the full view width, not the boardLeft
  							// column.
  							item.setPosition((lastWidth - item.width) / 2, item.getPosY() - moveY);
  						}
					}
				}
				
				// The overlay is drawn first so the banner images land on top of it. Images are
				// filtered by dirtyRect like the game layers.
				overlay.draw(canvas, paint);

				if (images != null) {
  					for (UIObject item : images) {
  						if (dirtyRect == null || item.intersects(dirtyRect)) {
  							item.draw(canvas, paint);
  						}
  					}
  				}
			}
		}
    }
    
    /**
     * Shows a single success or failure image built at viewWidth; success uses the lane image when
     * the game type is 2. All three cases go through layoutBanner, so nothing appears while an
     * overlay already exists.
     */
    public final void showResultBanner(boolean isSucceeded, Runnable task) {
    	if (isSucceeded) {
    		if (ThreeMatchModeSettings.getInstance().getGameType() == 2) {
    			UIObject first = new ImageObject(R.drawable.game_banner_success_lane, getViewWidth());
    			images = new ArrayList<UIObject>();
    			images.add(first);
    			layoutBanner(task);
    		} else {
    	    	UIObject first = new ImageObject(R.drawable.game_banner_success, getViewWidth());
    	    	images = new ArrayList<UIObject>();
    	    	images.add(first);
    	    	layoutBanner(task);
    		}
    	} else {
    		UIObject first = new ImageObject(R.drawable.game_banner_failure, getViewWidth());
        	images = new ArrayList<UIObject>();
        	images.add(first);
        	layoutBanner(task);
    	}
    }

    
    /**
     * 
     * @param blockType ブロックのタイプ
     * @param stage ステージ
     * @param pieces 消すブロックの種類
     * @param target 目標数
     * @param task 終了後に実行するタスク
     */
    public final void showStageBanner(int blockType, int stage, int pieces, int target, Runnable task) {
    	// Game ids "2", "3" and "4" get a composed title banner, and any other id gets the stage
    	// telop. A composed banner draws the background and title into one bitmap, scales it to
    	// viewWidth and passes it to layoutBanner.
    	if (GameOptions.getInstance().currentGameId.equals("2")) {
    		int multiplyScale = 1;
			// Tablets double the width argument and every offset, so the title is drawn 100 down
			// instead of 50.
			if (CardGame.isTablet) {
				multiplyScale = 2;
			}
    		
    		ImageObject background = new ImageObject(R.drawable.game_banner_back, 320 * multiplyScale);
    		int width = background.bitmap.getWidth();
            int height = background.bitmap.getHeight();
       		ImageObject title = new ImageObject(R.drawable.game_banner_title_time, 320 * multiplyScale);

            // ARGB_4444 keeps an alpha channel at two bytes per pixel.
            Bitmap nb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
      		Canvas c = new Canvas(nb);
      		c.drawBitmap(background.bitmap, 0, 0, null);
      		c.drawBitmap(title.bitmap, 0, 50 * multiplyScale, null);
            background.release();
            title.release();		
      		
      		Matrix matrix = new Matrix();
      		// ratio maps the composed width onto viewWidth and is applied to both axes. Example:
      		// 640 wide into 1080 gives 1.6875.
      		float ratio = (float)getViewWidth() / (float)width;
            matrix.postScale(ratio, ratio);
      		Bitmap scaledBitmap = Bitmap.createBitmap(nb, 0, 0, width, height, matrix, true);
       		nb.recycle();
      		
       		UIObject first = new ImageObject(scaledBitmap);
       		// width and height are set by hand to the scaled bitmap's size.
       		first.height = (float)height * ratio;
       		first.width = (float)width * ratio;
       		
           	images = new ArrayList<UIObject>();
           	images.add(first);
           	layoutBanner(task);
    	} else if (GameOptions.getInstance().currentGameId.equals("3")) {
    		// Id "3" uses a fixed 640 width on every device, an ARGB_8888 canvas and a title
    		// offset of 100.
    		ImageObject background = new ImageObject(R.drawable.game_banner_back, 640f);
    		int width = background.bitmap.getWidth();
            int height = background.bitmap.getHeight();
       		ImageObject title = new ImageObject(R.drawable.game_banner_title_long, 640f);

            Bitmap nb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      		Canvas c = new Canvas(nb);
      		c.drawBitmap(background.bitmap, 0, 0, null);
      		c.drawBitmap(title.bitmap, 0, 100, null);
            background.release();
            title.release();		
      		
      		Matrix matrix = new Matrix();
      		float ratio = (float)getViewWidth() / (float)width;
            matrix.postScale(ratio, ratio);
      		Bitmap scaledBitmap = Bitmap.createBitmap(nb, 0, 0, width, height, matrix, true);
       		nb.recycle();
      		
       		UIObject first = new ImageObject(scaledBitmap);
       		first.height = (float)height * ratio;
       		first.width = (float)width * ratio;
       		
           	images = new ArrayList<UIObject>();
           	images.add(first);
           	layoutBanner(task);
    	} else if (GameOptions.getInstance().currentGameId.equals("4")) {
    		int multiplyScale = 1;
			if (CardGame.isTablet) {
				multiplyScale = 2;
			}
    		
    		// Same steps as id "2", with the lane title image.
    		ImageObject background = new ImageObject(R.drawable.game_banner_back, 320 * multiplyScale);
    		int width = background.bitmap.getWidth();
            int height = background.bitmap.getHeight();
       		ImageObject title = new ImageObject(R.drawable.game_banner_title_lane, 320 * multiplyScale);

            Bitmap nb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
      		Canvas c = new Canvas(nb);
      		c.drawBitmap(background.bitmap, 0, 0, null);
      		c.drawBitmap(title.bitmap, 0, 50 * multiplyScale, null);
            background.release();
            title.release();		
      		
      		Matrix matrix = new Matrix();
      		float ratio = (float)getViewWidth() / (float)width;
            matrix.postScale(ratio, ratio);
      		Bitmap scaledBitmap = Bitmap.createBitmap(nb, 0, 0, width, height, matrix, true);
       		nb.recycle();
      		
       		UIObject first = new ImageObject(scaledBitmap);
       		first.height = (float)height * ratio;
       		first.width = (float)width * ratio;
       		
           	images = new ArrayList<UIObject>();
           	images.add(first);
           	layoutBanner(task);
    	} else {
        	// Stage 1 goes through layoutBanner. Later stages reuse an existing overlay and center
        	// within the board column, which starts at boardLeft.
        	if (stage != 1) {
        		// When no overlay exists, creates a 1x1 placeholder sized to the board column and
        		// centred at boardLeft plus half of viewWidth.
        		if (overlay == null) {
        			Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
    	        	overlay = new ImageObject(bitmap);
    	        	overlay.setCenter(new PointF(boardLeft + getViewWidth() / 2, getHeight() / 2));
    				overlay.width = getViewWidth();
    	        	overlay.height = getHeight();
        		}
        		
        		// Recording the current width keeps drawOverlay from laying the images out again
        		// right away.
        		lastWidth = getWidth();
        		
        		
        		
            	// Items are stacked from y 0 with 10-pixel gaps, centred within the board column
            	// by adding boardLeft.
            	buildTelop(blockType, stage, pieces, target);
            	int width = getViewWidth();
            	int y = 0;
            	
            	for (UIObject item : images) {
            		item.setPosition(boardLeft + (width - item.width) / 2, y);
            		y += item.height + 10;
            		String.format("y=%d,h=%d", y, (int)item.height);
            	}
            	
            	
            	// 縦方向の中央に揃える
            	int viewHeight = getHeight();
            	// y ends 10 past the last item, so y - 10 is the stack height. Example: one
            	// 400-high item in a 1000-high view gives y 410 and moveY (1000 - 400) / 2 = 300.
            	int moveY = (viewHeight - (y - 10)) / 2;
            	
            	
            	ArrayList<PointF> points = new ArrayList<PointF>();
      
                // Each item is placed at its centred spot and that same point becomes its move
                // target, so the telop appears in place without sliding vertically.
                for (UIObject item : images) {
                    PointF pt = item.getPosition();
                    pt.y += moveY;
                    item.setPosition(item.getPosX(), pt.y);

                    points.add(pt);
                }

                if (task != null) {
                	// The task is queued in pendingActions before the move is queued.
                	pendingActions.add(task);
                }
              
                // Marks the overlay's bounds dirty, then queues the move of images toward points.
                this.mergeDirtyOnly(overlay.getBounds());
  				this.queueMoveAndWait(images, points);
    		} else {
    			// A stage-1 telop is instead positioned and animated by layoutBanner.
    			buildTelop(blockType, stage, pieces, target);    			
            	
            	layoutBanner(task);
    		}
    	}
    }
    
    
    /**
     * Composes a stage telop from a background, a title, a two-digit stage number, an "x" sign, a
     * two-digit target and one icon per piece type, then scales it to viewWidth. Offsets are in a
     * 320-wide layout and doubled on tablets.
     */
    private void buildTelop(int blockType, int stage, Integer pieces, int target) {
		int multiplyScale = 1;
		if (CardGame.isTablet) {
			multiplyScale = 2;
		}
		ImageObject background = new ImageObject(R.drawable.game_banner_back, 320 * multiplyScale);
		int width = background.bitmap.getWidth();
        int height = background.bitmap.getHeight();
		
		ImageObject designTitle = new ImageObject(R.drawable.game_banner_stage_title, 135 * multiplyScale);

        Bitmap nb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
  		Canvas c = new Canvas(nb);
  		
  		c.drawBitmap(background.bitmap, 0, 0, null);
  		c.drawBitmap(designTitle.bitmap, 94 * multiplyScale, 48 * multiplyScale, null);
  		
        background.release();
        designTitle.release();
  		
        // The digits come from /10 and %10, so stage 7 uses images _0 and _7. Only stages 0 to 99
        // map to one digit per image; 123 would ask for _12.
        ImageObject first = new ImageObject(String.format("number/number_level_telop_%d.png", (stage / 10)), 24 * multiplyScale);
        ImageObject second = new ImageObject(String.format("number/number_level_telop_%d.png", (stage % 10)), 24 * multiplyScale);

  		c.drawBitmap(first.bitmap, 179 * multiplyScale, 64 * multiplyScale, null);
  		c.drawBitmap(second.bitmap, 202 * multiplyScale, 64 * multiplyScale, null);

        first.release();
        second.release();

        // The target is split the same way. Example: 25 draws 2 at x 200 and 5 at x 213, after the
        // "x" at 181.
        ImageObject firstScore = new ImageObject(String.format("number/number_target_score_%d.png", (target / 10)), 12 * multiplyScale);
		ImageObject secondScore = new ImageObject(String.format("number/number_target_score_%d.png", (target % 10)), 12 * multiplyScale);
  		
  		c.drawBitmap(firstScore.bitmap, 200 * multiplyScale, 123 * multiplyScale, null);
  		c.drawBitmap(secondScore.bitmap, 213 * multiplyScale, 123 * multiplyScale, null);
  		
        firstScore.release();
        secondScore.release();

  		ImageObject targetX = new ImageObject(String.format("number/number_target_x.png"), 11 * multiplyScale);

  		c.drawBitmap(targetX.bitmap, 181 * multiplyScale, 123 * multiplyScale, null);
        
        targetX.release();
  		
  		// Icons form a grid four columns wide with a 20-pixel step. Example: i = 5 goes to column
  		// 1, row 1, at (114, 128) on a phone. TPiece.remapType picks the file number for each
  		// index, and tablets load a different file name.
  		for (int i = 0; i < pieces; i++) {  			
  			String iconPath;
  			if (CardGame.isTablet) {
				  iconPath = String.format("piece/block%d_%02d.png", blockType, TPiece.remapType(i));
				} else {
	  			iconPath = String.format("piece/block%d_%02d_target_active.png", blockType, TPiece.remapType(i));
				}
  			ImageObject info = new ImageObject(iconPath, 22 * multiplyScale);
  			c.drawBitmap(info.bitmap, 94 * multiplyScale + (i % 4) * 20 * multiplyScale, 108 * multiplyScale + (i / 4) * 20 * multiplyScale, null);
  			info.release();
  		}
  		
  		Matrix matrix = new Matrix();
  		float ratio = (float)getViewWidth() / (float)width;
        matrix.postScale(ratio, ratio);
  		Bitmap scaledBitmap = Bitmap.createBitmap(nb, 0, 0, width, height, matrix, true);
   		nb.recycle();
  		
   		UIObject obj = new ImageObject(scaledBitmap);
   		obj.height = (float)height * ratio;
   		obj.width = (float)width * ratio;
   		// The telop starts at the top of the board column; callers move it afterwards.
   		obj.setPosition(new PointF(boardLeft, 0));
   		
    	// images is replaced by a new one-item list holding the telop.
    	images = new ArrayList<UIObject>();
    	images.add(obj);
	}
    
	
	/**
	 * Works only when no overlay exists. Otherwise it returns at once and the task is not queued.
	 * It creates the overlay and stacks images with 10-pixel gaps, centred across the full width.
	 */
	private void layoutBanner(Runnable task) {
		if (overlay == null) {
			Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
			overlay = new ImageObject(bitmap);
			overlay.setCenter(new PointF(boardLeft + getViewWidth() / 2, getHeight() / 2));
			overlay.width = getViewWidth();
			overlay.height = getHeight();
        	
        	lastWidth = getWidth();
        	
        	
    		int width = getWidth();
        	int y = 0;
        	
        	for (UIObject item : images) {
        		item.setPosition((width - item.width) / 2, y);
        		y += item.height + 10;
        		String.format("y=%d,h=%d", y, (int)item.height);
        	}
        	
        	
        	// 画面の上から縦方向の中央まで移動させる
        	int viewHeight = getHeight() ;
        	// Same centring rule as the later-stage path: y - 10 is the stack height and moveY is
        	// the top gap.
        	int moveY = (viewHeight - (y - 10)) / 2;
        	
        	
        	ArrayList<PointF> points = new ArrayList<PointF>();
        	
            for (UIObject item : images) {
                PointF pt = item.getPosition();
                // Each item starts a full view height above its centred spot, so it slides down
                // into place. Example: view 1000 with one 300-high banner gives y 310, moveY 350
                // and a start at -650.
                item.setPosition(item.getPosX(), item.getPosY() + moveY - viewHeight);
                pt.y += moveY;                
                // The points collected here, built from getPosition plus moveY, are the targets
                // handed to queueMoveAndWait.
                points.add(pt);
            }

            if (task != null) {
            	pendingActions.add(task);
            }
          
            this.mergeDirtyOnly(overlay.getBounds());
			this.queueMoveAndWait(images, points);
		}
	}
	
	/**
	 * Composes the background and special title at width 640 on an ARGB_8888 canvas with the title
	 * 150 down, scales it to viewWidth and shows it through layoutBanner.
	 */
	public final void showSpecialBanner(Runnable task) {
		ImageObject background = new ImageObject(R.drawable.game_banner_back, 640f);
		int width = background.bitmap.getWidth();
        int height = background.bitmap.getHeight();
   		ImageObject title = new ImageObject(R.drawable.game_banner_special_title, 640f);

        Bitmap nb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
  		Canvas c = new Canvas(nb);
  		c.drawBitmap(background.bitmap, 0, 0, null);
  		c.drawBitmap(title.bitmap, 0, 150, null);
        background.release();
        title.release();		
  		
  		Matrix matrix = new Matrix();
  		float ratio = (float)getViewWidth() / (float)width;
        matrix.postScale(ratio, ratio);
  		Bitmap scaledBitmap = Bitmap.createBitmap(nb, 0, 0, width, height, matrix, true);
   		nb.recycle();
  		
   		UIObject first = new ImageObject(scaledBitmap);
   		first.height = (float)height * ratio;
   		first.width = (float)width * ratio;
   		
       	images = new ArrayList<UIObject>();
       	images.add(first);
       	layoutBanner(task);
	}
	
	
	

	/**
	 * Shows the end image at viewWidth through layoutBanner.
	 */
	public final void showEndBanner(Runnable task) {
		UIObject first = new ImageObject(R.drawable.game_banner_end, getViewWidth());
		images = new ArrayList<UIObject>();
    	images.add(first);
    	layoutBanner(task);
	}
    
    
    /**
     * Full-view placeholder drawn beneath the banner images. While it is non-null, layoutBanner
     * does nothing.
     */
    UIObject overlay;
    /**
     * Images of the current banner; each show method replaces the list.
     */
    ArrayList<UIObject> images;
    /**
     * View width at the last banner layout, compared against the current width in drawOverlay.
     */
    int lastWidth;
    
    
    /**
     * Runs only when game is non-null, under its lock, so drawOverlay cannot run in the middle.
     * Each field is nulled before its objects are released, then System.gc asks for a collection.
     */
    public final void releaseImages() {
    	if (game != null) {
    	synchronized (game) {

    	if (overlay != null) {
    		UIObject local = overlay;
    		this.overlay = null;
    		local.release();
    	}
    	
    	if (images != null) {
    		ArrayList<UIObject> local = images;
    		this.images = null;
    		for (UIObject item : local) {
    			item.release();
    		}
    	}
    	
    	System.gc();
    	}
    	}
    }
    
    
    /**
     * Current backdrop. resizeGame recycles it on the custom path, and releaseBack recycles it.
     */
    Bitmap backBitmap;
    
    @Override
    protected final void onSizeChanged() {
        // boardLeft is reset so a view that is no longer wide gets no offset.
        boardLeft = 0;
        
        ImageButton menuButton = (ImageButton)MyHelpers.activity.findViewById(R.id.menu_button);
        
        // The theme indexes menuButtonIcons, so it must be 0 or 1.
        menuButton.setImageResource(this.menuButtonIcons[ThreeMatchPuzzleOptions.theme]);
        
        
        // Width-to-height ratio of the view, before any narrowing.
        float scale = viewWidth / viewHeight;
        String.format("device wh scale=%f", scale);

        // Caps the usable width at 0.635 of the height and centers that column with boardLeft.
        // Example: 1200x1600 gives 0.75, so viewWidth becomes 1016 and boardLeft 92.
        if (scale > 0.635f) {
        	float tmpWidth = viewWidth;
        	this.viewWidth = (int) (viewHeight * 0.635f);
        	boardLeft = (int) ((tmpWidth - viewWidth) / 2);
        }
        
        if (menuButton != null) {
        	menuButton.setVisibility(View.VISIBLE);
        }
    }
    
    public final void releaseBack() {
    	// The field is cleared before the bitmap is recycled, so backBitmap never points at a
    	// recycled bitmap.
    	Bitmap localBitmap = backBitmap;
    	if (localBitmap != null) {
			backBitmap = null;
    		localBitmap.recycle();
    	}
    	// Also drops the banner overlay and images.
    	releaseImages();
    }

}
