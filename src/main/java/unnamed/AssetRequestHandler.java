/*
 * Lets Picasso load images packaged in the app's assets. Requests whose URI is a file URI whose
 * first path segment is android_asset are claimed here. The rest of the path opens an asset
 * stream, which is reported as a disk load.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;
import java.io.InputStream;

public class AssetRequestHandler extends RequestHandler {
  private static final int ASSET_PREFIX_LENGTH = "file:///android_asset/".length();

  private final AssetManager assetManager;

  public AssetRequestHandler(Context context) {
    this.assetManager = context.getAssets();
  }

  @Override public boolean canHandleRequest(Request data) {
    Uri uri = data.uri;
    return "file".equals(uri.getScheme())
        && !uri.getPathSegments().isEmpty()
        && "android_asset".equals(uri.getPathSegments().get(0));
  }

  @Override public Result load(Request request, int networkPolicy) throws IOException {
    InputStream is = assetManager.open(getAssetPath(request));
    return new Result(is, Picasso.LoadedFrom.DISK);
  }

  static String getAssetPath(Request request) {
    return request.uri.toString().substring(ASSET_PREFIX_LENGTH);
  }
}
