/*
 * Base for parcelable share media; it adds nothing to a parcel and declares no special contents.
 */
package unnamed;

import android.os.Parcel;

/**
 * A media item of a share. It holds no data of its own: subclasses read and write theirs after
 * calling the constructor and writeToParcel of this class.
 */
public abstract class ShareMedia implements ShareParcelable {

    /**
     * Package-private, so only classes in this package can extend it.
     */
    ShareMedia(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
