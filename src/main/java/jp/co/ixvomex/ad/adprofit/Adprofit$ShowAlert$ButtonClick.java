package jp.co.ixvomex.ad.adprofit;

import android.content.DialogInterface;

import com.google.android.gms.analytics.c;

/**
 * Button of the single-button alert. It passes whichever text the button shows to tracker.
 */
class Adprofit$ShowAlert$ButtonClick
  implements DialogInterface.OnClickListener
{
  final Adprofit$ShowAlert alert;
  private final String label;

  Adprofit$ShowAlert$ButtonClick(Adprofit$ShowAlert alert, String label)
  {
    this.alert = alert;
    this.label = label;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    if (Adprofit.tracker != null) {
      Adprofit.tracker.a(new c().a("Alert").b("Click").c(this.label).a());
    }
  }
}
