// Stand-in for the Yahoo ad SDK error info.
package jp.co.yahoo.android.ads.data;

public class YJAdSdkErrorInfo {
    private final String message;

    public YJAdSdkErrorInfo(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
