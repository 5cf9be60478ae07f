package com.facebook.imagepipeline.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.common.internal.Supplier;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * Part of the image-library stand-in (see drawee.backends.pipeline.Fresco): how images are
 * decoded (bitmap config, downsampling) and how many stay cached.
 */
public class ImagePipelineConfig {
    final Context context;
    final Bitmap.Config bitmapConfig;
    final Supplier<MemoryCacheParams> cacheParamsSupplier;
    final boolean downsampleEnabled;

    private ImagePipelineConfig(Builder builder) {
        context = builder.context;
        bitmapConfig = builder.bitmapConfig;
        cacheParamsSupplier = builder.cacheParamsSupplier;
        downsampleEnabled = builder.downsampleEnabled;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    public Supplier<MemoryCacheParams> getBitmapMemoryCacheParamsSupplier() {
        return cacheParamsSupplier;
    }

    public boolean isDownsampleEnabled() {
        return downsampleEnabled;
    }

    public static class Builder {
        private final Context context;
        private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        private Supplier<MemoryCacheParams> cacheParamsSupplier;
        private boolean downsampleEnabled;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setBitmapsConfig(Bitmap.Config config) {
            bitmapConfig = config;
            return this;
        }

        public Builder setBitmapMemoryCacheParamsSupplier(Supplier<MemoryCacheParams> supplier) {
            cacheParamsSupplier = supplier;
            return this;
        }

        public Builder setMemoryTrimmableRegistry(NoOpMemoryTrimmableRegistry registry) {
            return this;
        }

        public Builder setResizeAndRotateEnabledForNetwork(boolean enabled) {
            return this;
        }

        public Builder setDownsampleEnabled(boolean enabled) {
            downsampleEnabled = enabled;
            return this;
        }

        public ImagePipelineConfig build() {
            return new ImagePipelineConfig(this);
        }
    }
}
