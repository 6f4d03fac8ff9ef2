/*
 * Handler that reloads an MMAdView every refreshSeconds by sending itself message 1. startRefresh
 * queues the first message, each handled message calls getAd and queues the next, and stopRefresh
 * removes pending ones. Once the view has been collected no further message is queued, so the
 * chain ends on its own.
 */
package jp.co.ixvomex.ad.adprofit;

import android.os.Handler;
import android.os.Message;

import com.millennialmedia.android.MMAdView;

import java.lang.ref.WeakReference;

class Adprofit$MMAdRefreshHandler extends Handler
{

    public Adprofit$MMAdRefreshHandler(Adprofit adprofit, MMAdView view, int refreshSeconds)
    {
        super();
        this.adprofit = adprofit;
        viewRef = new WeakReference(view);
        this.refreshSeconds = refreshSeconds;
    }

    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 1:
            // Reload the ad and schedule the next refresh while the view is alive.
            if(viewRef != null)
            {
                MMAdView mmadview = (MMAdView)viewRef.get();
                if(mmadview != null)
                {
                    mmadview.getAd();
                    // The delay is in milliseconds, so with refreshSeconds of 30 the next reload
                    // is queued 30000 ms later.
                    sendEmptyMessageDelayed(1, refreshSeconds * 1000);
                }
            }
            break;
        default:
            break;
        }
    }

    public final void startRefresh()
    {
        sendEmptyMessageDelayed(1, refreshSeconds * 1000);
    }

    public final void stopRefresh()
    {
        removeMessages(1);
    }

    final Adprofit adprofit;
    private int refreshSeconds;
    private WeakReference viewRef;
}
