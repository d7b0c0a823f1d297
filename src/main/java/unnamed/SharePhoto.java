/*
 * A shared photo whose bitmap, image URL, user-generated flag and caption are parceled after the
 * ShareMedia fields. writeToParcel and the Parcel constructor both follow one fixed order, so any
 * change must be made to both.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class SharePhoto extends ShareMedia {
    public static final Parcelable.Creator<SharePhoto> CREATOR = new Parcelable.Creator<SharePhoto>() {
        @Override
        public SharePhoto createFromParcel(Parcel source) {
            return new SharePhoto(source);
        }

        @Override
        public SharePhoto[] newArray(int size) {
            return new SharePhoto[size];
        }
    };
    private final Bitmap bitmap;
    private final Uri imageUrl;
    private final boolean userGenerated;
    private final String caption;

    SharePhoto(Parcel in) {
        super(in);
        this.bitmap = in.readParcelable(Bitmap.class.getClassLoader());
        this.imageUrl = in.readParcelable(Uri.class.getClassLoader());
        // The flag travels as one byte, 1 for true and 0 for false; on reading, any nonzero byte
        // counts as true.
        this.userGenerated = in.readByte() != 0;
        this.caption = in.readString();
    }

    public Uri getImageUrl() {
        return this.imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // Flags of 0 are passed when writing the bitmap and the URI.
        out.writeParcelable(this.bitmap, 0);
        out.writeParcelable(this.imageUrl, 0);
        out.writeByte((byte)(this.userGenerated ? 1 : 0));
        out.writeString(this.caption);
    }
}
