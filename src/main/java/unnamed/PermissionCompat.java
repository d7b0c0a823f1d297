package unnamed;

import android.support.v4.app.ActivityCompat;

/**
 * The support library's ActivityCompat under the name the code calls (checkSelfPermission,
 * shouldShowRequestPermissionRationale, requestPermissions).
 */
public class PermissionCompat extends ActivityCompat {
}
