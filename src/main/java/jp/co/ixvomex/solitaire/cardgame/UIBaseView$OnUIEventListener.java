package jp.co.ixvomex.solitaire.cardgame;

import java.util.ArrayList;

/**
 * Touch events that UIBaseView hands to the running game.
 */
public interface UIBaseView$OnUIEventListener {
    void onDoubleTap(TPiece piece);

    void onMultiTouch(TPiece piece);

    boolean onSingleTap(TPiece piece);

    boolean onSingleTapBack();

    void onLongPress(TPiece piece);

    boolean onDragStart(TPiece piece);

    boolean onDrop(ArrayList pieces, TPiece piece);

    void onDragCancel(TPiece piece);

    void onTouchStart();

    void onTouchEnd();

    /**
     * Click of an image button drawn on the board.
     */
    interface OnButtonClickListener {
        void onClicked(UIImageButton button);
    }
}
