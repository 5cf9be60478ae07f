package com.debug.agent;

import android.app.Application;

/**
 * Stand-in for the installer of the debug-build leak watcher (see Agent).
 */
public final class AgentInstaller {
    private AgentInstaller() {
    }

    public static Agent install(Application application) {
        return new Agent();
    }
}
