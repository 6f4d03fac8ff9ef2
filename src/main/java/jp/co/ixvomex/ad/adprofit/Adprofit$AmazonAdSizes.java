/*
 * Maps each Amazon banner size constant to a two-element array with width at index 0 and height at
 * index 1, e.g. SIZE_728x90 gives [728, 90]; a size not listed looks up as null.
 */
package jp.co.ixvomex.ad.adprofit;

import com.amazon.device.ads.AdSize;

import java.util.HashMap;

/**
 * Width and height for each Amazon banner size.
 */
class Adprofit$AmazonAdSizes
  extends HashMap<AdSize, Integer[]>
{
  Adprofit$AmazonAdSizes()
  {
    put(AdSize.SIZE_300x50, new Integer[] { Integer.valueOf(300), Integer.valueOf(50) });
    put(AdSize.SIZE_320x50, new Integer[] { Integer.valueOf(320), Integer.valueOf(50) });
    put(AdSize.SIZE_300x250, new Integer[] { Integer.valueOf(300), Integer.valueOf(250) });
    put(AdSize.SIZE_600x90, new Integer[] { Integer.valueOf(600), Integer.valueOf(90) });
    put(AdSize.SIZE_728x90, new Integer[] { Integer.valueOf(728), Integer.valueOf(90) });
    put(AdSize.SIZE_1024x50, new Integer[] { Integer.valueOf(1024), Integer.valueOf(50) });
  }
}
