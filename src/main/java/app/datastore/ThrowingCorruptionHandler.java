/*
 * DataStore corruption handler, written in the suspend method's Java form with a Continuation,
 * that supplies no replacement data, so the corruption error reaches whoever read the DataStore.
 */
package app.datastore;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.CorruptionHandler;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Rethrows the corruption exception. */
public final class ThrowingCorruptionHandler<T> implements CorruptionHandler<T> {
    @Override
    @Nullable
    public Object handleCorruption(@NotNull CorruptionException ex, @NotNull Continuation<? super T> continuation) throws CorruptionException {
        throw ex;
    }
}
