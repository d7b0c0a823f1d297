/*
 * Robolectric tests for a Picasso request handler that serves images from the app's bundled
 * assets, and for the base action class that links a Picasso request to its target. Every request
 * is built through one helper with HIGH priority. The asset test compares the handler's stream
 * with the same asset read directly through the AssetManager.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static Request request(String uri) {
        // HIGH priority is set here so that actions built from these requests can be checked to
        // report it back through getPriority.
        return new Request.Builder(Uri.parse(uri)).priority(Picasso.Priority.HIGH).build();
    }

    @Test
    public void assetUriIsRecognisedAndItsStreamServed() throws Exception {
        // An asset that the platform serves to every app.
        AssetRequestHandler handler = new AssetRequestHandler(context);
        Request request = request("file:///android_asset/geoid_map/README.md");
        assertTrue(handler.canHandleRequest(request));
        // The asset path is the URI path with its leading android_asset segment removed.
        assertEquals("geoid_map/README.md", AssetRequestHandler.getAssetPath(request));
        RequestHandler.Result result = handler.load(request, 0);
        // Asset loads are reported as coming from disk.
        assertEquals(Picasso.LoadedFrom.DISK, result.getLoadedFrom());
        byte[] expected = readAll(context.getAssets().open("geoid_map/README.md"));
        // This stops the comparison from passing on two empty reads, which would happen if the
        // handler returned an empty stream.
        assertTrue(expected.length > 0);
        assertEquals(new String(expected, "UTF-8"), new String(readAll(result.getStream()), "UTF-8"));
    }

    @Test
    public void otherUrisAreNotAssets() {
        AssetRequestHandler handler = new AssetRequestHandler(context);
        // Only the file scheme with android_asset as the first path segment is accepted. A deeper
        // android_asset segment, another scheme, and a bare root path are all rejected.
        assertFalse(handler.canHandleRequest(request("file:///sdcard/android_asset/a.png")));
        assertFalse(handler.canHandleRequest(request("http://localhost/android_asset/a.png")));
        assertFalse(handler.canHandleRequest(request("file:///")));
    }

    @Test
    public void actionHoldsItsTargetWeaklyAndTagsItself() {
        Picasso picasso = new Picasso.Builder(context).build();
        Object target = new Object();
        PicassoAction<Object> action = new TestAction(picasso, target, null);
        assertSame(target, action.getTarget());
        // The target is wrapped in a reference object that also points back to the action that
        // owns it.
        assertSame(action, ((PicassoAction.ActionReference<?>) action.referenceTarget).action);
        // With a null tag, the action uses itself as its tag, while a given tag is returned
        // unchanged.
        assertSame(action, action.getTag());
        assertEquals(Picasso.Priority.HIGH, action.getPriority());
        // A null target is accepted and comes back as null.
        assertNull(new TestAction(picasso, null, "tag").getTarget());
        assertEquals("tag", new TestAction(picasso, target, "tag").getTag());
        // Shuts down the Picasso instance built only for this test.
        picasso.shutdown();
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads until read returns -1 at end of stream, copying only the n bytes filled on each
        // pass.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static final class TestAction extends PicassoAction<Object> {
        TestAction(Picasso picasso, Object target, Object tag) {
            // The request and key are fixed, so only the target and tag differ between instances.
            super(picasso, target, request("file:///android_asset/x.png"), 0, 0, 0, null, "key", tag, false);
        }

        @Override
        public void complete(Bitmap result, Picasso.LoadedFrom from) {
        }

        @Override
        public void error() {
        }
    }
}
