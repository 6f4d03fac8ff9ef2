package jp.co.ixvomex.ad.adprofit;

import android.content.DialogInterface;

import com.google.android.gms.analytics.c;

/**
 * Negative button of the two-button alert. It only passes its label to tracker; the dialog closes
 * itself.
 */
class Adprofit$ShowAlert$CancelClick
  implements DialogInterface.OnClickListener
{
  final Adprofit$ShowAlert alert;
  private final String label;

  Adprofit$ShowAlert$CancelClick(Adprofit$ShowAlert alert, String label)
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
