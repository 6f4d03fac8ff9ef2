package jp.co.ixvomex.solitaire.cardgame;

import jp.co.ixvomex.solitaire.R;

/**
 * Resource id tables of the digit displays. View id tables start with the ones digit; image tables
 * are indexed by the digit 0-9.
 */
public class AppR {
    /** Score digits of the result screen. */
    public static final int[] scoreDigitViewIds = {
        R.id.score_digit_0, R.id.score_digit_1, R.id.score_digit_2,
        R.id.score_digit_3, R.id.score_digit_4, R.id.score_digit_5,
    };

    /** Digit pictures of the result screen. */
    public static final int[] digitImages = {
        R.drawable.result_digit_0, R.drawable.result_digit_1, R.drawable.result_digit_2,
        R.drawable.result_digit_3, R.drawable.result_digit_4, R.drawable.result_digit_5,
        R.drawable.result_digit_6, R.drawable.result_digit_7, R.drawable.result_digit_8,
        R.drawable.result_digit_9,
    };

    /** Digits of the plate counter. */
    public static final int[] labelIds = {
        R.id.counter_label_0, R.id.counter_label_1, R.id.counter_label_2, R.id.counter_label_3,
        R.id.counter_label_4, R.id.counter_label_5, R.id.counter_label_6, R.id.counter_label_7,
    };

    /** Digit pictures of the plate counter. */
    public static final int[] counterDigitImages = {
        R.drawable.counter_digit_0, R.drawable.counter_digit_1, R.drawable.counter_digit_2,
        R.drawable.counter_digit_3, R.drawable.counter_digit_4, R.drawable.counter_digit_5,
        R.drawable.counter_digit_6, R.drawable.counter_digit_7, R.drawable.counter_digit_8,
        R.drawable.counter_digit_9,
    };
}
