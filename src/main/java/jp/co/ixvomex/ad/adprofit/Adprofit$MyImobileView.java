package jp.co.ixvomex.ad.adprofit;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The group the i-mobile inline banner is shown in.
 */
class Adprofit$MyImobileView
  extends FrameLayout
{
  Adprofit$MyImobileView(Context context)
  {
    super(context);
  }
}
