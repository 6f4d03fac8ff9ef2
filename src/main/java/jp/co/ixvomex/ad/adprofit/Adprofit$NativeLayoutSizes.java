package jp.co.ixvomex.ad.adprofit;

import java.util.HashMap;

/**
 * Width and height for each native ad layout: the layout name is adprofit_native_ad_<w>x<h>.
 */
class Adprofit$NativeLayoutSizes
  extends HashMap<String, Integer[]>
{
  Adprofit$NativeLayoutSizes()
  {
    put("adprofit_native_ad_320x50", new Integer[] { Integer.valueOf(320), Integer.valueOf(50) });
  }
}
