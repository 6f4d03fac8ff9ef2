package jp.co.ixvomex.ranking;

import android.view.View;

class LeaderBoardActivity$2 implements Runnable {
	LeaderBoardActivity$2(LeaderBoardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.setLoadingVisibility(View.GONE);

		String url = String.format("http://game-server.example/ranking/%s/%s/%s/%s/first/", activity.language, activity.userId, APP_ID, activity.leaderBoardId);
		activity.loadUrl(url);
	}

	private final LeaderBoardActivity activity;
	private final static String APP_ID = "2";
}
