package unnamed;

import android.os.Parcelable;

/**
 * A share model that travels in a Parcel.
 */
public interface ShareParcelable extends Parcelable {
}
