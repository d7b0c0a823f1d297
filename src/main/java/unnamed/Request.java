package unnamed;

import android.net.Uri;

import com.squareup.picasso.Picasso;

/**
 * An image to load: where it is and how urgently.
 */
public final class Request {
    public final Uri uri;
    public final Picasso.Priority priority;

    public Request(Uri uri, Picasso.Priority priority) {
        this.uri = uri;
        this.priority = priority;
    }
}
