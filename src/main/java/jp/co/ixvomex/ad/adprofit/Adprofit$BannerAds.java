package jp.co.ixvomex.ad.adprofit;

import android.view.ViewGroup;

import com.amazon.device.ads.AdLayout;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.inmobi.monetization.IMBanner;
import com.socdm.d.adgeneration.ADG;

import jp.co.voyagegroup.android.fluct.jar.FluctView;
import jp.co.yahoo.android.ads.YJAdView;
import jp.focas.adroute.AdrouteView;

/**
 * The live banner SDK objects of one generation: the set on screen (main) or the one loading
 * (secondary). clearBannerAds releases them.
 */
class Adprofit$BannerAds
{
  AdView adMobView;
  AdView adMob2View;
  PublisherAdView dfpView;
  Adprofit$MMAdRefreshHandler mmRefreshHandler;
  AdrouteView adrouteView;
  AdprofitIconAd asteriskIcon;
  ViewGroup asteriskContainer;
  AdprofitIconAd imobileIcon;
  AdprofitIconAd gameFeatIcon;
  AdprofitIconAd adLantisIcon;
  AdprofitIconAd nendIcon;
  IMBanner inMobiBanner;
  com.appvador.ad.AdView appVadorView;
  String imobileSpotId;
  FluctView fluctView;
  ADG adgView;
  YJAdView yjAdView;
  AdLayout amazonAdLayout;

  Adprofit$BannerAds()
  {
  }
}
