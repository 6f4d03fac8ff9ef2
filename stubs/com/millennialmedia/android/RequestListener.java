// Stand-in for the Millennial Media SDK request listener and its empty base implementation.
package com.millennialmedia.android;

public interface RequestListener {
    void MMAdOverlayLaunched(MMAd ad);

    void MMAdRequestIsCaching(MMAd ad);

    void requestCompleted(MMAd ad);

    void requestFailed(MMAd ad, MMException exception);

    class RequestListenerImpl implements RequestListener {
        public void MMAdOverlayLaunched(MMAd ad) {
        }

        public void MMAdRequestIsCaching(MMAd ad) {
        }

        public void requestCompleted(MMAd ad) {
        }

        public void requestFailed(MMAd ad, MMException exception) {
        }
    }
}
