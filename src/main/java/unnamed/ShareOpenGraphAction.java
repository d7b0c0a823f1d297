/*
 * Share model that stores its action type under the "og:type" key of the ShareModel Bundle. The
 * builder sets that key and builds the model from its own Bundle. It can also copy every value
 * from an existing action, including one read from a Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ShareOpenGraphAction extends ShareModel<ShareOpenGraphAction, ShareOpenGraphAction.ShareOpenGraphActionBuilder> {
    public static final Parcelable.Creator<ShareOpenGraphAction> CREATOR = new Parcelable.Creator<ShareOpenGraphAction>() {
        @Override
        public ShareOpenGraphAction createFromParcel(Parcel in) {
            return new ShareOpenGraphAction(in);
        }

        @Override
        public ShareOpenGraphAction[] newArray(int size) {
            return new ShareOpenGraphAction[size];
        }
    };

    /**
     * Private, so an action is created from values only through its builder.
     */
    private ShareOpenGraphAction(ShareOpenGraphActionBuilder builder) {
        super(builder);
    }

    ShareOpenGraphAction(Parcel in) {
        super(in);
    }

    public String getActionType() {
        return this.getString("og:type");
    }

    public static final class ShareOpenGraphActionBuilder extends ShareModel.ShareModelBuilder<ShareOpenGraphAction, ShareOpenGraphActionBuilder> {
        public ShareOpenGraphActionBuilder() {
        }

        public ShareOpenGraphActionBuilder setActionType(String actionType) {
            this.putString("og:type", actionType);
            return this;
        }

        public ShareOpenGraphAction build() {
            return new ShareOpenGraphAction(this);
        }

        @Override
        public ShareOpenGraphActionBuilder readFrom(ShareOpenGraphAction model) {
            // super.readFrom already copies "og:type" along with the other keys, so setting it
            // again writes the same value. A null model returns the builder unchanged.
            return model == null ? this : super.readFrom(model).setActionType(model.getActionType());
        }

        ShareOpenGraphActionBuilder readFromParcel(Parcel parcel) {
            // Reads a value written with writeParcelable; if the Parcel holds null, readFrom
            // leaves the builder as it was and build yields an action with no values.
            return this.readFrom((ShareOpenGraphAction) parcel.readParcelable(ShareOpenGraphAction.class.getClassLoader()));
        }
    }
}
