package jp.co.ixvomex.ranking;

class LeaderBoardActivity$3 implements Runnable {
	LeaderBoardActivity$3(LeaderBoardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String leaderBoardId_param = (String) activity.pendingParams.get("leaderBoardId");
		String score = (String) activity.pendingParams.get("score");
		activity.pendingParams = null;
		String url = activity.buildUrl(leaderBoardId_param, score);
		activity.loadUrl(url); 
	}
	private final LeaderBoardActivity activity;
}
