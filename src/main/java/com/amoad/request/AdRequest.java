/*
 * Subclasses supply the endpoint through getUrl and add parameters with addParam, and build turns
 * them into an Apache HttpClient request. For GET the parameters are appended as a URL-encoded
 * query string; any other method goes to buildPost, which sends them as a form body. Parameters
 * keep insertion order, and the list is created lazily, so a request with no addParam calls gets
 * no query string or entity.
 */
package com.amoad.request;

import android.text.TextUtils;

import com.amoad.UrlCodec;

import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.message.BasicNameValuePair;

/** リクエストを構築する。 */
public abstract class AdRequest {
    /** リクエストメソッド。 */
    private String method;

    /** エンコーディング。 */
    private String encoding;

    /** パラメーター。 */
    private List<BasicNameValuePair> params;

    /** ヘッダー。 */
    private List<BasicNameValuePair> headers;

    /** デフォルトではGETメソッドでリクエストする。 */
    protected AdRequest() {
        this("GET", "UTF-8");
    }

    private AdRequest(String method, String encoding) {
        this.method = method;
        this.encoding = encoding;
    }

    /** リクエストURLを取得する。 */
    protected abstract String getUrl();

    /** パラメーターを追加する。 */
    protected final void addParam(String name, String value) {
        if (this.params == null) {
            // Created on first use; build treats a null list as having no parameters and then
            // appends no '?'.
            this.params = new ArrayList();
        }
        this.params.add(new BasicNameValuePair(name, value));
    }

    /** リクエストを生成する。 */
    public final HttpRequestBase build() {
        HttpRequestBase request;
        if ("GET".equalsIgnoreCase(this.method)) {
            // Example: a base URL from getUrl with params a=1 and b=x y gives base?a=1&b= followed
            // by UrlCodec's UTF-8 encoding of x y.
            StringBuilder buf = new StringBuilder(getUrl());
            if (this.params != null) {
                buf.append('?');
                for (int i = 0; i < this.params.size(); i++) {
                    if (i > 0) {
                        buf.append('&');
                    }
                    BasicNameValuePair param = this.params.get(i);
                    // A null or empty value writes no name=value pair; the '&' ahead of it has
                    // already been written.
                    if (!TextUtils.isEmpty(param.getValue())) {
                        buf.append(param.getName())
                                .append('=')
                                .append(UrlCodec.encode(param.getValue(), "UTF-8"));
                    }
                }
            }
            HttpGet httpGet = new HttpGet(buf.toString());
            if (this.headers != null) {
                for (BasicNameValuePair header : this.headers) {
                    httpGet.setHeader(header.getName(), header.getValue());
                }
            }
            request = httpGet;
        } else {
            request = buildPost();
        }
        return request;
    }

    /** POSTメソッドでリクエストを生成する。 */
    private HttpPost buildPost() {
        try {
            // Going through URI.create and toURL makes a malformed URL throw here, before any
            // HttpPost is built.
            URL url = URI.create(getUrl()).toURL();
            HttpPost httpPost = new HttpPost(url.toString());
            if (this.headers != null) {
                for (BasicNameValuePair header : this.headers) {
                    httpPost.setHeader(header.getName(), header.getValue());
                }
            }
            if (this.params != null) {
                httpPost.setEntity(new UrlEncodedFormEntity(this.params, this.encoding));
            }
            return httpPost;
        } catch (Throwable t) {
            // sneakyThrow never returns; the throw keyword only lets the compiler see that this
            // path ends, and the original exception, checked or not, reaches the caller unwrapped.
            throw sneakyThrow(t);
        }
    }

    /** 検査例外をラップせずにそのまま投げ直す。 */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the unchecked cast lets a checked
        // exception escape without a throws clause; erasure means no cast check happens at run
        // time.
        throw (T) thrown;
    }
}
