/*
 * Starts the given activity class from a context, using a plain explicit intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class ActivityLauncher {

    public static void openActivity(Context context, Class activity) {
        Intent intent = new Intent(context, activity);
        context.startActivity(intent);
    }
}
