/*
 * Walks sign-up from the login screen through to a verified login, and checks each piece it uses
 * on the way. These are the map screen for choosing a place, picking images and documents through
 * the crop screen, location detection, field validation and the server's refusals. The Geo and
 * NoGeo shadows replace Geocoder.getFromLocation; tests set the static Geo.address to control what
 * a point resolves to. Helpers play the other side of each started activity: pick answers the
 * gallery or camera and runs CropImage for real, and search answers the place search.
 * receiveResult hands every answer back to the screen that asked, and fix gives each simulated
 * location a later time.
 */
package com.garlevia.user;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.garlevia.backend.BackendServer;
import com.garlevia.user.activity.HomeActivity;
import com.garlevia.user.activity.JobLocationActivity;
import com.garlevia.user.activity.LoginActivity;
import com.garlevia.user.activity.PrivacyPolicyActivity;
import com.garlevia.user.activity.SignUpActivity;
import com.garlevia.user.activity.TermsConditonActivity;
import com.garlevia.user.cropimage.CropImage;
import com.garlevia.user.webservices.ApiConstants;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import unnamed.AppUtils;

/**
 * Sign-up as a bidder and picking a place on the map, from the login screen on.
 */
@Config(shadows = SignUpTest.Geo.class)
public class SignUpTest extends AppTestBase {

    /**
     * Holds the images and files these tests create; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The device's geocoding service, as the tester plays it: every point lies at one address. */
    @Implements(Geocoder.class)
    public static class Geo {
        /**
         * Static, so a value set by one test stays for later tests until a test sets it again.
         * null makes every lookup find nothing.
         */
        static Address address;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Every point maps to the same single address, or to an empty list when none is set.
            return address == null ? new ArrayList<>() : Collections.singletonList(address);
        }
    }

    @Test
    public void newBidderSignsUpWithPictureDocumentAndPlaceVerifiesAndLogsIn() throws Exception {
        // Permission and a last known GPS fix are in place before sign-up opens, so detection
        // finds 24.7, 46.7 and geocodes it to the address set just above.
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Geo.address = address("11564", "Riyadh", "Saudi Arabia");
        locations().setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(24.7, 46.7));
        login().findViewById(R.id.tvSignUp).performClick();
        ActivityController<SignUpActivity> controller = Robolectric.buildActivity(SignUpActivity.class,
                waitForStarted(SignUpActivity.class)).setup();
        SignUpActivity signUp = loaded(controller.get());

        // Only the file names are kept, to look for them later in the upload folder.
        String picture = new File(pick(signUp, R.id.ivCamera, 300, 200, false)).getName();
        String document = new File(pick(signUp, R.id.tvUploadDocument, 200, 300, false)).getName();
        // One picked document gives exactly one row in the document list.
        assertEquals(1, ((RecyclerView) signUp.findViewById(R.id.rv_upload_document)).getAdapter().getItemCount());

        // the detected place seeds the map screen, where a searched place is picked
        signUp.findViewById(R.id.etAddress).performClick();
        Intent toMap = shadowOf(signUp).getNextStartedActivityForResult().intent;
        // The detected address reaches the map as postal code, locality and country joined by
        // commas without spaces.
        assertEquals("11564,Riyadh,Saudi Arabia", toMap.getStringExtra("address"));
        JobLocationActivity map = launch(JobLocationActivity.class, toMap);
        GoogleMap googleMap = mapOf(map);
        // The searched place moves the single marker to its own coordinates.
        search(map, Activity.RESULT_OK, "Olaya", "Olaya St, Riyadh", 24.69, 46.68);
        assertAt(24.69, 46.68, googleMap);
        map.findViewById(R.id.btnDone).performClick();
        // The map's own result code and intent are handed back to sign-up, as the system would
        // when the map finishes.
        shadowOf(signUp).receiveResult(toMap, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("Olaya St, Riyadh", text(signUp, R.id.etAddress));

        // privacy link, then the terms link: agreeing there ticks the box on return
        clickLink(signUp, 1);
        assertEquals(PrivacyPolicyActivity.class.getName(), nextStarted().getComponent().getClassName());
        clickLink(signUp, 0);
        // The terms screen is told through the from extra that it was opened from sign-up.
        Intent terms = nextStarted();
        assertEquals("signup", terms.getStringExtra("from"));
        // Sign-up is paused while terms shows and resumed after the agree tap; the box is ticked
        // on resume, with no result delivered.
        controller.pause();
        launch(TermsConditonActivity.class, terms).findViewById(R.id.btnAgree).performClick();
        controller.resume();
        assertTrue(((android.widget.CheckBox) signUp.findViewById(R.id.cbAgree)).isChecked());

        fill(signUp, "Nabil Aziz", "nabil@example.com", "0507778888", "pass1234", "pass1234");
        // Category 1 must be chosen first so that its sub-category list is the one position 2
        // picks from.
        choose(signUp, R.id.spnCategory, 1);
        choose(signUp, R.id.spnSubCategory, 2);
        signUp.findViewById(R.id.btnSubmit).performClick();
        // The server holds an OTP for the email only after it accepts the sign-up, so this wait
        // marks the request as answered.
        waitFor(() -> BackendServer.otp("nabil@example.com") != null);
        // The picture is expected in this folder under java.io.tmpdir, and the document is
        // expected not to be there.
        File bucket = new File(System.getProperty("java.io.tmpdir"), "s3/fixpertimages/profilepic");
        assertTrue(new File(bucket, picture).isFile());
        assertFalse(new File(bucket, document).exists());

        // waitForDialog passes over the progress dialog and waits for the dialog holding pinEntry.
        Dialog otp = waitForDialog(R.id.pinEntry);
        ((EditText) otp.findViewById(R.id.pinEntry)).setText(BackendServer.otp("nabil@example.com"));
        otp.findViewById(R.id.tvSave).performClick();
        waitFor(signUp::isFinishing);

        LoginActivity login = login();
        ((EditText) login.findViewById(R.id.etEmailId)).setText("nabil@example.com");
        ((EditText) login.findViewById(R.id.etPassword)).setText("pass1234");
        login.findViewById(R.id.btnLogIn).performClick();
        waitForStarted(HomeActivity.class);
        // After login, the saved user_image path ends with the uploaded picture's file name, which
        // ties the account to that upload.
        assertTrue(AppUtils.getString(login, "user_image").endsWith("/" + picture));
        // Deleting the file both asserts it is still there and keeps the shared temp folder from
        // carrying it into later tests.
        assertTrue(new File(bucket, picture).delete());
    }

    @Test
    public void mapMarksOnlyWithPermissionAndReturnsTheLastGeocodedTap() throws Exception {
        // The map opens at a given position and address before any location permission is granted.
        JobLocationActivity map = launch(JobLocationActivity.class, new Intent()
                .putExtra("lat", 24.7).putExtra("lng", 46.7).putExtra("address", "Olaya"));
        GoogleMap googleMap = mapOf(map);
        assertEquals("Olaya", text(map, R.id.place_autocomplete_search_input));
        // Without permission no marker is placed, even though a position was passed in.
        assertTrue(googleMap.getMarkers().isEmpty());

        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        // Once permission is granted, a searched place is marked.
        search(map, Activity.RESULT_OK, "Malaz", "Malaz, Riyadh", 24.66, 46.73);
        assertAt(24.66, 46.73, googleMap);
        // With a null postal code, the tap's address is joined by the screen itself; the expected
        // text shows its commas and blank parts exactly.
        Geo.address = address(null, "Jeddah", "Saudi Arabia");
        googleMap.performMapClick(new LatLng(21.5, 39.2));
        assertEquals(",,,Jeddah, , Saudi Arabia", text(map, R.id.place_autocomplete_search_input));
        assertAt(21.5, 39.2, googleMap);
        // With Geo finding nothing and the search cancelled, neither the tap at 1,1 nor the search
        // replaces the kept place, so Done returns the earlier tap.
        Geo.address = null;
        googleMap.performMapClick(new LatLng(1, 1));
        search(map, Activity.RESULT_CANCELED, null, null, 0, 0);
        map.findViewById(R.id.btnDone).performClick();
        Intent result = shadowOf(map).getResultIntent();
        assertEquals(21.5, result.getDoubleExtra("lat", 0), 0);
        assertEquals(39.2, result.getDoubleExtra("lng", 0), 0);
        assertEquals(",,,Jeddah, , Saudi Arabia", result.getStringExtra("address"));
    }

    @Test
    @Config(shadows = SignUpTest.NoGeo.class)
    public void mapOpenedWithOnlyAnAddressMarksATapWhereNothingIsFound() throws Exception {
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        // as the profile editor opens it: an address and no position
        JobLocationActivity map = launch(JobLocationActivity.class, new Intent().putExtra("address", "Olaya"));
        GoogleMap googleMap = mapOf(map);
        assertTrue(googleMap.getMarkers().isEmpty());
        // NoGeo answers null rather than an empty list; the tap is still marked at 1,1, and the
        // box keeps the address it was opened with.
        googleMap.performMapClick(new LatLng(1, 1));
        assertAt(1, 1, googleMap);
        assertEquals("Olaya", text(map, R.id.place_autocomplete_search_input));
    }

    /** A geocoding service that answers null where it finds nothing. */
    @Implements(Geocoder.class)
    public static class NoGeo {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Unlike Geo's empty list, this answers null, as a Geocoder may when it finds nothing.
            return null;
        }
    }

    @Test
    public void eachCheckShowsItsErrorTypingHidesItAndCategoryListsItsSubCategories() throws Exception {
        SignUpActivity signUp = openSignUp();
        // {field to spoil, its bad value, error view, error text}; the other fields stay valid
        Object[][] cases = {
                {0, "", R.id.tvErrorName, R.string.please_enter_name},
                {0, "Al ", R.id.tvErrorName, R.string.please_enter_valid_name},
                {1, "", R.id.tvErrorEmail, R.string.please_enter_email_id},
                {1, "a@b", R.id.tvErrorEmail, R.string.please_enter_valid_email_id},
                {2, " ", R.id.tvErrorMobile, R.string.please_enter_mobile_number},
                {2, "050777888 ", R.id.tvErrorMobile, R.string.please_enter_valid_mobile_number},
                {3, "", R.id.tvErrorPassword, R.string.please_enter_password},
                {3, "pass1", R.id.tvErrorPassword, R.string.please_enter_valid_password},
                {4, "", R.id.tvErrorConfirmPassword, R.string.please_enter_confirm_password},
                {4, "pass13", R.id.tvErrorConfirmPassword, R.string.passwords_do_not_match},
        };
        // Each pass starts from valid values and spoils one field; every field before it is valid,
        // so that field's error is the one expected. For example, "050777888 " (nine digits and a
        // space) gives the valid-mobile error, not the empty one.
        for (Object[] c : cases) {
            String[] values = {"Nabil", "a@b.co", "0507778888", "pass12", "pass12"};
            values[(Integer) c[0]] = (String) c[1];
            fill(signUp, values);
            signUp.findViewById(R.id.btnSubmit).performClick();
            TextView error = signUp.findViewById((Integer) c[2]);
            // The bad value is the failure message, so a failing case names itself.
            assertEquals((String) c[1], View.VISIBLE, error.getVisibility());
            assertEquals(signUp.getString((Integer) c[3]), error.getText().toString());
        }
        ((EditText) signUp.findViewById(R.id.etName)).append("x");
        assertEquals(View.INVISIBLE, signUp.findViewById(R.id.tvErrorConfirmPassword).getVisibility());

        fill(signUp, "Nabil", "a@b.co", "0507778888", "pass12", "pass12");
        signUp.findViewById(R.id.btnSubmit).performClick();
        // With every field valid, the category is the next check, and its message comes as a toast
        // instead of an error view.
        assertEquals(signUp.getString(R.string.please_select_category), ShadowToast.getTextOfLatestToast());
        // a chosen category lists its own sub-categories only
        Spinner sub = signUp.findViewById(R.id.spnSubCategory);
        // Choosing category 3 and then 2 shows the sub-category list is rebuilt from the latest
        // choice: 3 entries, with Wiring at position 1.
        choose(signUp, R.id.spnCategory, 3);
        choose(signUp, R.id.spnCategory, 2);
        assertEquals(3, sub.getAdapter().getCount());
        assertEquals("Wiring", sub.getAdapter().getItem(1));
        signUp.findViewById(R.id.btnSubmit).performClick();
        // With a category chosen, the terms agreement is the last check before sending.
        assertEquals(signUp.getString(R.string.please_agree_terms), ShadowToast.getTextOfLatestToast());
        // No OTP for the email shows that nothing reached the server.
        assertNull(BackendServer.otp("a@b.co"));
    }

    @Test
    public void serverRefusalAndWrongOtpKeepTheScreenWithoutAPicture() throws Exception {
        SignUpActivity signUp = openSignUp();
        signUp.findViewById(R.id.cbAgree).performClick();
        choose(signUp, R.id.spnCategory, 1);
        // This email already has an account on the server, so the sign-up is refused with the
        // server's message.
        fill(signUp, "Nabil Aziz", "pro@example.com", "0507778888", "pass1234", "pass1234");
        signUp.findViewById(R.id.btnSubmit).performClick();
        Dialog refusal = waitForDialog(android.R.id.message);
        assertEquals("This email is already registered.",
                ((TextView) refusal.findViewById(android.R.id.message)).getText().toString());

        // The same screen is used again with a new email, so the refusal left it usable.
        fill(signUp, "Nabil Aziz", "nabil@example.com", "0507778888", "pass1234", "pass1234");
        signUp.findViewById(R.id.btnSubmit).performClick();
        Dialog otp = waitForDialog(R.id.pinEntry);
        String sent = BackendServer.otp("nabil@example.com");
        ((EditText) otp.findViewById(R.id.pinEntry)).setText(sent.equals("0000") ? "1111" : "0000");
        otp.findViewById(R.id.tvSave).performClick();
        waitFor(() -> "Wrong OTP Entered.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(signUp.isFinishing());
        // The OTP is still the one first sent, so a wrong entry neither finishes sign-up nor
        // issues a new code.
        assertEquals(sent, BackendServer.otp("nabil@example.com"));
    }

    @Test
    public void signUpGoesOnOnlyWhenThePictureUploadCompletes() throws Exception {
        SignUpActivity signUp = openSignUp();
        // The picture comes from the camera path, so its upload happens on submit.
        pick(signUp, R.id.ivCamera, 300, 200, true);
        signUp.findViewById(R.id.cbAgree).performClick();
        choose(signUp, R.id.spnCategory, 1);
        fill(signUp, "Nabil Aziz", "nabil@example.com", "0507778888", "pass1234", "pass1234");
        String tmp = System.getProperty("java.io.tmpdir");
        // a file where the bucket folders would go makes the stand-in's copy fail
        System.setProperty("java.io.tmpdir", folder.getRoot().getPath());
        try {
            assertTrue(folder.newFile("s3").isFile());
            signUp.findViewById(R.id.btnSubmit).performClick();
            waitFor(() -> "image uploading failed".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // tmpdir is put back in finally, so later tests upload to the usual folder even when
            // the wait fails.
            System.setProperty("java.io.tmpdir", tmp);
        }
        // The sleep and idle let any work still queued after the failure toast run, so the OTP
        // check would catch a sign-up sent anyway.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(BackendServer.otp("nabil@example.com"));
    }

    @Test
    public void documentsAreAddedRemovedAndCappedAtThree() throws Exception {
        SignUpActivity signUp = openSignUp();
        RecyclerView list = signUp.findViewById(R.id.rv_upload_document);
        signUp.findViewById(R.id.tvUploadDocument).performClick();
        // Without storage permission, the upload tap asks for it with request code 100.
        assertEquals(100, shadowOf(signUp).getLastRequestedPermission().requestCode);
        // The latest dialog has no gallery choice, so no source dialog was shown.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.tvGallery));
        pick(signUp, R.id.tvUploadDocument, 100, 100, false);
        // The list is measured and laid out by hand so its first row exists as a child view to
        // tap.
        layout(list);
        list.getChildAt(0).findViewById(R.id.ivCross).performClick();
        assertEquals(0, list.getAdapter().getItemCount());

        for (int i = 0; i < 3; i++) {
            pick(signUp, R.id.tvUploadDocument, 100, 100, false);
        }
        // The dialog from the third pick is kept to prove that a fourth tap opens no new one.
        Dialog last = ShadowDialog.getLatestDialog();
        signUp.findViewById(R.id.tvUploadDocument).performClick();
        assertEquals(signUp.getString(R.string.you_can_upload_only_3), ShadowToast.getTextOfLatestToast());
        assertEquals(last, ShadowDialog.getLatestDialog());
        // The fourth tap is refused with a toast, and the list stays at three.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void detectionTakesTheFirstNonZeroFixThenStops() throws Exception {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Geo.address = address(null, "Riyadh", "Saudi Arabia");
        SignUpActivity signUp = openSignUp();
        // A fix with latitude 0.0 is not taken: the map intent's lng stays 0.0 instead of 46.7.
        locations().simulateLocation(fix(0.0, 46.7));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.0, mapIntent(signUp).getDoubleExtra("lng", -1), 0);
        locations().simulateLocation(fix(24.7, 46.7));
        shadowOf(Looper.getMainLooper()).idle();
        // The 24.7 fix is taken and the later 25.0 fix ignored, so detection stops after the first
        // fix it accepts.
        locations().simulateLocation(fix(25.0, 47.0));
        shadowOf(Looper.getMainLooper()).idle();
        Intent toMap = mapIntent(signUp);
        assertEquals(24.7, toMap.getDoubleExtra("lat", 0), 0);
        // With no postal code, only locality and country are joined.
        assertEquals("Riyadh,Saudi Arabia", toMap.getStringExtra("address"));
    }

    @Test
    public void locationIsAskedForWhenMissingAndTheSettingsOpenWhenOff() throws Exception {
        SignUpActivity noPermission = openSignUp();
        // With no permission, sign-up asks for it and sends the map no address.
        assertTrue(shadowOf(noPermission).getLastRequestedPermission().requestedPermissions.length > 0);
        assertNull(mapIntent(noPermission).getStringExtra("address"));

        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locations().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        SignUpActivity gpsOff = openSignUp();
        // With permission but GPS off, sign-up opens the location settings for a result with
        // request code 100.
        ShadowActivity.IntentForResult settings = shadowOf(gpsOff).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        assertEquals(100, settings.requestCode);
    }

    @Test
    public void cropCutsTheCentredAspectAndScalesOrCancels() throws Exception {
        // A 300×200 image cut to 1:1 without scaling keeps the largest square that fits, 200×200.
        int[] unscaled = cropped(image(300, 200), false, 50);
        assertEquals(200, unscaled[0]);
        assertEquals(200, unscaled[1]);
        // With scaling on, the 200×200 square cut from 200×300 is scaled to outputX by outputY,
        // 50×50.
        int[] scaled = cropped(image(200, 300), true, 50);
        assertEquals(50, scaled[0]);
        assertEquals(50, scaled[1]);
        // A path to a file that does not exist makes the crop screen cancel.
        CropImage none = Robolectric.buildActivity(CropImage.class, new Intent()
                .putExtra("vediocon-path", new File(folder.getRoot(), "none.jpg").getPath())).setup().get();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(none).getResultCode());
    }

    // ---- the tester's side ----

    private static void grant(String... permissions) {
        // Grants last for the rest of the test, for every later launch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private static ShadowLocationManager locations() {
        return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
    }

    /**
     * Static and moved on 10 seconds per fix, so each fix is newer than the last, even across the
     * tests of one run.
     */
    private static long time = System.currentTimeMillis();

    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Both the wall time and the elapsed time, in nanoseconds, come from the same counter, so
        // each fix looks newer by either clock.
        location.setTime(time += 10000);
        location.setElapsedRealtimeNanos(time * 1000000L);
        return location;
    }

    private static Address address(String postalCode, String locality, String country) {
        Address address = new Address(Locale.US);
        address.setPostalCode(postalCode);
        address.setLocality(locality);
        address.setCountryName(country);
        return address;
    }

    private static LoginActivity login() {
        return launch(LoginActivity.class, new Intent());
    }

    /** Opens sign-up from the login screen's link and waits for its lists from the server. */
    private static SignUpActivity openSignUp() throws Exception {
        login().findViewById(R.id.tvSignUp).performClick();
        return loaded(launch(SignUpActivity.class, waitForStarted(SignUpActivity.class)));
    }

    /**
     * The category and country spinners get adapters only once the server's lists arrive, so both
     * being set marks the screen as loaded.
     */
    private static SignUpActivity loaded(SignUpActivity signUp) throws Exception {
        Spinner category = signUp.findViewById(R.id.spnCategory);
        Spinner country = signUp.findViewById(R.id.simpleSpinner);
        waitFor(() -> category.getAdapter() != null && country.getAdapter() != null);
        return signUp;
    }

    /**
     * Values go in the order name, email, mobile, password, confirm; fewer than five values
     * throws.
     */
    private static void fill(SignUpActivity signUp, String... values) {
        int[] ids = {R.id.etName, R.id.etEmailId, R.id.etMobileNo, R.id.etPassword, R.id.etConfirmPassword};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) signUp.findViewById(ids[i])).setText(values[i]);
        }
    }

    private static void choose(Activity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        // Idling the main looper runs the selection listener, which the sub-category list depends
        // on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void clickLink(SignUpActivity signUp, int index) {
        TextView agree = signUp.findViewById(R.id.tvAgree);
        Spanned text = (Spanned) agree.getText();
        // Spans come back in text order, so the index picks the link by position.
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        spans[index].onClick(agree);
    }

    private static Dialog waitForDialog(int viewId) throws Exception {
        // the progress dialog, which also has a message view, is passed over
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog)
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    private File image(int width, int height) throws Exception {
        // Writes a blank JPEG of the given size, so the crop tests know the source dimensions.
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Taps the view, picks a gallery image in the picker (or a photo that the camera app, played
     * here, writes where it is asked to), plays the crop screen; returns the crop's path.
     */
    private String pick(SignUpActivity signUp, int viewId, int width, int height, boolean camera) throws Exception {
        // Storage and camera permissions are granted first, so the tap shows the source dialog
        // instead of a permission request.
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        signUp.findViewById(viewId).performClick();
        ShadowDialog.getLatestDialog().findViewById(camera ? R.id.tvCamera : R.id.tvGallery).performClick();
        Intent source = shadowOf(signUp).getNextStartedActivityForResult().intent;
        Intent answer = new Intent().setData(Uri.fromFile(image(width, height)));
        if (camera) {
            // the provider's uri names temp/<file> of the app's external files
            Uri output = source.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The authority is checked so the file copied below lands where the app's provider
            // points.
            assertEquals("com.fixpert.user.provider", output.getAuthority());
            // The camera app's side is played by copying the image into the external temp folder
            // under the uri's last segment. A capture returns no data, so the answer becomes null.
            Files.copy(new File(answer.getData().getPath()).toPath(),
                    new File(signUp.getExternalFilesDir("temp"), output.getLastPathSegment()).toPath());
            answer = null;
        }
        assertEquals(camera ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, source.getAction());
        shadowOf(signUp).receiveResult(source, Activity.RESULT_OK, answer);
        // Sign-up then starts CropImage on the chosen image; it runs for real, and its result goes
        // back to sign-up.
        Intent crop = shadowOf(signUp).getNextStartedActivityForResult().intent;
        CropImage cropper = Robolectric.buildActivity(CropImage.class, crop).setup().get();
        shadowOf(signUp).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        return shadowOf(cropper).getResultIntent().getStringExtra("vediocon-path");
    }

    private int[] cropped(File file, boolean scale, int size) {
        // Asks for a 1:1 crop of size×size, with scaling on or off, then decodes the saved file to
        // read its real dimensions.
        CropImage cropper = Robolectric.buildActivity(CropImage.class, new Intent().putExtra("vediocon-path", file.getPath())
                .putExtra("aspectX", 1).putExtra("aspectY", 1).putExtra("scale", scale)
                .putExtra("outputX", size).putExtra("outputY", size)).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Bitmap out = BitmapFactory.decodeFile(shadowOf(cropper).getResultIntent().getStringExtra("vediocon-path"));
        return new int[]{out.getWidth(), out.getHeight()};
    }

    private static Intent mapIntent(SignUpActivity signUp) {
        signUp.findViewById(R.id.etAddress).performClick();
        return shadowOf(signUp).getNextStartedActivityForResult().intent;
    }

    private static GoogleMap mapOf(JobLocationActivity map) {
        // getMapAsync delivers the map through a callback; idling the main looper lets it fire,
        // and the one-element array carries the map out of the lambda. It is still null if the
        // callback never ran.
        GoogleMap[] ready = new GoogleMap[1];
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> ready[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return ready[0];
    }

    /** Taps the place search box and answers the search screen. */
    private static void search(JobLocationActivity map, int result, String name, String address, double lat, double lng) {
        map.findViewById(R.id.place_autocomplete_search_input).performClick();
        Intent search = shadowOf(map).getNextStartedActivityForResult().intent;
        assertEquals(PlaceAutocomplete.ACTION_SEARCH, search.getAction());
        // A cancelled search also carries an intent, with null name and address, so the screen
        // must go by the result code and not the extras.
        shadowOf(map).receiveResult(search, result, new Intent().putExtra(PlaceAutocomplete.EXTRA_PLACE_NAME, name)
                .putExtra(PlaceAutocomplete.EXTRA_PLACE_ADDRESS, address)
                .putExtra(PlaceAutocomplete.EXTRA_PLACE_LAT, lat).putExtra(PlaceAutocomplete.EXTRA_PLACE_LNG, lng));
    }

    private static void assertAt(double latitude, double longitude, GoogleMap map) {
        // Exactly one marker, so each new place replaces the old marker instead of adding one.
        assertEquals(1, map.getMarkers().size());
        assertEquals(latitude, map.getMarkers().get(0).getPosition().latitude, 0);
        assertEquals(longitude, map.getMarkers().get(0).getPosition().longitude, 0);
    }

    private static void layout(View view) {
        // Exact 1000×400 specs and a layout make the RecyclerView create its row views.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 400);
    }

    // ---- sign-up's choices as sent, and failed answers ----

    @Test
    public void signUpSendsTheListedDocumentsAndNoSubCategoryOfAnotherCategory() throws Exception {
        SignUpActivity signUp = openSignUp();
        pick(signUp, R.id.tvUploadDocument, 100, 100, false);
        pick(signUp, R.id.tvUploadDocument, 100, 100, false);
        RecyclerView list = signUp.findViewById(R.id.rv_upload_document);
        layout(list);
        // Two documents are picked and the first removed, so the server must receive just one.
        list.getChildAt(0).findViewById(R.id.ivCross).performClick();
        choose(signUp, R.id.spnCategory, 1);
        choose(signUp, R.id.spnSubCategory, 2);
        // Sub-category 2 is chosen under category 1 before the category changes to 2; the server
        // must receive an empty sub-category, not the old choice.
        choose(signUp, R.id.spnCategory, 2);
        signUp.findViewById(R.id.cbAgree).performClick();
        fill(signUp, "Nabil Aziz", "nabil@example.com", "0507778888", "pass1234", "pass1234");
        signUp.findViewById(R.id.btnSubmit).performClick();
        Dialog otp = waitForDialog(R.id.pinEntry);
        assertEquals("", BackendServer.subCategory("nabil@example.com"));
        assertEquals(1, BackendServer.documents("nabil@example.com").size());

        // the OTP is answered with an error status, and no body
        String base = System.getProperty(ApiConstants.BASE_URL_PROPERTY);
        // The form has already been sent, so only the later verify call goes to the none/ path.
        System.setProperty(ApiConstants.BASE_URL_PROPERTY, base + "none/");
        ((EditText) otp.findViewById(R.id.pinEntry)).setText(BackendServer.otp("nabil@example.com"));
        otp.findViewById(R.id.tvSave).performClick();
        // The dialog closes on the failed answer, and sign-up stays open.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(signUp.isFinishing());
    }

    @Test
    public void withNoAddressForTheFixAndNoCategoriesTheFormAsksForACategory() throws Exception {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Geo.address = null;
        // With BackendServer stopped, no category list arrives, so the category spinner has
        // nothing to choose.
        BackendServer.stop();
        SignUpActivity signUp = launch(SignUpActivity.class, new Intent());
        locations().simulateLocation(fix(24.7, 46.7));
        shadowOf(Looper.getMainLooper()).idle();
        // With Geo finding no address, the fix still reaches the map by its position.
        assertEquals(24.7, mapIntent(signUp).getDoubleExtra("lat", 0), 0);

        // Waits for the progress dialog of the failed category request to close before using the
        // form.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        signUp.findViewById(R.id.cbAgree).performClick();
        fill(signUp, "Nabil Aziz", "nabil@example.com", "0507778888", "pass1234", "pass1234");
        signUp.findViewById(R.id.btnSubmit).performClick();
        // With agreement and valid fields but no category available, submit stops at the category
        // check.
        assertEquals(signUp.getString(R.string.please_select_category), ShadowToast.getTextOfLatestToast());
    }
}
