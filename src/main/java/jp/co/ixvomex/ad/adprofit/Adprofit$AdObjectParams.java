package jp.co.ixvomex.ad.adprofit;

import java.lang.ref.WeakReference;

/**
 * Where the last ad was shown, for the rotation: the activity and the group, held weakly.
 */
class Adprofit$AdObjectParams
{
  WeakReference activityRef;
  WeakReference groupRef;

  Adprofit$AdObjectParams()
  {
  }
}
