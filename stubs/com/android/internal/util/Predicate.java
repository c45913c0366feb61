/*
 * Stand-in for the platform's hidden com.android.internal.util.Predicate, which the Android
 * releases Fresco 1.5.0 was built for still had and the SDK 35 that Robolectric hosts here has
 * not. Fresco's memory caches take it; only apply is called.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
