package com.facebook.imagepipeline.cache;

/**
 * Part of the image-library stand-in (see drawee.backends.pipeline.Fresco): sizes of the decoded
 * image cache. The stand-in's cache uses maxCacheSize (bytes) and maxCacheEntries.
 */
public class MemoryCacheParams {
    public final int maxCacheSize;
    public final int maxCacheEntries;
    public final int maxEvictionQueueSize;
    public final int maxEvictionQueueEntries;
    public final int maxCacheEntrySize;

    public MemoryCacheParams(int maxCacheSize, int maxCacheEntries, int maxEvictionQueueSize,
            int maxEvictionQueueEntries, int maxCacheEntrySize) {
        this.maxCacheSize = maxCacheSize;
        this.maxCacheEntries = maxCacheEntries;
        this.maxEvictionQueueSize = maxEvictionQueueSize;
        this.maxEvictionQueueEntries = maxEvictionQueueEntries;
        this.maxCacheEntrySize = maxCacheEntrySize;
    }
}
