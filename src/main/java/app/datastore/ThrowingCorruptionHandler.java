package app.datastore;

import androidx.datastore.core.g_2;
import androidx.datastore.core.h_2;

import kotlin.coroutines.f_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Rethrows the corruption exception. */
public final class ThrowingCorruptionHandler<T> implements h_2<T> {
    /**
     * Never returns normally, so no replacement value is ever produced; the same exception reaches
     * the caller.
     */
    @Override
    @Nullable
    public Object a(@NotNull g_2 ex, @NotNull f_2<? super T> continuation) throws g_2 {
        throw ex;
    }
}
