package app.ui;

import androidx.lifecycle.y0_2;

import com.dallavan.videorecorder.MyApplication;

import kotlin.f0_2;
import kotlin.g0_2;

import org.jetbrains.annotations.NotNull;

public final class BooleanStateViewModel extends y0_2 {
    // Created lazily on first access.
    private final f0_2 flagHolder = g0_2.c(BooleanStateViewModel::createFlagHolder);

    private androidx.lifecycle.g0_2<Boolean> getFlagHolder() {
        return (androidx.lifecycle.g0_2<Boolean>) flagHolder.getValue();
    }

    /**
     * The initial value is read once, when the holder is first built. In this class it changes
     * afterwards only through setFlag.
     */
    private static androidx.lifecycle.g0_2<Boolean> createFlagHolder() {
        return new androidx.lifecycle.g0_2<>(MyApplication.isPremiumUnlocked());
    }

    @NotNull
    public final androidx.lifecycle.g0_2<Boolean> getFlagLiveData() {
        return getFlagHolder();
    }

    public final void setFlag(boolean value) {
        getFlagHolder().q(value);
    }
}
