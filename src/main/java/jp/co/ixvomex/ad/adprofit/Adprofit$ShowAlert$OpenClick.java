/*
 * Positive button of a two-button alert: it passes tracker the "Alert"/"Click" record with the
 * button's label, then opens url with an ACTION_VIEW intent started from the activity.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.analytics.c;

class Adprofit$ShowAlert$OpenClick
  implements DialogInterface.OnClickListener
{
  final Adprofit$ShowAlert alert;
  private final String label;
  private final String url;
  private final Activity activity;

  Adprofit$ShowAlert$OpenClick(Adprofit$ShowAlert alert, String label, String url, Activity activity)
  {
    this.alert = alert;
    this.label = label;
    this.url = url;
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    if (Adprofit.tracker != null) {
      Adprofit.tracker.a(new c().a("Alert").b("Click").c(this.label).a());
    }
    // Tracking comes first, so the click is recorded even if opening the page fails.
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.url));
    this.activity.startActivity(intent);
  }
}
