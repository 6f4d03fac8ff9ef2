/*
 * Configures an ad view from XML layout attributes and builds the request URL that BaseAdView
 * fetches. The constructor reads the required media and spot attributes plus optional center and
 * interval, then stores media, spot number, package name and uid. start passes on to BaseAdView
 * only once spaceNo has been set, and getRequestUrl reads the stored fields on each call.
 */
package com.jalreza.bpc;

import android.content.Context;
import android.util.AttributeSet;

import com.jalreza.ad.BaseAdView;
import com.jalreza.util.AdLog;
import com.jalreza.util.AdStirUtil;

import java.util.Random;

/**
 * バイパスクリック用の広告ビュー
 */
public class BypassClickView extends BaseAdView {

	/** TAG */
	private static String TAG = "BypassClickView";
	
	/** 媒体シンボル */
	private String media;
	
	/** スポット番号 */
	private String spaceNo;
	
	/** パッケージ名 */
	private String packageName;

	/** UID */
	private String uid;

	/**
	 * コンストラクタ
	 *
	 * @param context コンテキスト
	 * @param attrs 属性
	 */
	public BypassClickView(Context context, AttributeSet attrs) {
    	// If media or spot is missing, or spot is not an integer, the constructor returns here
    	// early and media, spaceNo, packageName and uid all stay null, so start() requests nothing.
    	super(context, attrs);
    	
    	// With attrs null none of the checks run, so construction completes with media null and
    	// spaceNo "0", and start is not blocked.
    	String media = null;
    	int spot = 0;
    	
    	if (attrs != null) {
        	media = attrs.getAttributeValue(null, "media");
        	String spotString = attrs.getAttributeValue(null, "spot");
    		if ((media == null || media.length() == 0) ||
    			(spotString == null || spotString.length() == 0)) {
    			AdLog.logError(TAG, "param err");
        		return;
    		}
    		try {
    			// A non-integer spot such as "1a" throws NumberFormatException and ends the
    			// constructor just like a missing value.
    			spot = Integer.parseInt(spotString);
    		} catch (Exception e) {
    			AdLog.logError(TAG, "param err");
        		return;
    		}

    		// 省略可能なパラメータの設定
			String centerString = attrs.getAttributeValue(null, "center");
    		if (centerString != null) {
    			try {
    				// parseBoolean does not throw: "TRUE" gives true and any other text, e.g.
    				// "yes", gives false.
    				boolean center = Boolean.parseBoolean(centerString);
    				setCenter(center);
    			} catch (Exception e) {
    				AdLog.logError(TAG, "center param err");
    			}
    		}
			String intervalString = attrs.getAttributeValue(null, "interval");
    		if (intervalString != null) {
    			try {
    				// A non-numeric interval is only logged, and setInterval is then not called.
    				long intervalInMillis = Long.parseLong(intervalString);
    				setInterval(intervalInMillis);
    			} catch (Exception e) {
    				AdLog.logError(TAG, "interval param err");
    			}
    		}
    	}
    	AdLog.logInfo(TAG, "init");
    	
		// パラメータの設定
		this.media = media;
		this.spaceNo = Integer.toString(spot);
		this.packageName = context.getPackageName();
		this.uid = AdStirUtil.getUid(context);
    }
    
    /**
     * 終了
     */
	@Override
    protected final void stop() {
		super.stop();
    }

    /**
     * 開始
     */
	@Override
    protected final void start() {
		// spaceNo is null only when the constructor returned early, so a view with bad required
		// attributes never starts.
		if (spaceNo != null) {
			super.start();
		}
    }

    /**
     * リクエストURLを取得する
     *
     * @return 取得URL
     */
    @Override
    protected final String getRequestUrl() {
        StringBuilder builder = new StringBuilder();

        builder.append("http://dist.bpc.banner-network.example/ad/");

        // symbol
        builder.append("?symbol=").append(AdStirUtil.urlEncode(media));

        // space_no
        builder.append("&space_no=").append(spaceNo);
        
        // origin
        builder.append("&origin=").append(AdStirUtil.urlEncode(packageName));

        // uid
        if (uid != null) {
            // uid is optional; when AdStirUtil.getUid returned null the parameter is left out
            // entirely.
            builder.append("&uid=").append(AdStirUtil.urlEncode(uid));
        }
        
        // t
        Random rand = new Random();
        // A fresh random non-negative number below 0x7ffffffe is added on every call, so
        // successive request URLs differ.
        int t = rand.nextInt(0x7ffffffe);
        builder.append("&t=").append(t);
        
        return builder.toString();
    }
}
