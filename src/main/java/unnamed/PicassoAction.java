/*
 * Holds one image load's request, cache and network policies, error fallback, key, tag and target;
 * subclasses supply complete and error. The target is held only through a weak reference, so
 * getTarget can return null once the target has been collected. The cancelled and willReplay flags
 * are plain fields that callers read through their getters.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public abstract class PicassoAction<T> {

    public final Picasso picasso;

    public final Request request;
    public final int memoryPolicy;

    final WeakReference<T> referenceTarget;
    final int networkPolicy;
    boolean willReplay;
    boolean cancelled;

    final boolean noFade;
    final String key;
    final int errorResId;
    final Drawable errorDrawable;
    final Object tag;

    PicassoAction(Picasso picasso, T target, Request request, int memoryPolicy, int networkPolicy, int errorResId, Drawable errorDrawable, String key, Object tag, boolean noFade) {
        this.picasso = picasso;
        this.request = request;
        // A null target stores no reference at all, so getTarget then returns null, the same as
        // for a collected target.
        this.referenceTarget = target == null ? null : new ActionReference<T>(this, target, null);
        this.memoryPolicy = memoryPolicy;
        this.networkPolicy = networkPolicy;
        this.noFade = noFade;
        this.errorResId = errorResId;
        this.errorDrawable = errorDrawable;
        this.key = key;
        // Without a caller tag the action itself becomes the tag, so getTag does not return null.
        this.tag = (tag != null ? tag : this);

    }

    public void cancel() {
        // Only sets the flag; nothing here stops work already in progress, so callers check
        // isCancelled.
        cancelled = true;
    }

    Request getRequest() {
        return request;
    }

    public T getTarget() {
        return referenceTarget == null ? null : referenceTarget.get();
    }

    public String getKey() {
        return key;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean willReplay() {
        return willReplay;
    }

    int getMemoryPolicy() {
        return memoryPolicy;
    }

    int getNetworkPolicy() {
        return networkPolicy;
    }


    public Picasso getPicasso() {
        return picasso;
    }

    Picasso.Priority getPriority() {
        return request.priority;
    }

    Object getTag() {
        return tag;
    }

    public abstract void complete(Bitmap result, Picasso.LoadedFrom from);

    public abstract void error();

    /**
     * A weak reference that also points back at its action, so code polling a reference queue can
     * tell which action lost its target. The constructor above passes no queue.
     */
    public static class ActionReference<M> extends WeakReference<M>{

        public final PicassoAction action;
        public ActionReference(PicassoAction action, M referent, ReferenceQueue<? super M> q) {
             super(referent, q);
            this.action = action;
        }
    }
}
