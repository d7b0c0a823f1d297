/*
 * Base for share models whose values all live in one Bundle. A builder collects strings into its
 * own Bundle. Building a model clones that Bundle, so later changes to the builder do not reach
 * the model, and getBundle hands out a clone too. The Bundle is the only state written to a Parcel
 * and read back from it.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

import java.util.Set;

public abstract class ShareModel<P extends ShareModel, E extends ShareModel.ShareModelBuilder> implements ShareParcelable {
    private final Bundle bundle;

    protected ShareModel(ShareModelBuilder<P, E> builder) {
        this.bundle = (Bundle)builder.bundle.clone();
    }

    ShareModel(Parcel in) {
        // Values inside the Bundle are unparcelled with the class loader of ShareModelBuilder.
        this.bundle = in.readBundle(ShareModelBuilder.class.getClassLoader());
    }

    public Object get(String key) {
        return this.bundle.get(key);
    }

    public String getString(String key) {
        return this.bundle.getString(key);
    }

    public Bundle getBundle() {
        return (Bundle)this.bundle.clone();
    }

    public Set<String> keySet() {
        return this.bundle.keySet();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeBundle(this.bundle);
    }

    public abstract static class ShareModelBuilder<P extends ShareModel, E extends ShareModelBuilder> {
        private Bundle bundle = new Bundle();

        public ShareModelBuilder() {
        }

        @SuppressWarnings("unchecked")
        public E putString(String key, String value) {
            this.bundle.putString(key, value);
            // Returning this cast to E lets chained calls on a subclass builder keep the subclass
            // type.
            return (E) this;
        }

        @SuppressWarnings("unchecked")
        public E readFrom(P model) {
            if (model != null) {
                // Keys the builder already holds are overwritten by the model's values; a null
                // model leaves the builder unchanged.
                this.bundle.putAll(model.getBundle());
            }

            return (E) this;
        }
    }
}
