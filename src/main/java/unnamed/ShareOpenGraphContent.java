/*
 * Parcelable content made of the ShareContent fields, an action and a preview property name.
 * writeToParcel writes them in that order, and the Parcel constructor reads them back in the same
 * order, so the two must always change together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ShareOpenGraphContent extends ShareContent<ShareOpenGraphContent, Object> {
    public static final Parcelable.Creator<ShareOpenGraphContent> CREATOR = new Parcelable.Creator<ShareOpenGraphContent>() {
        @Override
        public ShareOpenGraphContent createFromParcel(Parcel in) {
            return new ShareOpenGraphContent(in);
        }

        @Override
        public ShareOpenGraphContent[] newArray(int size) {
            return new ShareOpenGraphContent[size];
        }
    };
    private final ShareOpenGraphAction action;
    private final String previewPropertyName;

    ShareOpenGraphContent(Parcel in) {
        super(in);
        // The parceled action is read and then copied through a builder, which gives this content
        // a new action built from the same values.
        this.action = new ShareOpenGraphAction.ShareOpenGraphActionBuilder().readFromParcel(in).build();
        this.previewPropertyName = in.readString();
    }

    public ShareOpenGraphAction getAction() {
        return this.action;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // Flags of 0 are passed to the action whatever flags this call received.
        out.writeParcelable(this.action, 0);
        out.writeString(this.previewPropertyName);
    }
}
