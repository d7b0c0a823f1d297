package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The only constructor reads from a parcel, so instances come from CREATOR. All values live in the
 * inherited bundle.
 */
public final class ShareCameraEffectArguments extends ShareModel<ShareCameraEffectArguments, ShareModel.ShareModelBuilder> {
    public static final Parcelable.Creator<ShareCameraEffectArguments> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            return this.createArguments(in);
        }

        @Override
        public Object[] newArray(int size) {
            return this.newArgumentsArray(size);
        }

        public ShareCameraEffectArguments createArguments(Parcel in) {
            return new ShareCameraEffectArguments(in);
        }

        public ShareCameraEffectArguments[] newArgumentsArray(int size) {
            return new ShareCameraEffectArguments[size];
        }
    };

    ShareCameraEffectArguments(Parcel in) {
        super(in);
    }
}
