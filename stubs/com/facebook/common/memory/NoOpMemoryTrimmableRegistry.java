package com.facebook.common.memory;

/**
 * Part of the image-library stand-in (see drawee.backends.pipeline.Fresco): a registry that never
 * asks caches to trim; the stand-in's cache only trims itself by size.
 */
public class NoOpMemoryTrimmableRegistry {
    private static final NoOpMemoryTrimmableRegistry INSTANCE = new NoOpMemoryTrimmableRegistry();

    public static NoOpMemoryTrimmableRegistry getInstance() {
        return INSTANCE;
    }
}
