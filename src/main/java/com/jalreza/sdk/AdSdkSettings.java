/*
 * Loads ad-spot settings from a remote server and picks which ad SDK to show. load builds a GET
 * URL from the app id, optional spot number, version and locale, and fetches it with up to three
 * attempts. It then reads the banner size and writes each listed SDK's weight, priority, params
 * and chosen flag into the map from AdStirUtil.createAdapterMap. selectAdapter makes a weighted
 * random pick, falling back to the lowest priority; markStockOver and enableRtb change chosen
 * flags between picks. Until a load succeeds, the queries return 0 or null.
 */
package com.jalreza.sdk;

import android.app.Activity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.jalreza.util.AdLog;
import com.jalreza.util.AdStirUtil;

public final class AdSdkSettings {

  /**
   * Banner size from the last parsed response, or 320 by 50 when either key is missing; both stay
   * 0 until a response parses.
   */
  private int width;
  private int height;
  /**
   * Adapter info keyed by SDK id; int ids passed to get are autoboxed to Integer. Null until a
   * response with a non-empty data array parses, and set back to null on a JSON error.
   */
  private Map adapters;

  public final int getWidth() {
    return width;
  }

  public final int getHeight() {
    return height;
  }

  /**
   * Runs the request on the calling thread, so it blocks through the timeouts and retries. It does
   * nothing offline, and keeps the previous settings when fetch returns null.
   */
  public final void load(Activity activity, String appId, int adSpotNo ) {
    if(!AdStirUtil.isNetworkConnected( activity ) ) {
      AdLog.debug( "SdkDataSetting", "Netowok is Not connect" );
    } else {

      StringBuilder sb = new StringBuilder();
      // The setting com.jalreza.settings.url points the request at another settings server.
      sb.append( System.getProperty( "com.jalreza.settings.url", "https://api.sdkconfig.example/sc/" ) );
      sb.append( "?app_id=" ).append( appId );
      // Spot number 0 means no spot, so the parameter is left out.
      if( adSpotNo != 0 ) {
        sb.append( "&ad_spot_no=" ).append( adSpotNo );
      }
      sb.append( "&ver=1.5.4" );
      sb.append( "&locale=" ).append( Locale.getDefault().toString() );

      String body = fetch( sb.toString() );
      if( body != null ) {
        try {
          JSONObject json = new JSONObject( body );

          if( json.has( "width" ) && json.has( "height" ) ) {
            this.width  = json.getInt( "width" );
            this.height = json.getInt( "height" );
          } else {
            this.width  = 320;
            this.height = 50;
          }

          // A missing data array throws and so discards the adapter map; an empty array keeps the
          // previous map.
          JSONArray data = json.getJSONArray( "data" );
          int len = data.length();
          if( len != 0 ) {
            // A fresh map replaces earlier settings, so SDKs not named in data keep whatever state
            // the new map starts with.
            adapters = AdStirUtil.createAdapterMap();

            for( int i = 0; i < len; i++ ) {
              JSONObject entry = data.getJSONObject(i);

              String idStr = entry.getString( "id" );
              int id;
              try {
                // Entries with a non-integer id are skipped, and ids absent from the map are
                // ignored below.
                id = Integer.parseInt( idStr );
              } catch( java.lang.NumberFormatException ex ) {
                continue;
              }

              AdapterInfo info = (AdapterInfo)adapters.get( id );
              if( info != null ) {
                // Every param value is read as a string; a missing param object throws and aborts
                // the whole parse.
                JSONObject paramJson = entry.getJSONObject( "param" );
                Map params = new HashMap();
                Iterator it = paramJson.keys();
                while( it.hasNext() ) {
                  String key = (String)it.next();
                  params.put( key, paramJson.getString( key ) );
                }
                info.setParams( params );

                boolean success;
                try {
                  // A weight that is missing or not a number leaves stock at 0, so this SDK can
                  // only win by priority.
                  info.setStock( Integer.parseInt( entry.getString("weight") ) );
                  success = true;
                } catch( Exception ex ) {
                  success = false;
                  info.setStock( 0 );
                }

                try {
                  info.setPriority( Integer.parseInt( entry.getString("priority") ) );
                  success = true;
                } catch( Exception ex ) {
                  // MAX_VALUE lies outside the 1 to 100 range that selectAdapter accepts.
                  info.setPriority( Integer.MAX_VALUE );
                }

                // chosen ends up true when weight or priority parsed, and false only when both
                // failed.
                info.setChosen( success );
              }
            }
          }
        } catch( JSONException ex ) {
          // width and height may already be set by this point, but the adapter map is dropped, so
          // selectAdapter returns 0.
          ex.printStackTrace();
          adapters = null;
        }
      }
    }
  }

  /**
   * Counts entries flagged chosen whatever their availability; gives 0 before settings load.
   */
  public final int countChosen() {
    int count = 0;
    if( adapters != null ) {
      AdapterInfo info;
      for( Iterator it = adapters.values().iterator(); it.hasNext(); ) {
        info = (AdapterInfo)it.next();
        if( info.isChosen() ) {
          count++;
        }
      }
    }
    return count;
  }

  /**
   * Clears chosen so that both passes of selectAdapter skip this SDK; unknown ids and a missing
   * map are ignored.
   */
  public final void markStockOver(int sdkId) {
    if(adapters != null) {
      AdapterInfo info = (AdapterInfo)adapters.get( sdkId );
      if( info != null ) {
        AdLog.debug( "SdkDataSetting", ( new StringBuilder() )
          .append("StockOver ")
          .append(info.name)
          .toString() );
        info.setChosen( false );
      }
    }
  }

  /**
   * Marks the entry stored under id 27 as chosen and leaves its stock and priority as loaded; has
   * no effect when that id is absent.
   */
  public final void enableRtb() {
    if(adapters != null) {
      AdapterInfo info = (AdapterInfo)adapters.get( 27 );
      if( info != null ) {
        info.setChosen( true );
      }
    }
  }

  /**
   * Returns the selected SDK id, or 0 when the map is missing or nothing qualifies. Weight wins:
   * priority is consulted only when no chosen, available SDK has a positive stock.
   */
  public final int selectAdapter() {
    int sdkId = 0;
    if( adapters != null ) {

      // select for stock
      List stocked = new ArrayList();
      int stockTotal = 0;
      AdapterInfo info;
      for( Iterator it = adapters.values().iterator(); it.hasNext(); ) {
        info = (AdapterInfo)it.next();
        // SDKs whose classes are not present are never candidates in either pass.
        if( info == null || !info.isAvailable() ) {
          continue;
        }

        AdLog.debug( "SdkDataSetting", ( new StringBuilder() )
          .append("StockOverCheck ")
          .append(info.name)
          .append(" = ")
          .append(info.isChosen())
          .toString() );
        if( info.isChosen() ) {
          if( info.getStock() > 0 ) {
            stockTotal += info.getStock();
            stocked.add(info);
          }
        }
      }

      // select for priority
      List prioritized = new ArrayList();
      // Runs only when the weighted pass found nothing; priorities outside 1 to 100, including the
      // MAX_VALUE default, are excluded.
      if( stocked.size() <= 0 ) {
        for( Iterator it = adapters.values().iterator(); it.hasNext(); ) {
          info = (AdapterInfo)it.next();
          if( info == null || !info.isAvailable() ) {
            continue;
          }

          if( info.isChosen() ) {
            if( info.getPriority() > 0 && info.getPriority() <= 100 ) {
              prioritized.add( info );
            }
          }
        }
      }

      String sdkName = "";
      if( stocked.size() > 0 ) {
        AdLog.debug( "SdkDataSetting", "select with weight." );

        // Stocks 3 and 1 give a total of 4. pick values 0 to 2 choose the first adapter and 3 chooses
        // the second. pick is always below stockTotal, so some entry always drives it negative.
        int pick = ( new Random() ).nextInt( stockTotal );
        for( Iterator it = stocked.iterator(); it.hasNext(); ) {
          info = (AdapterInfo)it.next();
          pick -= info.getStock();
          // sdkId and sdkName are overwritten at each step, so after the loop they hold the entry
          // whose stock took pick below zero.
          sdkId = info.id;
          sdkName = info.name;
          if( pick < 0 ) {
            break;
          }
        }
      } else if( prioritized.size() > 0 ) {
        AdLog.debug( "SdkDataSetting", "select with priority." );
        int bestPriority = Integer.MAX_VALUE;
        for( Iterator it = prioritized.iterator(); it.hasNext(); ) {
          info = (AdapterInfo)it.next();
          // The strict comparison keeps the first SDK met in map iteration order among equal
          // priorities: with priorities 5, 2, 2 the first 2 wins.
          if( bestPriority > info.getPriority() ) {
            bestPriority = info.getPriority();
            sdkId = info.id;
            sdkName = info.name;
          }
        }
      } else {
        AdLog.debug( "SdkDataSetting", "select target sdk is none." );
      }
      AdLog.debug( "SdkDataSetting", ( new StringBuilder() )
        .append("selected sdk ")
        .append(sdkName)
        .toString() );
    }
    return sdkId;
  }

  /**
   * Returns the adapter's own params map, not a copy; null when the map or the entry is missing,
   * or when its params were never set.
   */
  public final Map getAdapterParams( int sdkId ) {
    Map map = null;
    if( adapters != null ) {
      AdapterInfo info = (AdapterInfo)adapters.get( sdkId );
      if( info != null ) {
        map = info.getParams();
      }
    }
    return map;
  }

  public final AdapterInfo getAdapterInfo( int sdkId ) {
    return adapters == null ? null : (AdapterInfo)adapters.get( Integer.valueOf( sdkId ) );
  }

  /**
   * Tries the GET up to three times with 5-second connect and read timeouts and stops at the first
   * 200 response. It returns that body read through GzipEntity, or null when every attempt fails.
   * The connection manager is shut down in every case.
   */
  private static String fetch( String url ) {
    String result;

    DefaultHttpClient client = null;
    result = null;
    try {
      client = new DefaultHttpClient();

      HttpConnectionParams.setConnectionTimeout( client.getParams(), 5000 );
      HttpConnectionParams.setSoTimeout( client.getParams(), 5000 );

      for( int i = 0; i < 3; i++ ) {
        boolean okResponse;
        HttpEntity entity;

        okResponse = false;
        entity     = null;
        try {
          AdLog.logInfo( "SdkDataSetting", url );
          HttpGet get = new HttpGet( url );
          // Asks for gzip; the success branch wraps the entity in GzipEntity before reading it.
          get.setHeader( "Accept-Encoding", "gzip" );
          HttpResponse response = client.execute( get );
          StatusLine statusLine = response.getStatusLine();

          int statusCode = statusLine.getStatusCode();
          if( statusCode != HttpStatus.SC_OK ) {
            AdLog.logWarning( "SdkDataSetting", "HttpResponse " + statusCode );
            // The error body is kept only so the finally block can consume it and free the
            // connection before the next attempt.
            entity = response.getEntity();
          } else {
            AdLog.logInfo( "SdkDataSetting", "requestOK" );
            entity = new GzipEntity( response.getEntity() );
            result = EntityUtils.toString( entity );
            okResponse = true;
            try {
              entity.consumeContent();
            } catch( IOException ex ) {
              AdLog.logErrorWithCause( "SdkDataSetting", "IOException ", ex );
            } catch( Exception ex ) {
              AdLog.logErrorWithCause( "SdkDataSetting", "Exception ", ex );
            }
            // break skips the retry warning below, which every failed attempt logs, the third
            // included.
            break;
          }
        } catch( IOException ex ) {
          AdLog.logErrorWithCause( "SdkDataSetting", "Failed HttpRequest. ", ex );
        } catch( Exception ex ) {
          AdLog.logErrorWithCause( "SdkDataSetting", "Exception ", ex );
        } finally {
          // on success the entity has already been consumed above
          if( !okResponse && entity != null ) {
            try {
              entity.consumeContent();
            } catch( IOException ex ) {
              AdLog.logErrorWithCause( "SdkDataSetting", "IOException ", ex );
            } catch( Exception ex ) {
              AdLog.logErrorWithCause( "SdkDataSetting", "Exception ", ex );
            }
          }
        }
        AdLog.logWarning( "SdkDataSetting", "retry " + ( i + 1 ) );
      }
    } catch( Exception ex ) {
      AdLog.logErrorWithCause( "SdkDataSetting", "Exception ", ex );
    } finally {
      if( client != null ) {
        try {
          client.getConnectionManager().shutdown();
        } catch( Exception ex ) {
          AdLog.logErrorWithCause( "SdkDataSetting", "Exception ", ex );
        }
      }
    }

    return result;
  }

  /**
   * True when any element of the Content-Encoding header is named gzip, ignoring case; false when
   * the header is absent.
   */
  public static boolean isGzip(HttpEntity entity) {
    Header encoding;
    if ((encoding = entity.getContentEncoding()) != null) {
      HeaderElement[] elements = encoding.getElements();
      int i = 0;
      while (i < elements.length) {
        if (elements[i].getName().equalsIgnoreCase("gzip")) {
          return true;
        }
        i++;
      }
    }
    return false;
  }
}
