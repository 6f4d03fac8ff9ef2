/*
 * Builds one ad image from a JSON element and downloads it while constructing, reading src, href,
 * animated and scale and then fetching the image URL synchronously. Animated images are decoded by
 * a GifDecoder and others into a Bitmap. A failure is not thrown but recorded on the shared parent
 * AdContent through its loadFailed flag.
 */
package com.amoad.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.amoad.GifDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

/** イメージを表現する。 */
public final class AdImage implements AdElement {
    /** 親要素。 */
    final AdContent parent;

    /** リンクURL。 */
    public String linkUrl;

    /** 画像URL。 */
    public String imageUrl;

    /** アニメーション画像かどうか。 */
    public boolean animated;

    /** 画像のスケーリング値。 */
    public double scale;

    /** 画像。 */
    public Bitmap bitmap;

    /** GIFアニメーション用。 */
    public GifDecoder gifDecoder;

    /** 画像を生成する。 */
    AdImage(AdContent parent, JSONObject json) {
        this.parent = parent;
        this.imageUrl = json.optString("src", null);
        this.linkUrl = json.optString("href", null);
        // Only the integer 1 counts as animated; a missing key or any other value gives false.
        this.animated = json.optInt("animated", 0) == 1;
        this.scale = json.optDouble("scale", 1d);

        // 画像を読み込む。
        InputStream in = null;
        try {
            in = new URL(this.imageUrl).openStream();
            if (this.animated) {
                this.gifDecoder = new GifDecoder(in);
                parent.loadFailed = this.gifDecoder.getStatus() != GifDecoder.STATUS_OK;
            } else {
                // decodeStream returns null instead of throwing on undecodable data, so a null
                // bitmap marks the content failed.
                this.bitmap = BitmapFactory.decodeStream(in);
                parent.loadFailed |= this.bitmap == null;
            }
        } catch (Exception e) {
            parent.loadFailed = true;
        } finally {
            // in stays null when opening failed, so only a stream that was actually opened is
            // closed; an error while closing is ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
