/*
 * Caches a Factory's result: the first get calls the delegate under a lock and stores the result,
 * then later calls read the volatile value without locking.
 */
package app.scoped;

import app.provider.Provider;

/**
 * Provider that calls its delegate once and returns the cached value afterwards.
 */
public final class ScopedProvider implements Provider {

  /**
   * Sentinel for a value not yet computed; it is compared by identity, so a null result still
   * counts as computed.
   */
  public static final Object uninitialized = new Object();

  public volatile Object value;
  public volatile Factory delegate;

  public static Provider of(Factory factory) {
    if ((Object) factory instanceof ScopedProvider) {
      return factory;
    }
    ScopedProvider provider = new ScopedProvider();
    provider.value = uninitialized;
    provider.delegate = factory;
    return provider;
  }

  @Override
  public final Object get() {
    Object result = value;
    if (result == uninitialized) {
      synchronized (this) {
        result = value;
        if (result == uninitialized) {
          result = delegate.get();

          Object currentInstance = value;
          // A recursive get made from inside delegate.get may already have stored a value, and a
          // differing result is rejected rather than overwritten.
          if (currentInstance != uninitialized && currentInstance != result) {
            throw new IllegalStateException(
              "Scoped provider was invoked recursively returning "
                + "different results: " + currentInstance + " & " + result + ". This is likely "
                + "due to a circular dependency.");
          }
          value = result;
          // Once value is set, get returns early and never reaches the delegate again, so the
          // reference is dropped.
          delegate = null;
        }
      }
    }
    return result;
  }
}
