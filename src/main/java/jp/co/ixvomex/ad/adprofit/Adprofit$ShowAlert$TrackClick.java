package jp.co.ixvomex.ad.adprofit;

import android.content.DialogInterface;

import com.google.android.gms.analytics.c;

/**
 * Button of the alert (the single button, or the negative one of two). It only passes its label to
 * tracker; the dialog closes itself.
 */
class Adprofit$ShowAlert$TrackClick
  implements DialogInterface.OnClickListener
{
  final Adprofit$ShowAlert alert;
  private final String label;

  Adprofit$ShowAlert$TrackClick(Adprofit$ShowAlert alert, String label)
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
