package jp.co.ixvomex.awapi;

/**
 * API 要求の結果を受け取るリスナー. 通信スレッドから呼ばれる.
 */
public interface AWapiOnRequestResultListener {

    /**
     * @param status HTTP ステータス (通信できなければ 0)
     * @param page 要求の番号
     */
    void onError(int status, int page);

    /**
     * @param status HTTP ステータス
     * @param response request なら HashMap、upload なら Boolean
     */
    void onResponse(int status, Object response);
}
