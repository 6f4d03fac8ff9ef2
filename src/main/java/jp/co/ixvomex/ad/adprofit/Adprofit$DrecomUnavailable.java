package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.view.ViewGroup;

class Adprofit$DrecomUnavailable
  implements Runnable
{
  final Adprofit owner_;
  private final Activity activity;
  private final ViewGroup container;

  Adprofit$DrecomUnavailable(Adprofit adprofit, Activity activity, ViewGroup container)
  {
    this.owner_ = adprofit;
    this.activity = activity;
    this.container = container;
  }
  
  @Override
  public void run()
  {
    Adprofit.markDrecomFailed(this.owner_);
    this.owner_.startAd(this.activity, this.container);
  }
}
