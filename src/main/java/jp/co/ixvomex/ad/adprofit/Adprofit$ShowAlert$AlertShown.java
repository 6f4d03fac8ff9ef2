/*
 * When the alert dialog appears, it passes tracker a record built from "Alert", "Imp" and an empty
 * label; nothing is sent while tracker is null.
 */
package jp.co.ixvomex.ad.adprofit;

import android.content.DialogInterface;

import com.google.android.gms.analytics.c;

class Adprofit$ShowAlert$AlertShown
  implements DialogInterface.OnShowListener
{
  final Adprofit$ShowAlert alert;

  Adprofit$ShowAlert$AlertShown(Adprofit$ShowAlert alert)
  {
    this.alert = alert;
  }
  
  @Override
  public void onShow(DialogInterface dialog)
  {
    if (Adprofit.tracker != null) {
      Adprofit.tracker.a(new c().a("Alert").b("Imp").c("").a());
    }
  }
}
