package jp.co.ixvomex.solitaire.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import twitter4j.TwitterException;
import twitter4j.auth.RequestToken;

/**
 * Fetches a request token off the main thread and opens the authorization URL in an external
 * viewer.
 */
public class TwitterActivity$StartAuthenticationTask extends AsyncTask<Void, Void, String> {
    final TwitterActivity activity;

    public TwitterActivity$StartAuthenticationTask(TwitterActivity _act) {
        activity = _act;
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
        // When fetching fails, url stays null and nothing is opened.
        if (url != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        }
    }

    // リクエストトークンを取得して認証URLを返す
    private static String fetchAuthorizationUrl() {
        String url = null;
        try {
            // Uses the static client prepared by startAuthentication. The string is the callback
            // URI handed to the OAuth request.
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
