/*
 * Groups static helpers used across screens. Preference getters and setters all go through one
 * private file, return fixed defaults when a key is absent, and save with apply. The only shared
 * state is the static progressDialog, which show and hide keep to at most one visible dialog.
 * Permission requests carry fixed request codes.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.util.Locale;

/**
 * Static helpers shared by the screens: preferences, locale, network, keyboard, messages, dialogs,
 * the progress dialog, fragments and permissions.
 */
public class AppUtils {

    /**
     * The one private preferences file of the app.
     */
    private static final String PREFS_NAME = "app_prefs";

    /**
     * The request codes passed to requestPermissions. The activity's onRequestPermissionsResult
     * gets them back, which tells the two requests apart.
     */
    private static final int CAMERA_PERMISSION_REQUEST = 102;
    private static final int LOCATION_PERMISSION_REQUEST = 103;

    // Only one progress dialog is shown at a time; a hide call closes whichever one is up.
    private static ProgressDialog progressDialog;

    /**
     * Every preference helper below reads and writes this one file, and MODE_PRIVATE keeps it to
     * this app.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the saved string, or "" when none was saved.
     */
    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static void saveString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // getString right after already sees the new value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * Returns the saved int, or 0 when none was saved.
     */
    public static int getInt(Context context, String key) {
        return getPreferences(context).getInt(key, 0);
    }

    public static void saveInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    /**
     * Returns the saved boolean, or false when none was saved.
     */
    public static boolean getBoolean(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Makes the language code the default locale and applies it to the activity's resources, so
     * strings loaded afterwards come in that language.
     */
    public static void setLocale(Activity activity, String language) {
        // The code is taken as a language only: "fr", for example, gives a locale with no country.
        Locale locale = new Locale(language);
        // Setting the JVM default as well means formatting that uses Locale.getDefault follows the
        // chosen language.
        Locale.setDefault(locale);
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // Only this activity's resources change, and text already set on views is not reloaded.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no default network. That case and a network
        // that is still connecting both count as unavailable.
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Hides the soft keyboard from the focused view, or from the window when nothing has focus.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // The decor view always belongs to the window, so its token still lets the keyboard be
            // hidden when no view has focus.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 puts no limit on the hide, so the keyboard closes however it was opened.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static Typeface getTypeface(Context context) {
        return Typeface.DEFAULT;
    }

    /**
     * Short toast.
     */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Alert dialog with the message and an OK button that closes it.
     */
    public static void showAlert(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * A dialog without a title holding the given layout. The caller finds its views and shows it.
     */
    public static Dialog createDialog(Context context, int layoutId) {
        Dialog dialog = new Dialog(context);
        // requestWindowFeature must come before setContentView, or the framework throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        return dialog;
    }

    /**
     * Shows the shared progress dialog, closing one still up from an earlier call.
     */
    public static void showProgressDialog(Context context) {
        // Closing any earlier dialog first keeps the static field pointing at the only visible
        // one, so a later hide can still reach it.
        hideProgressDialog(context);
        progressDialog = new ProgressDialog(context);
        // Not cancelable: back presses and outside taps don't close it, so only hideProgressDialog
        // does.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Closes the shared progress dialog if one is showing.
     */
    public static void hideProgressDialog(Context context) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was already gone, so a second hide does nothing.
        progressDialog = null;
    }

    /**
     * Puts the fragment in the container of the host, on the back stack when asked.
     */
    public static void replaceFragment(Fragment fragment, boolean addToBackStack, FragmentActivity host, int containerId) {
        // replace removes whatever fragments sit in the container before adding this one.
        FragmentTransaction transaction = host.getSupportFragmentManager().beginTransaction().replace(containerId, fragment);
        if (addToBackStack) {
            // A null name still gives an entry that the back button pops like any other.
            transaction.addToBackStack(null);
        }
        // commit runs the transaction later on the main thread, and it throws if the host has
        // already saved its state.
        transaction.commit();
    }

    public static boolean hasCameraPermission(Activity activity) {
        // True only while the permission is granted right now.
        return ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestCameraPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
    }

    public static void requestLocationPermission(Activity activity) {
        // Both location permissions go in one request, so the result for this code lists both.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSION_REQUEST);
    }
}
