package jp.co.ixvomex.solitaire.cardgame;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A checked button shows selectedImageId; otherwise it shows normalImageId when active and
 * alternateImageId when inactive. baseView must be set before any state change, because each one
 * flushes the button bounds.
 */
public class UIImageButton extends ImageObject {
    private int normalImageId;
    private boolean active2 = true;
    private int alternateImageId;
    private Runnable clickAction;
    private boolean checked;
    private int pressedImageId;
    private int selectedImageId;

    public UIImageButton(int imageId, int alternateImageId, int pressedImageId, int selectedImageId, 
            float scale, Runnable clickAction) {
        
        super(imageId, scale);
        this.normalImageId = imageId;
        this.alternateImageId = alternateImageId;
        this.pressedImageId = pressedImageId;
        this.selectedImageId = selectedImageId;
        this.clickAction = clickAction;
    }

    public UIImageButton(int imageId, int alternateImageId, int pressedImageId, int selectedImageId,
            float scale, final UIBaseView.OnUIEventListener.OnButtonClickListener listener) {
        this(imageId, alternateImageId, pressedImageId, selectedImageId, scale, (Runnable) null);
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
        int i = 0;
        active2 = flag;
        if (active2) {
            i = normalImageId;
        } else {
            i = alternateImageId;
        }            
        loadResource(checked ? selectedImageId : i);
        baseView.mergeDirtyAndFlush(getBounds());
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
        int i = 0;
        if (active2) {
            i = normalImageId;
        } else {
            i = alternateImageId;
        }
        loadResource(this.checked ? selectedImageId : i);
        baseView.mergeDirtyAndFlush(getBounds());
    }

    public final boolean getActive() {
        return active2;
    }

    public final boolean getChecked() {
        return checked;
    }

    /**
     * The image is restored before clickAction runs, so the action may change state afterwards. A
     * null action is skipped.
     */
    public void onClick() {
        int i = 0;
        if (active2) {
            i = normalImageId;
        } else {
            i = alternateImageId;
        }
        loadResource(checked ? selectedImageId : i);
        baseView.mergeDirtyAndFlush(getBounds());
        if (clickAction != null) {
            clickAction.run();
        }        
    }

    public void onPress() {
        loadResource(pressedImageId);
        baseView.mergeDirtyAndFlush(getBounds());
    }

    /**
     * Always returns to normalImageId, whatever the checked or active state.
     */
    public void onPressCancel() {
        loadResource(normalImageId);
        baseView.mergeDirtyAndFlush(getBounds());
    }
}
