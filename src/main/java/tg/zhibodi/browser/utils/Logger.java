/*
 * Thin wrapper over android.util.Log that prints only while the public logEnabled flag is true,
 * which is the default. The path fields are computed when the class loads; none of the three
 * methods writes to that file.
 */
package tg.zhibodi.browser.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class Logger {
    public static boolean logEnabled = true;
    public static final String logRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + "/321";
    public static boolean verbose = true;
    private static boolean debugFlag = false;
    private static boolean traceFlag = false;
    /**
     * Resolves to the external storage root + "/321/321.txt".
     */
    public static final String logFilePath = Logger.logRoot + "/321" + ".txt";
    public static File logFile = new File(logFilePath);

    public Logger() {
    }

    public static void logVerbose(String id, String message) {
        if(logEnabled) {
            Log.v(id, message);
        }
    }

    public static void logInfo(String id, String message) {
        if(logEnabled) {
            Log.i(id, message);
        }
    }

    public static void logError(String id, String message) {
        if(logEnabled) {
            Log.e(id, message);
        }
    }
}
