// Stand-in for Fabric's io.fabric.sdk.android.services.common.CommonUtils, with the member that
// unnamed.UserLogFileManager calls.
package io.fabric.sdk.android.services.common;

import android.content.Context;

public class CommonUtils {

    /**
     * Reads the app's boolean resource named key, or returns defaultValue when there is none.
     */
    public static boolean getBooleanResourceValue(Context context, String key, boolean defaultValue) {
        int id = context.getResources().getIdentifier(key, "bool", context.getPackageName());
        // The real CommonUtils then tries a string resource of that name; this one goes straight
        // to defaultValue.
        return id != 0 ? context.getResources().getBoolean(id) : defaultValue;
    }
}
