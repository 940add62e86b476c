/*
 * Absolute path of the shared public pictures directory, resolved once when the class loads.
 */
package com.sp.sdk.utils;

import android.os.Environment;

public class FileManagerUtils {
    public static final String IMG_FILE_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
}
