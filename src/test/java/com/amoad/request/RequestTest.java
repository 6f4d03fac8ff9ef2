/*
 * Tests building and sending an ad GET request, and loading ad images from local files. One test
 * builds a request with three parameters against a stub server and sends it with the Apache HTTP
 * client. The other writes a PNG, a small GIF and a broken GIF to a temporary folder, then checks
 * which AdImage fields get set and when the shared AdContent is marked as failed. Native graphics
 * mode lets Bitmap encode and decode real PNG data.
 */
package com.amoad.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.amoad.amoadsdk.api.ApiUrls;
import com.amoad.stub.AmoadServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RequestTest {
    // a 1 x 1 GIF: header, screen, 2-colour table, image, LZW data, trailer
    private static final byte[] GIF = { 'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0,
            0, 0, 0, (byte) 0xff, (byte) 0xff, (byte) 0xff, 0x2c, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3b };

    /**
     * Files created here are deleted after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void getRequestIsBuiltAndSent() throws Exception {
        AmoadServer server = new AmoadServer();
        System.setProperty("amoad.server", server.url());
        try {
            AdRequest request = new AdRequest() {
                {
                    addParam("a", "1");
                    // A parameter with an empty value is left out but its separator stays, which
                    // gives a=1&&c=... below.
                    addParam("b", "");
                    addParam("c", "x y&z");
                }

                @Override
                protected String getUrl() {
                    return ApiUrls.getIconUrl();
                }
            };
            HttpRequestBase get = request.build();
            assertEquals("GET", get.getMethod());
            // Parameters keep their insertion order, and values are form-encoded.
            assertEquals(server.url() + "v2/icon?a=1&&c=x+y%26z", get.getURI().toString());
            HttpResponse response = new DefaultHttpClient().execute(get);
            assertEquals(200, response.getStatusLine().getStatusCode());
            // The server decodes the value back to its original text.
            assertEquals("x y&z", server.take().query.get("c"));
        } finally {
            System.clearProperty("amoad.server");
            server.stop();
        }
    }

    @Test
    public void imagesLoadOrMarkTheContentFailed() throws Exception {
        File png = folder.newFile("a.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 4 x 3 bitmap is written as PNG, so the loaded width can be checked.
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File gif = folder.newFile("a.gif");
        Files.write(gif.toPath(), GIF);
        File bad = folder.newFile("bad.gif");
        Files.write(bad.toPath(), "GIF89a no image".getBytes("US-ASCII"));

        AdContent content = new AdContent();
        // With animated 0 the file decodes into bitmap, and gifDecoder stays null.
        AdImage image = new AdImage(content, json(png, 0));
        assertEquals(4, image.bitmap.getWidth());
        assertNull(image.gifDecoder);
        assertFalse(content.loadFailed);

        image = new AdImage(content, json(gif, 1));
        // With animated 1 the GIF decoder is used instead; the valid file gives status 0 and no
        // failure.
        assertEquals(0, image.gifDecoder.getStatus());
        assertFalse(content.loadFailed);

        // The same content is reused, so the broken GIF marks it as failed.
        new AdImage(content, json(bad, 1));
        assertTrue(content.loadFailed);

        // A fresh content, so the next failure is seen on its own.
        content = new AdContent();
        // Broken data with animated 0 leaves bitmap null and also marks failure.
        assertNull(new AdImage(content, json(bad, 0)).bitmap);
        assertTrue(content.loadFailed);

        content = new AdContent();
        // A missing file marks failure the same way.
        new AdImage(content, json(new File(folder.getRoot(), "missing.png"), 0));
        assertTrue(content.loadFailed);
    }

    private static JSONObject json(File file, int animated) throws Exception {
        // src is a file URI; href and animated are the other fields these tests set.
        return new JSONObject().put("src", file.toURI().toString()).put("href", "http://127.0.0.1/l")
                .put("animated", animated);
    }
}
