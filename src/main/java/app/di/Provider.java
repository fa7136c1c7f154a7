package app.di;

/**
 * Provider interface for dependency providers.
 */
public interface Provider<T> {
    /**
     * The interface does not fix whether successive calls return the same instance.
     */
    T get();
}
