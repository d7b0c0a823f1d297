package unnamed;

import java.io.IOException;

/**
 * Loads the requests of one kind of source.
 */
public abstract class RequestHandler {

    /**
     * True when this handler can load data's source.
     */
    public abstract boolean canHandle(Request data);

    public abstract HandlerResult load(Request request, int networkPolicy) throws IOException;
}
