/*
 * Parcelable share model whose whole state is the Bundle held by ShareModel; CREATOR rebuilds it
 * through the Parcel constructor, which reads that Bundle back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ShareCameraEffectArguments extends ShareModel<ShareCameraEffectArguments, ShareModel.ShareModelBuilder> {
    public static final Parcelable.Creator<ShareCameraEffectArguments> CREATOR = new Parcelable.Creator<ShareCameraEffectArguments>() {
        @Override
        public ShareCameraEffectArguments createFromParcel(Parcel in) {
            return new ShareCameraEffectArguments(in);
        }

        @Override
        public ShareCameraEffectArguments[] newArray(int size) {
            return new ShareCameraEffectArguments[size];
        }
    };

    ShareCameraEffectArguments(Parcel in) {
        super(in);
    }
}
