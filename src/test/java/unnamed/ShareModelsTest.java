/*
 * Robolectric tests for share models that carry a string-keyed bundle: an open-graph action with a
 * type, content that wraps such an action, a photo with an image URL, and camera-effect arguments.
 * Each model is written to a Parcel and read back through its CREATOR. The tests also check that a
 * built model is kept apart from later edits to its builder or to a bundle obtained from it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareModelsTest {

    /** Writes with write, then reads the parcel back through creator. */
    private static <T> T roundTrip(ParcelWriter write, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            write.writeTo(parcel);
            // Rewinds before reading, otherwise the creator would start after the written data.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            // Recycling in finally returns the parcel even if the creator throws.
            parcel.recycle();
        }
    }

    private interface ParcelWriter {
        void writeTo(Parcel parcel);
    }

    private static ShareOpenGraphAction action(String type) {
        // A title key is added so tests can check that a value other than the type survives
        // copying and parceling.
        return new ShareOpenGraphAction.ShareOpenGraphActionBuilder()
                .setActionType(type).putString("og:title", "Tap fixed").build();
    }

    @Test
    public void actionIsBuiltReadBackAndKeptApartFromItsBuilder() {
        ShareOpenGraphAction.ShareOpenGraphActionBuilder builder =
                new ShareOpenGraphAction.ShareOpenGraphActionBuilder().setActionType("fix");
        ShareOpenGraphAction action = builder.build();
        builder.putString("og:type", "changed");
        assertEquals("fix", action.getActionType());
        // The bundle handed out is a copy, so writing to it leaves the action's og:type unchanged.
        action.getBundle().putString("og:type", "changed");
        assertEquals("fix", action.getString("og:type"));

        ShareOpenGraphAction copy = new ShareOpenGraphAction.ShareOpenGraphActionBuilder()
                .putString("og:type", "old").putString("extra", "x").readFrom(action(" quote")).build();
        assertEquals(" quote", copy.getActionType());
        assertEquals("Tap fixed", copy.get("og:title"));
        assertEquals(3, copy.keySet().size());
    }

    @Test
    public void actionAndContentRoundTripThroughAParcel() {
        final ShareOpenGraphAction action = action("fix");
        ShareOpenGraphAction back = roundTrip(p -> action.writeToParcel(p, 0), ShareOpenGraphAction.CREATOR);
        assertEquals("fix", back.getActionType());
        assertEquals("Tap fixed", back.getString("og:title"));

        final ShareOpenGraphContent content = roundTrip(p -> {
            // Writes by hand the layout the content creator reads: the action as a parcelable,
            // then a string.
            p.writeParcelable(action, 0);
            p.writeString("job");
        }, ShareOpenGraphContent.CREATOR);
        assertEquals("fix", content.getAction().getActionType());
        ShareOpenGraphContent again = roundTrip(p -> content.writeToParcel(p, 0), ShareOpenGraphContent.CREATOR);
        assertEquals("Tap fixed", again.getAction().getString("og:title"));

        ShareOpenGraphContent empty = roundTrip(p -> {
            // A null action is read back as an empty action whose type is null, not as a null
            // action.
            p.writeParcelable(null, 0);
            p.writeString(null);
        }, ShareOpenGraphContent.CREATOR);
        assertNull(empty.getAction().getActionType());
    }

    @Test
    public void photoAndEffectArgumentsRoundTripThroughAParcel() {
        final SharePhoto photo = roundTrip(p -> {
            // Hand-written photo layout in the order the photo creator reads it: a null
            // parcelable, the image URL, a byte and a string.
            p.writeParcelable(null, 0);
            p.writeParcelable(Uri.parse("file:///sdcard/job.jpg"), 0);
            p.writeByte((byte) 1);
            p.writeString("My work");
        }, SharePhoto.CREATOR);
        assertEquals(Uri.parse("file:///sdcard/job.jpg"), photo.getImageUrl());
        SharePhoto again = roundTrip(p -> photo.writeToParcel(p, 0), SharePhoto.CREATOR);
        assertEquals(photo.getImageUrl(), again.getImageUrl());

        final ShareModel<?, ?> source = action("fix");
        // The arguments are read from a parcel written by an open-graph action, and both keys of
        // the action's bundle come through.
        ShareCameraEffectArguments arguments = roundTrip(p -> source.writeToParcel(p, 0), ShareCameraEffectArguments.CREATOR);
        assertEquals("fix", arguments.getString("og:type"));
        assertEquals(2, arguments.keySet().size());
    }
}
