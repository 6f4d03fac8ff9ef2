package com.jalreza.sdk;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * A response entity whose content comes unzipped when the server sent it gzip encoded.
 */
final class GzipEntity extends HttpEntityWrapper {

  private final boolean gzip;

  GzipEntity( HttpEntity entity ) {
    super( entity );
    gzip = AdSdkSettings.isGzip( entity );
  }

  @Override
  public InputStream getContent() throws IOException {
    InputStream in = wrappedEntity.getContent();
    return gzip ? new GZIPInputStream( in ) : in;
  }

  @Override
  public long getContentLength() {
    return gzip ? -1 : wrappedEntity.getContentLength();
  }
}
