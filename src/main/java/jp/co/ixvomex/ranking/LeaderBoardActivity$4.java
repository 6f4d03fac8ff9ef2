package jp.co.ixvomex.ranking;

import jp.co.ixvomex.awapi.AWapiOnRequestResultListener;
import jp.co.ixvomex.solitaire.util.MyHelpers;

class LeaderBoardActivity$4 implements AWapiOnRequestResultListener {
    @Override
    public void onError(int status, int page) {
    	MyHelpers.showAlert(null, "upload error");
    }
    @Override
    public void onResponse(int status, Object response) {
    	onResponse(status, (Boolean) response);
    }
	public void onResponse(int status, Boolean response) {
		if (response) {
			MyHelpers.handler.post(new LeaderBoardActivity$4$1(this));
		} else {
			MyHelpers.showAlert(null, "upload error");
		}
	}

	LeaderBoardActivity$4(LeaderBoardActivity activity) {
		this.activity = activity;
	}

    /**
     * 外部クラスへのポインタ
     */
	final LeaderBoardActivity activity;
}
