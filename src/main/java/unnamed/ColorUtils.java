package unnamed;

import android.support.v4.content.ContextCompat;

/**
 * The support library's ContextCompat under the name the code calls (getColor, checkSelfPermission).
 */
public class ColorUtils extends ContextCompat {
}
