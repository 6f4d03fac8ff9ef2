package jp.co.ixvomex.solitaire.activities;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import jp.co.ixvomex.solitaire.R;
import jp.co.ixvomex.solitaire.util.MyHelpers;

/**
 * High scores: the best MAX_COUNT results of each game type, kept in the default preferences as
 * "hiscore_<type>_count" and "hiscore_<type>_<index>" (index 0 is the best).
 */
public class HiScoreActivity extends SolitaireBaseActivity {
    private static final int MAX_COUNT = 5;
    /** Headings of game types 0, 1 and 2, as the result screen names them. */
    private static final int[] TYPE_LABELS = {R.string.nocombo_mode, R.string.score_mode, R.string.time_mode};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hiscore);

        ViewGroup list = (ViewGroup) findViewById(R.id.hiScoreList);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        for (int type = 0; type < TYPE_LABELS.length; type++) {
            TextView heading = new TextView(this);
            heading.setText(TYPE_LABELS[type]);
            heading.setTextSize(18);
            heading.setTextColor(Color.BLACK);
            heading.setPadding(0, 16, 0, 4);
            list.addView(heading);
            ArrayList<Float> scores = loadScores(prefs, type + "");
            for (int i = 0; i < scores.size(); i++) {
                TextView row = new TextView(this);
                row.setText(getString(R.string.hiscore_row, i + 1, format(type, scores.get(i))));
                row.setTextColor(Color.BLACK);
                list.addView(row);
            }
        }
    }

    /** Type 2 is a time in seconds, shown as m:ss.cc; the others are counts. */
    private static String format(int type, float value) {
        if (type == 2) {
            int hundredths = (int) (value * 100);
            return String.format(Locale.US, "%d:%02d.%02d", hundredths / 6000, hundredths / 100 % 60, hundredths % 100);
        }
        return String.valueOf((int) value);
    }

    private static ArrayList<Float> loadScores(SharedPreferences prefs, String type) {
        ArrayList<Float> scores = new ArrayList<Float>();
        int count = prefs.getInt("hiscore_" + type + "_count", 0);
        for (int i = 0; i < count; i++) {
            scores.add(prefs.getFloat("hiscore_" + type + "_" + i, 0));
        }
        return scores;
    }

    /**
     * Enters a result into the table of its game type.
     *
     * @param lowerIsBetter true where a smaller value ranks higher (times)
     * @return the rank reached, 1 to MAX_COUNT, or 0 when the value is not among the best; a value
     *         equal to a kept one ranks after it
     */
    public static int registerScore(String type, float value, boolean lowerIsBetter) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyHelpers.getContext());
        ArrayList<Float> scores = loadScores(prefs, type);
        int index = 0;
        while (index < scores.size()
                && (lowerIsBetter ? scores.get(index) <= value : scores.get(index) >= value)) {
            index++;
        }
        if (index >= MAX_COUNT) {
            return 0;
        }
        scores.add(index, value);
        if (scores.size() > MAX_COUNT) {
            scores.remove(MAX_COUNT);
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("hiscore_" + type + "_count", scores.size());
        for (int i = 0; i < scores.size(); i++) {
            editor.putFloat("hiscore_" + type + "_" + i, scores.get(i));
        }
        editor.commit();
        return index + 1;
    }
}
