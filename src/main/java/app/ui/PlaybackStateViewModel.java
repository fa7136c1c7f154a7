package app.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import org.jetbrains.annotations.NotNull;

/**
 * Each of nine states is kept twice: once in a plain field for direct reads and once in a live
 * holder for observers. Only the setters keep the two in step.
 */
public final class PlaybackStateViewModel extends ViewModel {
    @NotNull
    private final MutableLiveData<Boolean> readyLive = new MutableLiveData<>();
    @NotNull
    private final MutableLiveData<Boolean> loadingLive = new MutableLiveData<>();
    @NotNull
    private final MutableLiveData<Integer> progressLive = new MutableLiveData<>();
    @NotNull
    private final MutableLiveData<Boolean> pausedLive = new MutableLiveData<>();

    @NotNull
    private final MutableLiveData<Boolean> mutedLive = new MutableLiveData<>();
    @NotNull
    private final MutableLiveData<Boolean> visibleLive = new MutableLiveData<>();
    @NotNull
    private final MutableLiveData<Boolean> playingLive = new MutableLiveData<>();
    @NotNull
    private final MutableLiveData<Boolean> selectedLive = new MutableLiveData<>();
    @NotNull
    private final MutableLiveData<Boolean> expandedLive = new MutableLiveData<>();
    /**
     * Plain fields start at Java defaults (0 and false). The live holders are created without an
     * initial argument, so the two can disagree until the first set.
     */
    private int progress;

    private boolean loading;
    private boolean visible;
    private boolean playing;

    private boolean muted;
    private boolean selected;
    private boolean expanded;
    private boolean ready;
    private boolean paused;

    /**
     * Every setter writes the field first and then publishes it. Keep both steps when adding a
     * state.
     */
    public final void setVisible(boolean visible) {
        this.visible = visible;
        visibleLive.setValue(visible);
    }

    public final void setPlaying(boolean playing) {
        this.playing = playing;
        playingLive.setValue(playing);
    }

    public final void setMuted(boolean muted) {
        this.muted = muted;
        mutedLive.setValue(muted);
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
        selectedLive.setValue(selected);
    }

    public final void setReady(boolean ready) {
        this.ready = ready;
        readyLive.setValue(ready);
    }

    public final void setPaused(boolean paused) {
        this.paused = paused;
        pausedLive.postValue(paused);
    }

    public final void setProgress(int progress) {
        this.progress = progress;
        progressLive.setValue(progress);
    }

    /**
     * Reads the field rather than progressLive, so it returns 0 before any setProgress call.
     */
    public final int getProgress() {
        return progress;
    }

    @NotNull
    public final LiveData<Integer> getProgressLive() {
        return progressLive;
    }

    public final boolean isExpanded() {
        return expanded;
    }

    @NotNull
    public final LiveData<Boolean> getExpandedLive() {
        return expandedLive;
    }

    public final boolean isLoading() {
        return loading;
    }

    @NotNull
    public final LiveData<Boolean> getLoadingLive() {
        return loadingLive;
    }

    public final boolean isVisible() {
        return visible;
    }

    @NotNull
    public final LiveData<Boolean> getVisibleLive() {
        return visibleLive;
    }

    public final boolean isPlaying() {
        return playing;
    }

    @NotNull
    public final LiveData<Boolean> getPlayingLive() {
        return playingLive;
    }

    public final boolean isMuted() {
        return muted;
    }

    @NotNull
    public final LiveData<Boolean> getMutedLive() {
        return mutedLive;
    }

    public final boolean isSelected() {
        return selected;
    }

    @NotNull
    public final LiveData<Boolean> getSelectedLive() {
        return selectedLive;
    }

    public final boolean isReady() {
        return ready;
    }

    @NotNull
    public final LiveData<Boolean> getReadyLive() {
        return readyLive;
    }

    public final boolean isPaused() {
        return paused;
    }

    @NotNull
    public final LiveData<Boolean> getPausedLive() {
        return pausedLive;
    }

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
        expandedLive.setValue(expanded);
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
        loadingLive.setValue(loading);
    }
}
