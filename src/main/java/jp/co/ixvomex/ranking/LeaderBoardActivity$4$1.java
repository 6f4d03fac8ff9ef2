package jp.co.ixvomex.ranking;

class LeaderBoardActivity$4$1 implements Runnable { 
	LeaderBoardActivity$4$1(LeaderBoardActivity$4 parent) {
		parentListener = parent;
	}

	@Override
	public void run() {
		String url = "http://game-server.example/ranking/%s/%s/profile_edit/?dummy=%s&upload_image=done";
		url = String.format(url, parentListener.activity.language, parentListener.activity.userId, LeaderBoardActivity.currentTimestamp());
		parentListener.activity.loadUrl(url);
	}

	/**
	 * 親リスナーへのポインタ
	 */
	private final LeaderBoardActivity$4 parentListener;
}
