/*
 * Callback for a native ad's image: when the bitmap arrives, it puts the bitmap into the view
 * tagged "adImage" found under the group given at construction.
 */
package jp.co.ixvomex.ad.adprofit;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import jp.co.imobile.sdkads.android.g;

class Adprofit$MyImobileNativeAdListener$AdImageListener extends g
{
  final Adprofit$MyImobileNativeAdListener listener;
  private final ViewGroup group;
  
  Adprofit$MyImobileNativeAdListener$AdImageListener(Adprofit$MyImobileNativeAdListener listener, ViewGroup group)
  {
    this.listener = listener;
    this.group = group;
  }
  
  public void onNativeAdImageReciveCompleted(Bitmap bitmap)
  {
    ImageView imageView = (ImageView)this.group.findViewWithTag("adImage");
    // If there is no such view, the bitmap is dropped.
    if (imageView != null) {
      imageView.setImageBitmap(bitmap);
    }
  }
}
