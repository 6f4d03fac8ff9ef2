/*
 * Composes and posts a tweet, first signing the user in through OAuth in the browser when no
 * access token is saved. Login state is only the token and secret kept in the "t4jdata"
 * preferences. startAuthentication builds the static twitter client and opens the authorization
 * URL; onNewIntent then trades the returned verifier on that same client for an access token,
 * stores it and recreates the screen. Posting builds a new client from the stored token through
 * getTwitter and runs on a background task behind a progress dialog that can't be cancelled. The
 * tweet button is enabled only while logged in and within 140 characters.
 */
package jp.co.ixvomex.solitaire.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import jp.co.ixvomex.solitaire.R;
import jp.co.ixvomex.solitaire.common.AppBean;
import jp.co.ixvomex.solitaire.util.MyHelpers;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

public class TwitterActivity extends SolitaireBaseActivity {
    /**
     * The same limit drives the counter text and the button-enable checks in onCreate and
     * onResume.
     */
    private final int maxTweetLength = 140;
    private Dialog progressDialog = null;
    private static String userName = null;
    /**
     * Assigned by startAuthentication and read by StartAuthenticationTask and onNewIntent.
     * twitter4j keeps the request token inside this instance, so the verifier has to be traded on
     * the same object that fetched it.
     */
    public static Twitter twitter;
    /**
     * Builds a new client on each call. The access token is attached only when both the token and
     * the secret are stored; otherwise the client carries just the consumer credentials.
     */
    public static Twitter getTwitter(Context context) {
        Twitter result = new TwitterFactory().getInstance();
        result.setOAuthConsumer("YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET");
        if (isLoggedIn(context)) {
            result.setOAuthAccessToken(loadAccessToken(context));
        }
        return result;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twitter);

        Intent intent = getIntent();
        String initText = intent.getStringExtra("tweetText");

        userNameView = (TextView)findViewById(R.id.twitter_username);
        logoutButton = (ImageButton)findViewById(R.id.twitter_logout_button);

        // 送信ボタンの作成
        tweetButton = (ImageButton)findViewById(R.id.twitter_send_button);
        tweetButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AppBean.playSe("se_ok_s_%s");

                // The text posted is the editor content at click time. On success, a toast shows
                // and the screen finishes. On failure, a toast shows and the screen stays open so
                // the user can retry. Either way, the progress dialog is dismissed.
                new AsyncTask<String, Void, Boolean>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        showDialog(DIALOG_PROGRESS);
                    }
                    @Override
                    protected Boolean doInBackground(String... text) {
                        boolean result = true;
                        try {
                            Twitter twitter = getTwitter(getApplicationContext());
                            twitter.updateStatus(text[0]);
                        } catch (TwitterException e) {
                            e.printStackTrace();
                            result = false;
                        }
                        return result;
                    }
                    @Override
                    protected void onPostExecute(Boolean result) {
                        if (result) {
                            Toast.makeText(TwitterActivity.this,
                                    getString(R.string.msg_tweet_success),
                                    Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(TwitterActivity.this,
                                    getString(R.string.msg_tweet_failure),
                                    Toast.LENGTH_SHORT).show();
                        }
                        dismissProgress();
                    }
                }.execute(tweetEditor.getText().toString());
            }
        });
        cancelButton = (ImageButton)findViewById(R.id.twitter_cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AppBean.playSe("se_ok_s_%s");
                finish();
            }
        });
        countView = (TextView)findViewById(R.id.twiiter_count_view);
        tweetEditor = (EditText)findViewById(R.id.twiiter_text_edit);
        tweetEditor.setText(initText);
        // Initial remaining count; for example, a 30-character initial text shows 110.
        countView.setText(String.valueOf(maxTweetLength - initText.length()));
        tweetEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (countView != null) {
                    // Remaining = 140 - length, counted in UTF-16 chars. For example, 150 chars
                    // gives -10 and the button is disabled; exactly 140 gives 0 and it stays
                    // enabled, while logged in.
                    int length = maxTweetLength - s.length();
                    if (length < 0 || !isLoggedIn(TwitterActivity.this)) {
                        tweetButton.setEnabled(false);
                    } else {
                        tweetButton.setEnabled(true);
                    }
                    countView.setText(String.valueOf(length));
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
             }
        });

        // With no token on first open, the browser login starts at once; onResume still runs and
        // leaves the tweet button disabled.
        if (!isLoggedIn(this)) {
            startAuthentication();
        }
    }
    TextView userNameView;
    @Override
    public void onResume() {
        super.onResume();
        // 認証済か確かめる
        SharedPreferences preference = getSharedPreferences("t4jdata", MODE_PRIVATE);
        userName = preference.getString("user_name", "");
        if (isLoggedIn(this)) {
            // ログアウトボタンにリスナ設定
            tweetButton.setEnabled(tweetEditor.length() <= maxTweetLength);
            userNameView.setText("@" + userName);
            logoutButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    AppBean.playSe("se_ok_s_%s");
                    MyHelpers.showConfirmDialog(getString(R.string.msg_logout_title), null, new Runnable() {
                        public void run() {
                            // 設定保存ファイル名 "t4jdata"
                            SharedPreferences preference = getSharedPreferences("t4jdata", MODE_PRIVATE);
                            SharedPreferences.Editor editor = preference.edit();
                            // プリファレンスからアクセストークンの削除
                            editor.remove("token");
                            editor.remove("token_secret");
                            editor.remove("user_name");
                            // commit writes synchronously, so the token is gone before the screen
                            // closes.
                            editor.commit();
                            // 画面を閉じる
                            finish();
                        }
                    });
                }
            });
        } else {
            tweetButton.setEnabled(false);
            logoutButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Twitter認証
                    startAuthentication();
                }
            });
        }
    }

    /**
     * The login callback proapp://yum_sushi (manifest intent filter) brings this screen back: the
     * verifier is traded for the access token, which is stored, and the screen is built anew.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The callback URI's oauth_verifier query parameter is passed to the token exchange.
        final Uri uri = intent.getData();
        new AsyncTask<Void, Void, AccessToken>() {
            @Override
            protected AccessToken doInBackground(Void... params) {
                try {
                    return twitter.getOAuthAccessToken(uri.getQueryParameter("oauth_verifier"));
                } catch (TwitterException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            @Override
            protected void onPostExecute(AccessToken token) {
                // A null token, returned when the exchange throws, leaves the stored data and the
                // screen as they are.
                if (token != null) {
                    getSharedPreferences("t4jdata", MODE_PRIVATE).edit().putString("token", token.getToken())
                            .putString("token_secret", token.getTokenSecret())
                            .putString("user_name", token.getScreenName()).commit();
                    // recreate runs onCreate and onResume again, and they now find the token and
                    // enable posting.
                    recreate();
                }
            }
        }.execute();
    }

    public final void startAuthentication() {
        // A fresh client is built each time, so any earlier request token is dropped.
        twitter = new TwitterFactory().getInstance();
        twitter.setOAuthConsumer("YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET");
        new StartAuthenticationTask(this).execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissProgress();
    }
    /**
     * アクセストークンをSharedPreferencesからロード.
     * @return AccessToken
     */
    private static AccessToken loadAccessToken(Context context) {
        // Returns null unless both the token and the secret are stored, so a half-written pair
        // counts as logged out.
        SharedPreferences preference = context.getSharedPreferences("t4jdata", MODE_PRIVATE);
        String token = preference.getString("token", null);
        String tokenSecret = preference.getString("token_secret", null);
        if (token != null && tokenSecret != null) {
            return new AccessToken(token, tokenSecret);
        } else {
            return null;
        }
    }
    private static boolean isLoggedIn(Context context) {
        return loadAccessToken(context) != null;
    }
    private static final int DIALOG_PROGRESS = 0;
    ImageButton logoutButton = null;
    ImageButton tweetButton = null;
    ImageButton cancelButton = null;
    TextView countView = null;
    EditText tweetEditor = null;

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only DIALOG_PROGRESS gets a ProgressDialog that back presses and outside taps can't
        // dismiss; other ids keep the superclass result.
        Dialog dialog = super.onCreateDialog(id);
        ProgressDialog progress;
        switch (id) {
        case DIALOG_PROGRESS:
            progress = new ProgressDialog(this);
            dialog = progress;
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            break;
        }
        return dialog;
    }
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        // Keeps the prepared dialog so dismissProgress can tell whether one is up.
        progressDialog = dialog;
    }
    /**
     * Does nothing unless the kept dialog is showing. onPause calls it so the dialog doesn't
     * outlive the visible screen, and the post task calls it after each attempt.
     */
    public final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            dismissDialog(DIALOG_PROGRESS);
            progressDialog = null;
        }
    }

    /**
     * Static nested task that holds the activity explicitly. In the background it fetches a
     * request token with the callback URL, then opens the returned authorization URL with an
     * ACTION_VIEW intent. A null URL, from a failed request, opens nothing.
     */
    public static class StartAuthenticationTask extends AsyncTask<Void, Void, String> {
        final TwitterActivity activity;

        public StartAuthenticationTask(TwitterActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            return fetchAuthorizationUrl();
        }

        @Override
        protected void onPostExecute(String url) {
            super.onPostExecute(url);
            if (url != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
            }
        }

        // リクエストトークンを取得して認証URLを返す
        private static String fetchAuthorizationUrl() {
            String url = null;
            try {
                // Reads the static twitter field, so startAuthentication must assign it before
                // executing this task.
                RequestToken requestToken = TwitterActivity.twitter.getOAuthRequestToken("proapp://yum_sushi");
                if (requestToken != null) {
                    url = requestToken.getAuthorizationURL();
                }
            } catch (TwitterException e) {
                e.printStackTrace();
            }
            return url;
        }
    }
}
