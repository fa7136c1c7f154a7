/*
 * ViewModel holding playback state (ready, loading, paused, progress) and five permission flags,
 * each kept twice: a plain field for synchronous reads and a LiveData for observers. Every setter
 * writes the field before publishing, so the getter can already show a value that observers have
 * not yet received. The getters type the streams as LiveData, so outside code changes state
 * through the setters.
 */
package app.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import org.jetbrains.annotations.NotNull;

public final class PlaybackStateViewModel extends ViewModel {
    /**
     * Created without a value: until its setter runs, observers get no callback and getValue
     * returns null, while the matching field reads false or 0.
     */
    @NotNull
    private final MutableLiveData<Boolean> readyLive = new MutableLiveData<>();
    @NotNull
    private final MutableLiveData<Boolean> loadingLive = new MutableLiveData<>();
    @NotNull
    private final MutableLiveData<Integer> progressLive = new MutableLiveData<>();
    @NotNull
    private final MutableLiveData<Boolean> pausedLive = new MutableLiveData<>();

    @NotNull
    private final MutableLiveData<Boolean> audioGrantedLive = new MutableLiveData<>();
    @NotNull
    private final MutableLiveData<Boolean> cameraGrantedLive = new MutableLiveData<>();
    @NotNull
    private final MutableLiveData<Boolean> storageGrantedLive = new MutableLiveData<>();
    @NotNull
    private final MutableLiveData<Boolean> overlayGrantedLive = new MutableLiveData<>();
    /**
     * allGranted is stored independently; nothing here derives it from the four individual grant
     * flags, so callers must set it to match them.
     */
    @NotNull
    private final MutableLiveData<Boolean> allGrantedLive = new MutableLiveData<>();
    /**
     * Plain mirrors defaulting to 0 and false, returned by the is and get methods.
     */
    private int progress;

    private boolean loading;
    private boolean cameraGranted;
    private boolean storageGranted;

    private boolean audioGranted;
    private boolean overlayGranted;
    private boolean allGranted;
    private boolean ready;
    private boolean paused;

    /**
     * setValue, used by every setter except setPaused, must be called on the main thread and
     * notifies active observers before it returns.
     */
    public final void setCameraGranted(boolean cameraGranted) {
        this.cameraGranted = cameraGranted;
        cameraGrantedLive.setValue(cameraGranted);
    }

    public final void setStorageGranted(boolean storageGranted) {
        this.storageGranted = storageGranted;
        storageGrantedLive.setValue(storageGranted);
    }

    public final void setAudioGranted(boolean audioGranted) {
        this.audioGranted = audioGranted;
        audioGrantedLive.setValue(audioGranted);
    }

    public final void setOverlayGranted(boolean overlayGranted) {
        this.overlayGranted = overlayGranted;
        overlayGrantedLive.setValue(overlayGranted);
    }

    public final void setReady(boolean ready) {
        this.ready = ready;
        readyLive.setValue(ready);
    }

    /**
     * postValue may be called from any thread; delivery happens later on the main thread, and if
     * several posts occur before then, only the last is delivered.
     */
    public final void setPaused(boolean paused) {
        this.paused = paused;
        pausedLive.postValue(paused);
    }

    /**
     * Any int is stored as given, with no clamping to a range.
     */
    public final void setProgress(int progress) {
        this.progress = progress;
        progressLive.setValue(progress);
    }

    public final int getProgress() {
        return progress;
    }

    @NotNull
    public final LiveData<Integer> getProgressLive() {
        return progressLive;
    }

    public final boolean isAllGranted() {
        return allGranted;
    }

    @NotNull
    public final LiveData<Boolean> getAllGrantedLive() {
        return allGrantedLive;
    }

    public final boolean isLoading() {
        return loading;
    }

    @NotNull
    public final LiveData<Boolean> getLoadingLive() {
        return loadingLive;
    }

    public final boolean isCameraGranted() {
        return cameraGranted;
    }

    @NotNull
    public final LiveData<Boolean> getCameraGrantedLive() {
        return cameraGrantedLive;
    }

    public final boolean isStorageGranted() {
        return storageGranted;
    }

    @NotNull
    public final LiveData<Boolean> getStorageGrantedLive() {
        return storageGrantedLive;
    }

    public final boolean isAudioGranted() {
        return audioGranted;
    }

    @NotNull
    public final LiveData<Boolean> getAudioGrantedLive() {
        return audioGrantedLive;
    }

    public final boolean isOverlayGranted() {
        return overlayGranted;
    }

    @NotNull
    public final LiveData<Boolean> getOverlayGrantedLive() {
        return overlayGrantedLive;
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

    /**
     * Setting this does not touch the individual grant flags, and setting those does not update
     * it.
     */
    public final void setAllGranted(boolean allGranted) {
        this.allGranted = allGranted;
        allGrantedLive.setValue(allGranted);
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
        loadingLive.setValue(loading);
    }
}
