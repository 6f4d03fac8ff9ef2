/*
 * Shows an alert on the UI thread. When html is non-empty, the page goes to
 * Adprofit$AdprofitWebAlertDialog. Otherwise a native AlertDialog shows the message with one or
 * two buttons, and listener classes pass its display and clicks to tracker.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.app.AlertDialog;

class Adprofit$ShowAlert
  implements Runnable
{
  final Adprofit adprofit;
  private final Activity activity;
  private final String html;
  private final String message;
  private final String url;
  private final String positiveText;
  private final String negativeText;

  Adprofit$ShowAlert(Adprofit adprofit, Activity activity, String html, String message, String url, String positiveText, String negativeText)
  {
    this.adprofit = adprofit;
    this.activity = activity;
    this.html = html;
    this.message = message;
    this.url = url;
    this.positiveText = positiveText;
    this.negativeText = negativeText;
  }
  
  @Override
  public void run()
  {
    // Nothing is shown once the activity is finishing; html must not be null, and an empty string
    // selects the native dialog.
    if (!this.activity.isFinishing()) {
      if (this.html.length() > 0) {
        Adprofit$AdprofitWebAlertDialog.show(this.activity, this.html);
      } else {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle("");
        builder.setMessage(this.message);
        // There are two buttons only when url and both texts are present: the positive one opens
        // url and the negative one only tracks. Example: a null url with "OK" and "Cancel" gives a
        // single "OK" button that opens nothing.
        if ((this.url != null) && (this.positiveText != null) && (this.negativeText != null))
        {
          builder.setPositiveButton(this.positiveText, new Adprofit$ShowAlert$OpenClick(this, this.positiveText, this.url, this.activity));
          builder.setNegativeButton(this.negativeText, new Adprofit$ShowAlert$TrackClick(this, this.negativeText));
        }
        else
        {
          // Only a single button: whichever text was given
          String buttonText;
          if (this.positiveText != null) {
            buttonText = this.positiveText;
          } else {
            buttonText = this.negativeText;
          }
          builder.setPositiveButton(buttonText, new Adprofit$ShowAlert$TrackClick(this, buttonText));
        }
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new Adprofit$ShowAlert$AlertShown(this));
        dialog.show();
      }
    }
  }
}
