package com.dallavan.gpuvideo.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Log
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Process-wide singleton for one flash camera's torch state. It keeps only the application
 * context, so the static field holds no Activity.
 */
class FlashlightHelper private constructor(context: Context) {

    companion object {
        private const val TAG = "FlashlightHelper"

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var sInstance: FlashlightHelper? = null

        /**
         * Double-checked locking: a volatile fast-path read, then a second check under the lock so
         * only one instance is ever built.
         */
        fun getInstance(context: Context): FlashlightHelper {
            val existing = sInstance
            if (existing != null) return existing

            synchronized(this) {
                return sInstance ?: FlashlightHelper(context.applicationContext).also {
                    sInstance = it
                }
            }
        }
    }

    private val appContext: Context = context.applicationContext
    private val packageManager: PackageManager = appContext.packageManager
    private val hasFlash: Boolean =
        packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)

    private val cameraManager: CameraManager =
        appContext.getSystemService(Context.CAMERA_SERVICE) as CameraManager

    /**
     * Volatile so reads from the callback and the public API see the id set during init.
     */
    @Volatile
    private var cameraIdWithFlash: String? = null

    /**
     * Trạng thái đèn hiện tại (được cập nhật từ callback/lần mở in-app).
     */
    @Volatile
    private var torchOn: Boolean = false

    /**
     * Set once in init and cleared in release.
     */
    private var torchCallback: CameraManager.TorchCallback? = null

    // ------------------------------------------------------------------------
    // Listener
    // ------------------------------------------------------------------------
    interface FlashStateListener {
        fun onFlashStateChanged(enabled: Boolean)
    }

    /**
     * A copy-on-write set lets listeners add or remove themselves during notification without
     * ConcurrentModificationException; duplicates are ignored.
     */
    private val listeners = CopyOnWriteArraySet<FlashStateListener>()


    // ------------------------------------------------------------------------
    // Init
    // ------------------------------------------------------------------------
    init {
        // Order matters: the callback filters on cameraIdWithFlash, so the id must be known before
        // registering.
        if (hasFlash) {
            // Tìm camera có flash một lần lúc khởi tạo
            findCameraIdWithFlash()
            // Đăng ký callback sau khi cameraIdWithFlash đã được set
            registerTorchCallback()
        } else {
            Log.w(TAG, "Device does not support flash or API < 23")
        }
    }

    // ------------------------------------------------------------------------
    // Core helper methods
    // ------------------------------------------------------------------------

    /**
     * Tìm camera có flash một lần, ưu tiên camera sau.
     */
    private fun findCameraIdWithFlash() {
        if (!hasFlash) {
            cameraIdWithFlash = null
            return
        }
        try {
            var result: String? = null
            // A back-facing flash camera wins and ends the search. Otherwise the last flash camera
            // in the list is kept.
            for (id in cameraManager.cameraIdList) {
                val characteristics = cameraManager.getCameraCharacteristics(id)
                val available =
                    characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true

                if (available) {
                    val facing = characteristics.get(CameraCharacteristics.LENS_FACING)
                    // LENS_FACING_BACK thường là camera sau → ưu tiên torch sau
                    if (facing == CameraCharacteristics.LENS_FACING_BACK) {
                        result = id
                        break
                    }
                    // Nếu không có camera sau, dùng bất kỳ camera có flash
                    result = id
                }
            }

            cameraIdWithFlash = result
            if (cameraIdWithFlash == null) {
                Log.w(TAG, "No camera with flash found, although FEATURE_CAMERA_FLASH is true")
            }
        } catch (e: CameraAccessException) {
            Log.e(TAG, "CameraAccessException while finding cameraIdWithFlash", e)
            cameraIdWithFlash = null
        } catch (e: SecurityException) {
            Log.e(TAG, "SecurityException while finding cameraIdWithFlash", e)
            cameraIdWithFlash = null
        } catch (t: Throwable) {
            Log.e(TAG, "Unexpected error while finding cameraIdWithFlash", t)
            cameraIdWithFlash = null
        }
    }

    /**
     * Thông báo cho tất cả listener về trạng thái flash.
     */
    private fun notifyListeners(enabled: Boolean) {
        for (listener in listeners) {
            // Each listener is isolated, so one that throws does not stop the rest.
            try {
                listener.onFlashStateChanged(enabled)
            } catch (t: Throwable) {
                Log.e(TAG, "Error in FlashStateListener.onFlashStateChanged", t)
            }
        }
    }

    /**
     * Đăng ký TorchCallback để nghe trạng thái torch của hệ thống.
     */
    private fun registerTorchCallback() {
        val callback = object : CameraManager.TorchCallback() {
            // The system also calls this right after registration with the current state, which
            // seeds torchOn.
            override fun onTorchModeChanged(cameraId: String, enabled: Boolean) {
                // Chỉ quan tâm camera có flash
                if (cameraId == cameraIdWithFlash) {
                    Log.d(TAG, "Torch state changed from callback: $enabled")
                    updateTorchState(enabled)
                }
            }

            override fun onTorchModeUnavailable(cameraId: String) {
                if (cameraId == cameraIdWithFlash) {
                    Log.d(TAG, "Torch mode unavailable for cameraId=$cameraId")
                    // Trong trường hợp không thể bật nữa → coi như tắt.
                    updateTorchState(false)
                }
            }
        }

        try {
            // A null handler delivers callbacks on the calling thread's looper.
            cameraManager.registerTorchCallback(callback, null)
            torchCallback = callback
        } catch (e: SecurityException) {
            Log.e(TAG, "SecurityException when registering TorchCallback", e)
        } catch (t: Throwable) {
            Log.e(TAG, "Unexpected error when registering TorchCallback", t)
        }
    }

    /**
     * Cập nhật [torchOn] và thông báo khi trạng thái đổi.
     */
    @Synchronized
    private fun updateTorchState(enabled: Boolean) {
        // An unchanged state is dropped, so the system echo after setTorch does not notify
        // listeners twice.
        if (torchOn == enabled) return
        torchOn = enabled
        notifyListeners(torchOn)
    }

    // ------------------------------------------------------------------------
    // Public API
    // ------------------------------------------------------------------------

    fun addListener(listener: FlashStateListener) {
        // The new listener gets the current state at once and stays registered even if that call
        // throws.
        listeners.add(listener)
        // Đẩy trạng thái hiện tại cho listener
        try {
            listener.onFlashStateChanged(torchOn)
        } catch (t: Throwable) {
            Log.e(TAG, "Error in FlashStateListener.onFlashStateChanged (initial)", t)
        }
    }

    fun removeListener(listener: FlashStateListener) {
        listeners.remove(listener)
    }

    /**
     * Kiểm tra thiết bị có flash và cameraId hợp lệ.
     */
    fun isFlashAvailable(): Boolean = hasFlash && cameraIdWithFlash != null

    /**
     * Trạng thái torch hiện tại (sync với hệ thống qua callback / last known).
     */
    fun isTorchOn(): Boolean = torchOn

    /**
     * Bật/tắt đèn flash bằng CameraManager.
     *
     * - Không mở camera → tránh đụng camera app khác.
     */
    fun setTorch(enabled: Boolean) {
        if (!isFlashAvailable()) {
            Log.w(TAG, "Flash not supported on this device or missing cameraIdWithFlash")
            return
        }

        // Copied to a local so the null check and setTorchMode see the same value.
        val camId = cameraIdWithFlash
        if (camId == null) {
            Log.w(TAG, "cameraIdWithFlash is null in setTorch()")
            return
        }

        try {
            // State is updated right away; the later callback echo is filtered out as a duplicate.
            cameraManager.setTorchMode(camId, enabled)
            // Cập nhật ngay trạng thái (đồng thời callback cũng sẽ gửi về một lần nữa)
            updateTorchState(enabled)
        } catch (e: CameraAccessException) {
            Log.e(TAG, "CameraAccessException when setting torch mode", e)
        } catch (e: SecurityException) {
            Log.e(TAG, "SecurityException when setting torch mode", e)
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "IllegalArgumentException when setting torch mode, cameraId=$camId", e)
        } catch (t: Throwable) {
            Log.e(TAG, "Unexpected error when setting torch mode", t)
        }
    }

    /**
     * Toggle nhanh: bật nếu đang tắt, tắt nếu đang bật.
     */
    fun toggleTorch() {
        // Uses the last known state rather than querying the system.
        val newState = !torchOn
        setTorch(newState)
    }

    /**
     * Hủy đăng ký TorchCallback và xóa tất cả listener.
     */
    fun release() {
        // The singleton is not cleared, so getInstance keeps returning this instance, which no
        // longer tracks system torch changes.
        try {
            torchCallback?.let {
                cameraManager.unregisterTorchCallback(it)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error while unregistering TorchCallback", e)
        } finally {
            torchCallback = null
        }
        listeners.clear()
    }
}
