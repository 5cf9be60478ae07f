package com.facebook.common.internal;

/**
 * Part of the image-library stand-in (see drawee.backends.pipeline.Fresco): supplies a value on
 * demand.
 */
public interface Supplier<T> {
    T get();
}
