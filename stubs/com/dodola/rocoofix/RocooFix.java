package com.dodola.rocoofix;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the RocooFix hot-fix library. A real patch is a dex file that the library puts in
 * front of the app's class path; on this JVM host no dex can be loaded, so applyPatch only keeps
 * the path of each patch file that exists.
 */
public final class RocooFix {
    private static Context context;
    private static final List<String> appliedPatches = new ArrayList<String>();

    private RocooFix() {
    }

    public static void init(Context ctx) {
        context = ctx;
    }

    public static void applyPatch(Context ctx, String path) {
        if (path != null && new File(path).isFile() && !appliedPatches.contains(path)) {
            appliedPatches.add(path);
        }
    }

    public static List<String> getAppliedPatches() {
        return appliedPatches;
    }
}
