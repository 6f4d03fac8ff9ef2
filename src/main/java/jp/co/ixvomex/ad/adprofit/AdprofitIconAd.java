/*
 * Manages icon ads from several ad SDKs for one activity, which is held through a weak reference.
 * Each network has a setup step that stores string values in the shared settings map. A load or
 * show step then reads those values back and builds the SDK object, and for some networks an add
 * step binds views supplied by the caller to that object. The Asterisk path fills registered
 * LinearLayout wrappers by index, and its URL opener sends affiliate links to offer-wall
 * activities or to the browser. pause, resume and clear act on whichever SDK objects exist, and
 * one-shot ready and failed callbacks report the first load result.
 */
package jp.co.ixvomex.ad.adprofit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amoad.amoadsdk.AMoAdSdkWallActivity;
import com.tapjoy.TapjoyConnect;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import jp.adlantis.android.AdlantisIconView;
import jp.adlantis.android.an;
import jp.adlantis.android.cc;
import jp.adlantis.android.r;
import jp.basicinc.gamefeat.android.sdk.a.b;
import jp.basicinc.gamefeat.android.sdk.view.GameFeatIconView;
import jp.co.imobile.sdkads.android.c;
import jp.co.imobile.sdkads.android.e;
import jp.co.imobile.sdkads.android.g;
import jp.co.ixvomex.ad.util.MyHelpers;
import jp.maru.mrd.IconCell;
import jp.maru.mrd.n;
import jp.maru.mrd.o;
import jp.maru.mrd.p;
import jp.maru.mrd.z;

import net.adcrops.sdk.activity.AdcViewListActivity;
import net.adcrops.sdk.b_2;
import net.nend.android.NendAdIconView;
import net.nend.android.ab;
import net.nend.android.ad;
import net.nend.android.ae;
import net.nend.android.af;
import net.nend.android.cj;

public class AdprofitIconAd
{
	/**
	 * Every value is stored as a String, including numbers and booleans, and the load steps parse
	 * them back with Integer.valueOf or Boolean.valueOf.
	 */
	HashMap settings = new HashMap();

	/**
	 * Every use calls get() again and skips the work when the activity has been collected.
	 */
	WeakReference activityRef;

	private Adprofit adprofit;

	/**
	 * Given to the p loader and used for the resources of BitmapDrawable frames.
	 */
	Context context;

	public AdprofitIconAd(Activity activity, Context context) {
		activityRef = new WeakReference(activity);
		this.context = context;
	}

	/**
	 * loadAsterisk creates this on the UI thread, and both loadAsterisk and clear reset it to
	 * null. While it is null, addIconView ignores IconCell and LinearLayout views.
	 */
	p iconLoader;
	/**
	 * The next index handed out by addIconView, raised by one per IconCell or LinearLayout added.
	 * clear loops from 0 to iconIndex - 1.
	 */
	private int iconIndex;

	/**
	 * Holds LinearLayout wrappers in the order they were added, with children tagged iconImage and
	 * title. MyIconHandler and the animation methods find a wrapper by its list position.
	 */
	ArrayList iconLayouts;

	public final void setupAsterisk(String mediaCode, int interval) {
		settings.put("Asterisk.mediaCode", mediaCode);
		settings.put("Asterisk.interval", "" + interval);
	}

	public final void loadAsterisk() {
		// Resets the index and wrapper list and calls b() on any previous loader before it is
		// dropped.
		iconIndex = 0;
		if (iconLoader != null) {
			iconLoader.b();
		}
		iconLoader = null;
		iconLayouts = null;
		
		// When an Asterisk.url entry exists, addIconView shows an AdprofitMyCorpAd in a WebView
		// instead, so no loader is built.
		String url = (String)settings.get("Asterisk.url");
		if (url != null) {
			return;
		}
		
		final String mediaCode = (String)settings.get("Asterisk.mediaCode");
		// setupAsterisk must run first, because Integer.valueOf on a missing interval throws
		// NumberFormatException.
		final int interval = Integer.valueOf((String)settings.get("Asterisk.interval")).intValue();
		// The loader is built later, on the UI thread, so iconLoader stays null until that
		// Runnable runs. Views added before then are ignored.
		Activity activity = (Activity)activityRef.get();
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					iconLoader = new p(mediaCode, context);
					// The loader receives a MyURLOpener, whose a(String) routes the affiliate
					// URLs, and then the interval.
					iconLoader.a(new MyURLOpener());
					iconLoader.a(interval);
				}
			});
		}
	}
	
	/**
	 * A new instance replaces this one for each WebView added while Asterisk.url exists.
	 */
	private AdprofitMyCorpAd myCorpAd;
	
	/**
	 * A WebView gets the MyCorp ad when Asterisk.url exists. Otherwise, once the loader exists, an
	 * IconCell or a LinearLayout is registered under the next index. Any other view type is
	 * ignored.
	 */
	public final void addIconView(View iconView)
	{
		String myCorpUrl = (String)settings.get("Asterisk.url");
		if (myCorpUrl != null)
		{
			if (iconView instanceof WebView)
			{
				Activity activity = (Activity)activityRef.get();
				if (activity != null)
				{
					WebView webView = (WebView)iconView;
					
					myCorpAd = new AdprofitMyCorpAd(myCorpUrl);
					myCorpAd.show(activity, webView);
				}
			}
		}
		else if (iconLoader != null)
		{
			String message = "MrdIconAd add icon index=" + iconIndex;

			// An IconCell is given the loader directly and is not put in iconLayouts, so it uses
			// up an index without taking a list slot.
			if (iconView instanceof IconCell)
			{
				iconLoader.a(Integer.valueOf(iconIndex), new MyIconHandler());

				((IconCell)iconView).a(iconLoader);
				iconIndex += 1;
			}
			else if (iconView instanceof LinearLayout)
			{
				LinearLayout iconWrapper = (LinearLayout)iconView;
	
				// The index is copied into a final local so each click listener keeps its own
				// wrapper's index and not the later value of iconIndex.
				final int index = iconIndex;
				iconWrapper.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						MrdBrowserLauncher browserLauncher = new MrdBrowserLauncher();
						z openURL = new MyURLOpener();
						browserLauncher.openIconLink(view, iconLoader, Integer.valueOf(index), openURL);
					}
				});
				
				// The list is created on first use. MyIconHandler reads the wrapper at the list
				// position equal to the loader's index.
				if (iconLayouts == null) {
					iconLayouts = new ArrayList();
				}
				iconLayouts.add(iconWrapper);
				
				// The index goes to the loader once on its own and then again with a new
				// MyIconHandler.
				iconLoader.a(Integer.valueOf(iconIndex));
	
				iconLoader.a(Integer.valueOf(iconIndex), new MyIconHandler());
				
				iconIndex += 1;
			}
		}
	}

	/**
	 * Handles the loader's o callbacks, each carrying an Integer index. a(Object, n) draws content
	 * and fires the ready callback, while b(Object) fires the failed one.
	 */
	private class MyIconHandler implements o {
		public final void a(Object index) {
			String message = "MyIconHandler iconLoaderClearContent index=" + ((Integer)index).toString();
		}

		/**
		 * Moves to the UI thread, fills the wrapper at the index's list position with an image and
		 * a title, then runs the ready callback once.
		 */
		public final void a(Object index, final n iconContent) {
			final Integer loaderIndex = (Integer)index;
			String message = "MyIconHandler iconLoaderDidReceiveContent index=" + loaderIndex.toString() + " iconContent=" + iconContent.toString();
			
			Activity activity = (Activity)activityRef.get();
			if (activity == null) return;

			// The ready callback runs even when no wrapper is listed for this index, as for
			// IconCell views.
			activity.runOnUiThread(new Runnable() {
				public void run() {
					// Takes the same lock as b and the resume timeout. Each of these paths clears
					// both callbacks, so at most one of ready or failed runs.
					synchronized (AdprofitIconAd.this) {
						if (iconLayouts != null) {
							if (iconLayouts.size() > 0) {
								// An index past the end of the wrapper list draws nothing.
								if (loaderIndex.intValue() < iconLayouts.size()) {
									LinearLayout wrapper = (LinearLayout)iconLayouts.get(loaderIndex.intValue());
									
									ImageView iconImage = (ImageView)wrapper.findViewWithTag("iconImage");
									if (iconImage != null) {
										// When c() is above 1, one frame is added for each i below
										// c(). A frame's duration is c(i) minus the previous
										// value. For example, if c(0), c(1) and c(2) return 100,
										// 250 and 400, the frames last 100, 150 and 150 ms.
										if (iconContent.c() > 1) {
											AnimationDrawable anim = new AnimationDrawable();
											for (int i = 0, duration = 0; i < iconContent.c(); i++) {
												anim.addFrame(new BitmapDrawable(context.getResources(), iconContent.b(i)), iconContent.c(i) - duration);
												duration = iconContent.c(i);
											}
											anim.setOneShot(false);
											
											MyHelpers.setImage(iconImage, anim);
											
											anim.start();
										} else {
											MyHelpers.setImage(iconImage, iconContent.b());
										}
										System.gc();
									}
									
									TextView titleView = (TextView)wrapper.findViewWithTag("title");
									if (titleView != null) {
										titleView.setText(iconContent.a());
									}
								}
							}
						}

						if (onReadyCallback != null) {
							Runnable callback = onReadyCallback;
							// Both fields are cleared before the callback runs, so a later failure
							// cannot fire as well.
							onFailedCallback = onReadyCallback = null;
							callback.run();
						}
					}
				}
			});
		}

		/**
		 * May run on whichever thread the loader calls it from. It takes the same lock as the
		 * ready path and also clears both callbacks.
		 */
		public final void b(Object index) {
			String message = "MyIconHandler iconLoaderDidFailToLoad index=" + ((Integer)index).toString();
			
			synchronized (AdprofitIconAd.this) {
				if (onFailedCallback != null) {
					Runnable callback = onFailedCallback;
					onFailedCallback = onReadyCallback = null;
					callback.run();
				}
			}
		}
	}

	/**
	 * Routes a URL by the text that follows the jp.co.pro-japan.affiliate marker. A recognised
	 * suffix opens the matching offer wall, and anything else opens with ACTION_VIEW.
	 */
	private class MyURLOpener implements z {
		public final void a(String url) {
			String message = "AdprofitIconAd MyURLOpener openURL=" + url;
			int index = url.indexOf("jp.co.pro-japan.affiliate");
			boolean handled = false;
			if (index != -1) {
				handled = true;
				// For a URL whose tail is marker=tapjoy&b=2, splitting on & leaves marker=tapjoy
				// in parts[0], so only the end of that piece is compared.
				String[] parts = url.substring(index).split("&");
				String affiliate = parts[0];
				// Suffixes are tested with endsWith in this order, and the first one that matches
				// wins.
				if (affiliate.endsWith("gmo")) {
					String zoneId = (String)settings.get("smaadZoneId");
					if (zoneId != null) {
						if (zoneId.length() > 0) {
							// the zone id is read but not used yet
						}
					}
				} else if (affiliate.endsWith("gamefeat")) {
					Activity activity = (Activity)activityRef.get();
					if (activity != null) {
						b helper = new b();
						helper.c(activity);
					}
				} else if (affiliate.endsWith("adcrops")) {
					// The list activity opens only when b_2.a() returns true. Otherwise the link
					// still counts as handled and nothing opens.
					if (b_2.a()) {
						Activity activity = (Activity)activityRef.get();
						if (activity != null) {
							Intent intent = new Intent(activity, AdcViewListActivity.class);
							activity.startActivity(intent);
						}
					}
				} else if (affiliate.endsWith("applipromotion")) {
					Activity activity = (Activity)activityRef.get();
					if (activity != null) {
						Intent intent = new Intent(activity, AMoAdSdkWallActivity.class);
						activity.startActivity(intent);
					}
				} else if (affiliate.endsWith("tapjoy")) {
					// Needs a non-empty tapjoyCurrencyId setting and an existing TapjoyConnect
					// instance. Without either, the link counts as handled but nothing opens.
					String currencyId = (String)settings.get("tapjoyCurrencyId");
					if (currencyId != null) {
						if (currencyId.length() > 0) {
							com.tapjoy.TapjoyConnect connect = TapjoyConnect.getTapjoyConnectInstance();
							if (connect != null) {
								connect.showOffersWithCurrencyID(currencyId, false);
							}
						}
					}
				} else if (affiliate.endsWith("asterisk")) {
					// Opens MrdAstaWallActivity with astwallMediaCode as its id extra, but only
					// when that setting is non-empty.
					String mediaCode = (String)settings.get("astwallMediaCode");
					if (mediaCode != null) {
						if (mediaCode.length() > 0) {
							Activity activity = (Activity)activityRef.get();
							if (activity != null) {
								Intent intent = new Intent(activity, jp.maru.mrd.astawall.MrdAstaWallActivity.class);
								intent.putExtra("id", mediaCode);
								activity.startActivity(intent);
							}
						}
					}
				} else if (affiliate.endsWith("appc")) {
					// handled, nothing to open
				} else {
					// An unknown suffix resets handled, so the URL falls through to the browser.
					handled = false;
				}
			}
			// anything that is not a known affiliate link opens in the browser
			if (!handled) {
				Activity activity = (Activity)activityRef.get();
				if (activity != null) {
					Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
					activity.startActivity(intent);
				}
			}
		}
	}

	/**
	 * Restarts each animated wrapper icon. stop comes first because AnimationDrawable.start does
	 * nothing while the animation is already running.
	 */
	public final void startIconAnimations() {
		if (iconLayouts != null) {
			for (int i = 0; i < iconLayouts.size(); i++) {
				LinearLayout wrapper = (LinearLayout)iconLayouts.get(i);
				ImageView imageView = (ImageView)wrapper.findViewWithTag("iconImage");
				if (imageView == null) continue;
				Drawable drawable = imageView.getDrawable();
				if (drawable == null) continue;
				if (!(drawable instanceof AnimationDrawable)) continue;
				String message = "MrdIconAd start anime icon " + i;

				AnimationDrawable anim = (AnimationDrawable)drawable;
				anim.stop();
				anim.start();
			}
		}
	}

	/**
	 * Only AnimationDrawable icons are stopped; still images are left as they are. pause calls
	 * this.
	 */
	public final void stopIconAnimations() {
		if (iconLayouts != null) {
			for (int i = 0; i < iconLayouts.size(); i++) {
				LinearLayout wrapper = (LinearLayout)iconLayouts.get(i);
				ImageView imageView = (ImageView)wrapper.findViewWithTag("iconImage");
				if (imageView == null) continue;
				Drawable drawable = imageView.getDrawable();
				if (drawable == null) continue;
				if (!(drawable instanceof AnimationDrawable)) continue;
				
				String message = "MrdIconAd stop anime icon " + i;

				AnimationDrawable anim = (AnimationDrawable)drawable;
				anim.stop();
			}
		}
	}

	/**
	 * Width is fixed at 320 and the title is turned off here. Numbers and booleans are stored as
	 * strings and parsed in showImobileIcon.
	 */
	public final void setupImobileIcon(String publisherId, String mediaId, String spotId, int iconNumber) {
		settings.put("ImobileIcon.publiserId", publisherId);
		settings.put("ImobileIcon.mediaId", mediaId);
		settings.put("ImobileIcon.spotId", spotId);
		settings.put("ImobileIcon.width", "320");
		settings.put("ImobileIcon.iconNumber", "" + iconNumber);
		settings.put("ImobileIcon.titleEnable", new Boolean(false).toString());
	}

	/**
	 * Kept so clear can drop it along with the spot id.
	 */
	private FrameLayout imobileContainer;

	/**
	 * pause, resume and clear pass this spot id to the static e calls. Null means nothing has been
	 * shown.
	 */
	private String imobileSpotId;

	/**
	 * Builds a c parameter object from the settings and passes it, together with a new FrameLayout
	 * that fills containerView, to the e calls.
	 */
	public final void showImobileIcon(ViewGroup containerView) {
		String publisherId = (String)settings.get("ImobileIcon.publiserId");
		String mediaId = (String)settings.get("ImobileIcon.mediaId");
		String spotId = (String)settings.get("ImobileIcon.spotId");
		
		Activity activity = (Activity)activityRef.get();
		if (activity == null) return;
		
		// Does nothing unless setupImobileIcon supplied all three ids.
		if ((publisherId != null) && (mediaId != null) && (spotId != null)) {
			int width = Integer.valueOf((String)settings.get("ImobileIcon.width")).intValue();
			int iconNumber = Integer.valueOf((String)settings.get("ImobileIcon.iconNumber")).intValue();
			boolean titleEnable = (new Boolean((String)settings.get("ImobileIcon.titleEnable"))).booleanValue();
			// Applied only when present; setupImobileIcon does not store this key.
			String titleColor = (String)settings.get("ImobileIcon.titleColor");

			c iconParam = new c();
			iconParam.a(iconNumber);
			iconParam.c(width);
			iconParam.a(titleEnable);
			if (titleColor != null) {
				iconParam.a(titleColor);
			}

			// The container is added with LinearLayout.LayoutParams that fill both directions.
			imobileContainer = new FrameLayout(activity);
			DisplayMetrics dispMetrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dispMetrics);
			containerView.addView(imobileContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			
			e.b(activity, publisherId, mediaId, spotId);
			// Unlike MyIconHandler, these callbacks take no lock and clear only their own field.
			e.a(spotId, new g() {
				public void onAdReadyCompleted() {
				}

				public void onAdShowCompleted() {
					if (onReadyCallback != null) {
						Runnable callback = onReadyCallback;
						onReadyCallback = null;
						callback.run();
					}
				}

				public void onAdCliclkCompleted() {
				}

				public void onAdCloseCompleted() {
				}
				
				public void onFailed(jp.co.imobile.sdkads.android.b error) {
					String message = "addImobileIcon onFailed error=" + error;

					if (onFailedCallback != null) {
						Runnable callback = onFailedCallback;
						onFailedCallback = null;
						callback.run();
					}
				}
			});
			e.a(spotId);
			e.a(activity, spotId, imobileContainer, iconParam);
			
			// Set only after every e call above has returned.
			imobileSpotId = spotId;
		}
	}
	
	/**
	 * Every callback here is empty, apart from onFailed building a message string.
	 */
	public static class MyImobileSdkAdListener extends g {
		@Override
		public void onAdShowCompleted() {
		}

		@Override
		public void onAdCliclkCompleted() {
		}

		@Override
		public void onAdCloseCompleted() {
		}

		@Override
		public void onFailed(jp.co.imobile.sdkads.android.b error) {
			String message = "onAffiliateImobileWall onFailed error=" + error;
		}

		@Override
		public void onAdReadyCompleted() {
		}
	}
	
	/**
	 * Replaced on each loadGameFeatIcon. k() is called on the old helper first, and again in pause
	 * and clear.
	 */
	private b gameFeatHelper;

	public final void setupGameFeatIcon(int interval, String titleColor, boolean useIcon, boolean usePopup)
	{
		settings.put("GameFeatIcon.interval", "" + interval);
		settings.put("GameFeatIcon.titleColor", titleColor);
		settings.put("GameFeatIcon.useIcon", Boolean.toString(useIcon));
		settings.put("GameFeatIcon.usePopup", Boolean.toString(usePopup));
	}

	/**
	 * Integer.valueOf throws if setupGameFeatIcon never stored the interval, and Color.parseColor
	 * throws IllegalArgumentException for a titleColor it cannot read.
	 */
	public final void loadGameFeatIcon()
	{
		Activity activity = (Activity)activityRef.get();
		if (activity != null)
		{
			int interval = Integer.valueOf((String)settings.get("GameFeatIcon.interval")).intValue();
			String titleColor = (String)settings.get("GameFeatIcon.titleColor");
			
			if (gameFeatHelper != null) {
				gameFeatHelper.k();
			}
			gameFeatHelper = new b();
			gameFeatHelper.b(activity);
			gameFeatHelper.a(interval);
			if (titleColor != null) {
				gameFeatHelper.b(Color.parseColor(titleColor));
			}
			
			// Boolean.valueOf gives false for a missing entry.
			boolean useIcon = (Boolean.valueOf((String)settings.get("GameFeatIcon.useIcon"))).booleanValue();
			boolean usePopup = (Boolean.valueOf((String)settings.get("GameFeatIcon.usePopup"))).booleanValue();
			gameFeatHelper.a(activity, useIcon, usePopup);
		}
	}

	/**
	 * loadGameFeatIcon must run first, otherwise the view is given a null helper.
	 */
	public final void addGameFeatIconView(View view) {
		if (view instanceof GameFeatIconView) {
			((GameFeatIconView)view).a(gameFeatHelper);
		}
	}
	
	/**
	 * Created only when loadAdLantisIcon finds both an activity and a publisher id. a() is called
	 * on the old one before it is replaced, and again in pause and clear.
	 */
	private an adlantisIcon;
	
	public final void setupAdLantisIcon(String publisherId) {
		settings.put("AdlantisIcon.publisherId", publisherId);
	}
	
	public final void loadAdLantisIcon() {
		String publisherId = (String)settings.get("AdlantisIcon.publisherId");
		Activity activity = (Activity)activityRef.get();
		if (activity != null) {
			if (publisherId != null) {
				if (adlantisIcon != null) {
					adlantisIcon.a();
				}
				adlantisIcon = new an(activity, publisherId);
				
				// onReceiveAd(r) runs the ready callback and onFailedToReceiveAd runs the failed
				// one, each clearing only its own field. The overload with a count only builds a
				// message.
				adlantisIcon.a(new cc() {
					
					@Override
					public void onTouchAd(r ad) {
					}
					
					@Override
					public void onFailedToReceiveAd(r ad) {
						if (onFailedCallback != null) {
							Runnable callback = onFailedCallback;
							onFailedCallback = null;
							callback.run();
						}
					}
					
					@Override
					public void onReceiveAd(r ad) {
						if (onReadyCallback != null) {
							Runnable callback = onReadyCallback;
							onReadyCallback = null;
							callback.run();
						}
					}
					
					@Override
					public void onReceiveAd(r ad, int iconCount) {
						String message = "IconAdListener onReceiveAd iconCount=" + iconCount;
					}
				});
			}
		}
	}
	
	/**
	 * loadAdLantisIcon must have created the icon with a live activity and a publisher id.
	 * Otherwise adlantisIcon is null here.
	 */
	public final void addAdLantisIconView(View view) {
		if (view != null) {
			if (view instanceof AdlantisIconView) {
				adlantisIcon.a((AdlantisIconView)view);
			}
		}
	}
	
	/**
	 * loadNendIcon replaces this after calling b() on the old one. pause and clear also call b(),
	 * and resume calls a().
	 */
	private ab nendIcon;
	
	public final void setupNendIcon(String spotId, String apiKey) {
		settings.put("NendIcon.spotId", spotId);
		settings.put("NendIcon.apiKey", apiKey);
	}
	
	public final void loadNendIcon() {
		String nendSpotId = (String)settings.get("NendIcon.spotId");
		String nendApiKey = (String)settings.get("NendIcon.apiKey");
		Activity activity = (Activity)activityRef.get();
		if (activity != null) {
			if ((nendSpotId != null) && (nendApiKey != null)) {
				if (nendIcon != null) {
					nendIcon.b();
				}
				// The spot id is stored as a string and parsed here, so a non-numeric value throws
				// NumberFormatException.
				nendIcon = new ab(activity, Integer.valueOf(nendSpotId), nendApiKey);
				nendIcon.a(new af() {
					@Override
					public void onReceiveAd(NendAdIconView iconView) {
						if (onReadyCallback != null) {
							Runnable callback = onReadyCallback;
							onReadyCallback = null;
							callback.run();
						}
					}
				});
				nendIcon.a(new ae() {
					@Override
					public void onFailedToReceiveAd(cj error) {
						String message = "NendIcon OnFailedListner onFailedToReceiveAd error=" + error.a().a();
						if (onFailedCallback != null) {
							Runnable callback = onFailedCallback;
							onFailedCallback = null;
							callback.run();
						}
					}
					
				});
				nendIcon.a(new ad(){
					public void onClick(NendAdIconView iconView) {
					}
				});
			}
		}
	}
	
	public final void addNendIconView(View view) {
		if (view != null) {
			if (view instanceof NendAdIconView) {
				NendAdIconView nendIconView = (NendAdIconView)view;
				// Needs loadNendIcon to have created nendIcon first.
				nendIcon.a(nendIconView);
				String nendTitleColor = (String)settings.get("NendIcon.titleColor");
				if (nendTitleColor != null) {
					// The value transparent turns the title off; any other value is parsed as
					// hexadecimal.
					if (nendTitleColor.equals("transparent")) {
						nendIconView.a(false);
					} else {
						// For FF0000, Integer.valueOf gives 16711680. Subtracting 16777216
						// (0x1000000) gives -65536, which is 0xFFFF0000 as an int.
						nendIconView.a(true);
						// hex RGB string turned into an opaque ARGB color
						nendIconView.a(Integer.valueOf(nendTitleColor, 16) - 16777216);
					}
				}
			}
		}
	}
	
	/**
	 * Tears down every network and forgets all spot ids, SDK objects and callbacks, so the load or
	 * show steps must run again before reuse. The settings map is kept.
	 */
	public final void clear() {
		if (iconLoader != null) {
			iconLoader.b();
			
			// Every index handed out since the last load is passed back to the loader after b().
			for(int i = 0; i < iconIndex; i++){
				String message = "MrdIconAd reset icon index=" + i;
				iconLoader.a(Integer.valueOf(i));
			}
		}
		iconLoader = null;
		iconLayouts = null;
		iconIndex = 0;

		if (imobileSpotId != null) {
			e.c(imobileSpotId);
		}
		imobileSpotId = null;
		imobileContainer = null;
		
		if (gameFeatHelper != null) {
			gameFeatHelper.k();
		}
		gameFeatHelper = null;
		
		if (adlantisIcon != null) {
			adlantisIcon.a();
		}
		adlantisIcon = null;
		
		if (nendIcon != null) {
			nendIcon.b();
		}
		nendIcon = null;

		onFailedCallback = onReadyCallback = null;
		
		if (adprofit != null) {
			adprofit.destroyAds();
		}
	}
	
	/**
	 * Suspends each live SDK object but keeps the references so resume can restart them. It also
	 * stops the wrapper animations.
	 */
	public final void pause() {
		if (iconLoader != null) {
			iconLoader.b();
		}

		stopIconAnimations();
		
		if (imobileSpotId != null) {
			e.c(imobileSpotId);
		}

		if (gameFeatHelper != null) {
			gameFeatHelper.k();
		}
		
		if (adlantisIcon != null) {
			adlantisIcon.a();
		}
		
		if (nendIcon != null) {
			nendIcon.b();
		}
	}
	
	/**
	 * Static, so one Handler is shared by all instances. It is bound to the Looper of the thread
	 * that first calls resume while a loader exists.
	 */
	private static Handler delayHandler;
	
	public final void resume() {
		if (iconLoader != null) {
			if (delayHandler == null) {
				delayHandler = new Handler();
			}
			// falls back to the failure callback if no icon has arrived after 10 seconds
			delayHandler.postDelayed(new Runnable() {
				// If the ready callback has already fired, both fields are null and this timeout
				// does nothing.
				public void run() {
					synchronized (AdprofitIconAd.this) {
						if (onFailedCallback != null) {
							Runnable callback = onFailedCallback;
							onFailedCallback = onReadyCallback = null;
							callback.run();
						}
					}
				}
			}, 10000);
			
			iconLoader.a();
		}
		
		// Passes the stored spot id to e.a, the same call showImobileIcon made before showing.
		if (imobileSpotId != null) {
			e.a(imobileSpotId);
		}

		if (gameFeatHelper != null) {
			gameFeatHelper.j();
		}
		
		if (adlantisIcon != null) {
			adlantisIcon.b();
		}
		
		if (nendIcon != null) {
			nendIcon.a();
		}
	}
	
	/**
	 * One-shot: whichever path fires first takes the Runnable and nulls the field before running
	 * it. clear nulls both.
	 */
	Runnable onReadyCallback;
	Runnable onFailedCallback;
	
	/**
	 * Set this before loading, because a result that arrives while the field is null is dropped.
	 */
	public final void setOnLoadedListener(Runnable callback) {
		onReadyCallback = callback;
	}
	
	public final void setOnFailedListener(Runnable callback) {
		onFailedCallback = callback;
	}
	
	/**
	 * Undoes the wrapper setup from addIconView by clearing the tagged image through MyHelpers and
	 * removing the click listener. A null view is ignored.
	 */
	public static void releaseIconView(View view) {
		if (view != null) {
			ImageView iconImage = (ImageView)view.findViewWithTag("iconImage");
			if (iconImage != null) {
				MyHelpers.clearImage(iconImage);
			}
			view.setOnClickListener(null);
		}
	}
}
