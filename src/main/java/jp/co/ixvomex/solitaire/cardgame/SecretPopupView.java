package jp.co.ixvomex.solitaire.cardgame;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import jp.co.ixvomex.solitaire.common.AppBean;

/**
 * Secret popup of the collection detail screen: shows the picture piece/<key>.png with the secret
 * sound, then the result sound once the picture is revealed.
 */
public class SecretPopupView extends ImageView {
    private static final long REVEAL_MILLIS = 1000;

    private final Runnable reveal = new Runnable() {
        @Override
        public void run() {
            setPressed(false);
            AppBean.playSe("se_secret_anime_result");
        }
    };

    public SecretPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the secret picture of key, pressed until it is revealed. */
    public void onSecret(String key) {
        try {
            InputStream in = getContext().getAssets().open("piece/" + key + ".png");
            try {
                setImageBitmap(BitmapFactory.decodeStream(in));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            setImageDrawable(null);
        }
        setPressed(true);
        AppBean.playSe("se_secret_anime");
        postDelayed(reveal, REVEAL_MILLIS);
    }

    /** Ends the reveal when the popup closes. */
    public void releasePressedButton() {
        removeCallbacks(reveal);
        setPressed(false);
    }
}
