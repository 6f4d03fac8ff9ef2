// Stand-in for the GameFeat SDK popup listener holder (obfuscated names): the listener is the nested interface a.
package jp.basicinc.gamefeat.android.sdk.view;

public class b {
    public interface a {
        void onViewSuccess();

        void onViewError();

        void onDismiss();

        void onClickFinished();

        void onClickClosed();
    }
}
