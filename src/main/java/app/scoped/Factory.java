package app.scoped;

import app.provider.Provider;

/**
 * Provider that can be wrapped by {@link ScopedProvider}.
 */
public interface Factory extends Provider {}
