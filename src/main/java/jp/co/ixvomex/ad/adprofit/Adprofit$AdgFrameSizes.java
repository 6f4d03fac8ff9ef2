/*
 * Maps each ADG frame size to its width and height: RECT to 300 by 250, SP to 320 by 50. Other
 * sizes give null.
 */
package jp.co.ixvomex.ad.adprofit;

import com.socdm.d.adgeneration.ADG;

import java.util.HashMap;

class Adprofit$AdgFrameSizes
  extends HashMap<ADG.AdFrameSize, Integer[]>
{
  Adprofit$AdgFrameSizes()
  {
    Integer[] size = { Integer.valueOf(300), Integer.valueOf(250) };
    put(ADG.AdFrameSize.RECT, size);
    size = new Integer[] { Integer.valueOf(320), Integer.valueOf(50) };
    put(ADG.AdFrameSize.SP, size);
  }
}
