package app.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.g0_2;
import androidx.lifecycle.y0_2;

import org.jetbrains.annotations.NotNull;

/**
 * Each of nine states is kept twice: once in a plain field for direct reads and once in a live
 * holder for observers. Only the setters keep the two in step.
 */
public final class PlaybackStateViewModel extends y0_2 {
    @NotNull
    private final g0_2<Boolean> readyLive = new g0_2<>();
    @NotNull
    private final g0_2<Boolean> loadingLive = new g0_2<>();
    @NotNull
    private final g0_2<Integer> progressLive = new g0_2<>();
    @NotNull
    private final g0_2<Boolean> pausedLive = new g0_2<>();

    @NotNull
    private final g0_2<Boolean> mutedLive = new g0_2<>();
    @NotNull
    private final g0_2<Boolean> visibleLive = new g0_2<>();
    @NotNull
    private final g0_2<Boolean> playingLive = new g0_2<>();
    @NotNull
    private final g0_2<Boolean> selectedLive = new g0_2<>();
    @NotNull
    private final g0_2<Boolean> expandedLive = new g0_2<>();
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
        visibleLive.q(visible);
    }

    public final void setPlaying(boolean playing) {
        this.playing = playing;
        playingLive.q(playing);
    }

    public final void setMuted(boolean muted) {
        this.muted = muted;
        mutedLive.q(muted);
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
        selectedLive.q(selected);
    }

    public final void setReady(boolean ready) {
        this.ready = ready;
        readyLive.q(ready);
    }

    public final void setPaused(boolean paused) {
        this.paused = paused;
        pausedLive.n(paused);
    }

    public final void setProgress(int progress) {
        this.progress = progress;
        progressLive.q(progress);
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
        expandedLive.q(expanded);
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
        loadingLive.q(loading);
    }
}
