package unnamed;

import com.squareup.picasso.Picasso;

import java.io.InputStream;

/**
 * What a RequestHandler loaded: the image's stream and where it came from.
 */
public final class HandlerResult {
    public final InputStream stream;
    public final Picasso.LoadedFrom loadedFrom;

    public HandlerResult(InputStream stream, Picasso.LoadedFrom loadedFrom) {
        this.stream = stream;
        this.loadedFrom = loadedFrom;
    }
}
