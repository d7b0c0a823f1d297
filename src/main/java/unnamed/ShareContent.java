/*
 * Base for parcelable share content; it writes nothing itself and reports no special parcel
 * contents.
 */
package unnamed;

import android.os.Parcel;

/**
 * The content of a share. It holds no data of its own: subclasses read and write theirs after
 * calling the constructor and writeToParcel of this class.
 */
public abstract class ShareContent<P extends ShareContent, E> implements ShareParcelable {

    /**
     * Reads nothing, so subclasses must read their own fields in the order their writeToParcel
     * writes them.
     */
    protected ShareContent(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
