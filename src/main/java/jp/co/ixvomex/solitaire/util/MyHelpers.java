/*
 * Static helpers for the game and its screens. A screen registers itself through setActivity, and
 * most other helpers then read the stored context, either for resources and display metrics or for
 * the default shared preferences. Each preference write uses commit, so it returns only after the
 * write has finished. The reflection helpers look up public methods and call them later on the
 * main-thread handler, while dialogs are built on the activity's UI thread. The remaining helpers
 * handle rect unions, file extension checks and reading or writing bitmap files.
 */
package jp.co.ixvomex.solitaire.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

import jp.co.ixvomex.solitaire.R;
import jp.co.ixvomex.solitaire.common.Constant;

/**
 * Static helpers shared by the screens and the game. The base activity keeps activity, context
 * and rootView pointing at the screen in front; handler runs on the main thread.
 */
public final class MyHelpers {
    /**
     * Each setActivity call replaces it; showConfirmDialog reads it once and does nothing while it
     * is null.
     */
    public static Activity activity;
    /**
     * Holds the application context, not the activity, so it lives past a single screen; every
     * preference, resource and toast helper reads it.
     */
    public static Context context;
    public static View rootView;
    /**
     * Bound to the main looper when the class loads, so posted work runs on the UI thread
     * whichever thread posts it.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private MyHelpers() {
    }

    /**
     * Called by the base activity when a screen is created or comes to the front.
     */
    public static void setActivity(Activity current) {
        activity = current;
        context = current.getApplicationContext();
        rootView = current.getWindow().getDecorView();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Nothing to prepare beyond what the base activity sets.
     */
    public static void init() {
    }

    public static boolean isTablet() {
        // Before the first setActivity the context is null, and the device counts as a phone.
        if (context == null) {
            return false;
        }
        // A smallest width of at least 600 dp counts as a tablet: 600 gives true and 599 gives
        // false.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    private static DisplayMetrics getMetrics() {
        return context.getResources().getDisplayMetrics();
    }

    public static float getDensity() {
        return getMetrics().density;
    }

    public static int[] getScreenSize() {
        DisplayMetrics metrics = getMetrics();
        // widthPixels and heightPixels follow the current orientation, so the pair swaps when the
        // screen rotates.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static float getMasterVolume() {
        // Fixed at full volume; no preference is read.
        return 1.0f;
    }

    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    public static void putPreference(String key, int value) {
        // commit writes synchronously, and its boolean result is dropped here and in the three
        // writers below.
        getPreferences().edit().putInt(key, value).commit();
    }

    public static void putPreference(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).commit();
    }

    public static void putLong(String key, long value) {
        getPreferences().edit().putLong(key, value).commit();
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).commit();
    }

    /**
     * @return the JSON stored under key, or null when it is absent or unreadable
     */
    public static JSONObject loadJSONObject(String key) {
        String text = getPreferences().getString(key, null);
        // A missing key and malformed JSON both give null, so callers cannot tell the two apart.
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * @return the public method, or null when the target has none of that name and parameters
     */
    public static Method findMethod(Object target, String name, Class[] params) {
        try {
            // A null params array means no parameters. getMethod finds only public methods,
            // inherited ones included.
            return target.getClass().getMethod(name, params == null ? new Class[0] : params);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    public static Method getMethod(Object target, String name, Class[] params) {
        // Does the same lookup as findMethod under another name.
        return findMethod(target, name, params);
    }

    /**
     * Invokes method on target, without arguments, on the main thread after delaySec seconds.
     */
    public static void invokeLater(final Object target, final Method method, double delaySec) {
        // Converts the delay from seconds to milliseconds and truncates it: 0.25 gives 250 ms and
        // 0.0015 gives 1 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    method.setAccessible(true);
                    // invoke passes no arguments, so the method must take none. Any exception,
                    // including one thrown by the method itself, is printed and not rethrown.
                    method.invoke(target);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, (long) (delaySec * 1000));
    }

    /**
     * Shows a dialog on the screen in front; onOk, when given, runs on OK and adds a Cancel button.
     */
    public static void showConfirmDialog(final String title, final String message, final Runnable onOk) {
        // Captured once, so the dialog belongs to the screen in front at call time even if another
        // screen replaces it before the UI thread runs this.
        final Activity current = activity;
        if (current == null) {
            return;
        }
        current.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(current);
                builder.setTitle(title).setMessage(message);
                // Without onOk only an OK button is shown, and it just dismisses the dialog.
                if (onOk == null) {
                    builder.setPositiveButton(android.R.string.ok, null);
                } else {
                    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onOk.run();
                        }
                    });
                    builder.setNegativeButton(android.R.string.cancel, null);
                }
                builder.show();
            }
        });
    }

    public static void showAlert(String title, String message) {
        showConfirmDialog(title, message, null);
    }

    public static void setupWebView(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
    }

    public static void openReview(Activity from) {
        // Opens Constant.getMarketUrl() with a view intent started from the given activity.
        from.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.getMarketUrl())));
    }

    /**
     * Opens the mail composer for a support message.
     */
    public static void sendSupportMail(Activity from) {
        from.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@help.example")));
    }

    /**
     * @return a new rect covering both; either may be null, and two nulls give null
     */
    public static Rect unionRect(Rect first, Rect second) {
        if (first == null) {
            // Both inputs are copied, so the caller's rects never change. For example, (0,0,10,10)
            // and (5,5,20,20) give (0,0,20,20).
            return second == null ? null : new Rect(second);
        }
        Rect union = new Rect(first);
        if (second != null) {
            union.union(second);
        }
        return union;
    }

    public static void notifyNoHint() {
        // Uses the application context, so setActivity must have run first.
        Toast.makeText(getContext(), R.string.no_hint, Toast.LENGTH_SHORT).show();
    }

    public static boolean hasExtension(String path, String[] extensions) {
        // Case is ignored on both sides, so "A.PNG" matches ".png". An empty extensions array
        // gives false.
        String lower = path.toLowerCase();
        for (String extension : extensions) {
            if (lower.endsWith(extension.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    public static Bitmap loadBitmap(String path) {
        // decodeFile returns null when the file is missing or is not an image.
        return BitmapFactory.decodeFile(path);
    }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless and ignores the quality of 100. The stream closes on every path, and
            // a failed open, write or encode gives false.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
