/*
 * Image button that changes the picture ImageObject draws by calling loadResource with one of four
 * resource ids, then asks the shared baseView to redraw its bounds. setActive, setChecked and
 * onClick choose the same state image. onPress swaps in the pressed image, and onClick restores
 * the state image before running the click action.
 */
package jp.co.ixvomex.solitaire.cardgame;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A checked button shows checkedImageId; otherwise it shows activeImageId when active and
 * inactiveImageId when inactive. baseView must be set before any state change, because each one
 * flushes the button bounds.
 */
public class UIImageButton extends ImageObject {
    private int activeImageId;
    private boolean buttonActive = true;
    private int inactiveImageId;
    /**
     * Run at the end of onClick; when null, a click only restores the state image.
     */
    private Runnable clickAction;
    private boolean checked;
    private int pressedImageId;
    private int checkedImageId;

    public UIImageButton(int activeImageId, int inactiveImageId, int pressedImageId, int checkedImageId, 
            float targetWidth, Runnable clickAction) {
        
        // The button starts on activeImageId, which matches buttonActive starting true and checked
        // starting false.
        super(activeImageId, targetWidth);
        this.activeImageId = activeImageId;
        this.inactiveImageId = inactiveImageId;
        this.pressedImageId = pressedImageId;
        this.checkedImageId = checkedImageId;
        this.clickAction = clickAction;
    }

    public UIImageButton(int activeImageId, int inactiveImageId, int pressedImageId, int checkedImageId,
            float targetWidth, final UIBaseView.OnUIEventListener.OnButtonClickListener listener) {
        // Delegates with a null action and then wraps the listener, passing this button so that
        // one listener can tell several buttons apart.
        this(activeImageId, inactiveImageId, pressedImageId, checkedImageId, targetWidth, (Runnable) null);
        this.clickAction = new Runnable() {
            public void run() {
                listener.onClicked(UIImageButton.this);
            }
        };
    }

    @Override
    public final void draw(Canvas canvas, Paint paint) {
        super.draw(canvas, paint);
    }

    public final void setActive(boolean flag) {
        int imageId = 0;
        buttonActive = flag;
        if (buttonActive) {
            imageId = activeImageId;
        } else {
            imageId = inactiveImageId;
        }            
        // Checked takes priority: a checked, inactive button still shows checkedImageId.
        loadResource(checked ? checkedImageId : imageId);
        baseView.mergeDirtyAndFlush(getBounds());
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
        int imageId = 0;
        if (buttonActive) {
            imageId = activeImageId;
        } else {
            imageId = inactiveImageId;
        }
        loadResource(this.checked ? checkedImageId : imageId);
        baseView.mergeDirtyAndFlush(getBounds());
    }

    public final boolean getActive() {
        return buttonActive;
    }

    public final boolean getChecked() {
        return checked;
    }

    /**
     * Undoes the pressed image loaded by onPress, and loads the state image before the action
     * runs, so the action starts from the settled state.
     */
    public void onClick() {
        int imageId = 0;
        if (buttonActive) {
            imageId = activeImageId;
        } else {
            imageId = inactiveImageId;
        }
        loadResource(checked ? checkedImageId : imageId);
        baseView.mergeDirtyAndFlush(getBounds());
        if (clickAction != null) {
            clickAction.run();
        }        
    }

    /**
     * Shows the pressed image whatever the active or checked state; onClick or onPressCancel has
     * to follow to bring a state image back.
     */
    public void onPress() {
        loadResource(pressedImageId);
        baseView.mergeDirtyAndFlush(getBounds());
    }

    /**
     * Always returns to activeImageId, whatever the checked or active state.
     */
    public void onPressCancel() {
        loadResource(activeImageId);
        baseView.mergeDirtyAndFlush(getBounds());
    }
}
