/*
 * Creates app folders on external storage on demand. getAppDir returns null when the storage root
 * is not writable, and getDownloadDir then returns null as well, so callers must check for null.
 */
package tg.zhibodi.browser.utils;

import android.os.Environment;

import java.io.File;

public class StoragePaths {
    public static final String appDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/321Browser/";

    public StoragePaths() {
    }

    public static File getAppDir() {
        File dir = Environment.getExternalStorageDirectory();
        File appDir = null;
        if(dir.canWrite()) {
            appDir = new File(dir, "321Browser");
            if(!appDir.exists()) {
                // The mkdir result is not checked, so the returned File may not exist if creation
                // failed.
                appDir.mkdir();
            }
        }
        return appDir;
    }

    public static File getDownloadDir() {
        File appDir = getAppDir();

        File downloadDir = null;
        if(appDir != null) {
            downloadDir = new File(appDir, "downloads");
            if(!downloadDir.exists()) {
                downloadDir.mkdir();
            }
        }
        return downloadDir;
    }
}
