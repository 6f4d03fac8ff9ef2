package com.amoad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a GIF from a stream; Android's own decoder decodes its first frame. Status 0 is OK,
 * STATUS_FORMAT_ERROR a stream that is no GIF or does not decode, STATUS_OPEN_ERROR a failed read.
 */
public final class GifDecoder
{
	public static final int STATUS_OK = 0;
	public static final int STATUS_FORMAT_ERROR = 1;
	public static final int STATUS_OPEN_ERROR = 2;

	private int status;

	public GifDecoder(InputStream in)
	{
		try {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			for (int n; (n = in.read(chunk)) != -1; ) {
				buffer.write(chunk, 0, n);
			}
			byte[] data = buffer.toByteArray();
			boolean gif = new String(data, 0, Math.min(3, data.length), "US-ASCII").equals("GIF");
			Bitmap frame = gif ? BitmapFactory.decodeByteArray(data, 0, data.length) : null;
			this.status = frame != null ? STATUS_OK : STATUS_FORMAT_ERROR;
		} catch (IOException e) {
			this.status = STATUS_OPEN_ERROR;
		}
	}

	public int getStatus()
	{
		return this.status;
	}
}
