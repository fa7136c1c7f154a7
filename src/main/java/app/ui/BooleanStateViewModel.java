/*
 * ViewModel holding one Boolean LiveData, built on first use and seeded from
 * MyApplication.isPremiumUnlocked(); the getter hands out that mutable instance itself.
 */
package app.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dallavan.videorecorder.MyApplication;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class BooleanStateViewModel extends ViewModel {
    // Created lazily on first access.
    private final Lazy<MutableLiveData<Boolean>> flagHolder = LazyKt.lazy(BooleanStateViewModel::createFlagHolder);

    private MutableLiveData<Boolean> getFlagHolder() {
        return flagHolder.getValue();
    }

    /**
     * The seed is read once, so later application-side changes reach observers only through
     * setFlag.
     */
    private static MutableLiveData<Boolean> createFlagHolder() {
        return new MutableLiveData<>(MyApplication.isPremiumUnlocked());
    }

    @NotNull
    public final MutableLiveData<Boolean> getFlagLiveData() {
        return getFlagHolder();
    }

    /**
     * LiveData.setValue must run on the main thread.
     */
    public final void setFlag(boolean value) {
        getFlagHolder().setValue(value);
    }
}
