/*
 * Plays a single MediaItem, delivered as an intent extra, by hosting a PlayerFragment in
 * R.id.layout_container and answering that fragment's NativeAdListener callbacks. These callbacks
 * handle native-ad binding, sharing, a details dialog and back navigation. A headset-plug
 * receiver, registered in onCreate and unregistered in onDestroy, together with the volume-key
 * handler, makes the fragment re-read the volume. On resume, open dialogs are closed when app lock
 * is enabled, and portrait ads are hidden for premium users. Every ad path here is skipped once
 * MyApplication reports premium unlocked or firstLaunchDone.
 */
package com.dallavan.videorecorder.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.format.Formatter
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads.NativeAdBinder
import databinding.ActivityMediaPlayerBinding
import com.dallavan.videorecorder.MyApplication
import com.dallavan.videorecorder.fragment.PasswordFragment
import com.dallavan.videorecorder.utils.StorageUtils
import com.dallavan.videorecorder.utils.VideoFileUtils
import com.soltara.exoplayer.model.MediaItem
import com.soltara.exoplayer.ui.NativeAdListener
import com.soltara.exoplayer.ui.PlayerFragment
import com.alroren.core.UniversalAdFactory
import com.alroren.core.bads.NativeAdCache
import com.camera.recorder.hdvideorecord.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MediaPlayerActivity : BaseActivity<ActivityMediaPlayerBinding>(), NativeAdListener {
    private var mediaItem: MediaItem? = null
    /**
     * Kept as a field only so that onResume can dismiss the details dialog.
     */
    private var alertDialog: AlertDialog? = null

    companion object {
        const val EXTRA_MEDIA_ITEM: String = "media_item"

        /**
         * Start the media player activity
         */
        @JvmStatic
        fun start(context: Context, mediaItem: MediaItem) {
            // The item travels as a parcelable extra under EXTRA_MEDIA_ITEM and is read back with
            // getParcelableExtra in onCreate.
            val intent = Intent(context, MediaPlayerActivity::class.java)
            intent.putExtra(EXTRA_MEDIA_ITEM, mediaItem)
            context.startActivity(intent)
        }

    }

    private fun updateFragmentOrientation() {
        val fragment = supportFragmentManager.findFragmentById(R.id.layout_container)
        // Only acts in landscape; in portrait the system UI is left as it is.
        if (fragment is PlayerFragment && getResources().configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fragment.hideSystemUi()
        }
    }

    private fun showPlayerFragment(mediaItem: MediaItem?) {
        // The activity registers itself as the fragment's callback, which is how bindNativeAd,
        // onShareClicked and the other overrides below get called.
        val fragment = PlayerFragment.newInstance(mediaItem, false)
        // add fragment callback
        fragment.setPlayerCallback(this)
        // replace rather than add, so the container holds this player fragment alone.
        supportFragmentManager.beginTransaction()
            .replace(R.id.layout_container, fragment)
            .commit()
    }

    /**
     * The shimmer placeholder runs until the load ends; on failure only the placeholder is hidden,
     * so the ad container itself stays visible.
     */
    override fun bindNativeAd(
        layoutNativeAds: ConstraintLayout,
        nativeAdView: NativeAdView,
        shimmerFrameLayout: ShimmerFrameLayout,
        isAdFragment: Boolean
    ) {
        if (MyApplication.isPremiumUnlocked() || MyApplication.firstLaunchDone) {
            layoutNativeAds.visibility = View.GONE
            return
        }
        layoutNativeAds.visibility = View.VISIBLE
        shimmerFrameLayout.startShimmer()
        val adUnitId = getString(R.string.admob_native_id)
        NativeAdCache.loadAdBasic(
            this,
            adUnitId,
            { ad: NativeAd ->
                shimmerFrameLayout.stopShimmer()
                shimmerFrameLayout.visibility = View.GONE
                NativeAdBinder.bindOrLoadAd(
                    this@MediaPlayerActivity,
                    ad,
                    nativeAdView,
                    isAdFragment
                )
                nativeAdView.visibility = View.VISIBLE
            },
            {
                shimmerFrameLayout.stopShimmer()
                shimmerFrameLayout.visibility = View.GONE
            })
    }

    override fun destroyNativeAd(nativeAdView: NativeAdView) {
        // Same gate as bindNativeAd, so nothing is passed to NativeAdBinder when ads are off.
        if (!MyApplication.isPremiumUnlocked() && !MyApplication.firstLaunchDone) {
            NativeAdBinder.showAdFromActivity(this, nativeAdView, false)
        }
    }

    override fun onShareClicked() {
        if (mediaItem != null) {
            // The item's uri is used as a plain filesystem path, and a null value silently skips
            // sharing.
            val localUri: String? = mediaItem!!.uri
            if (localUri != null) {
                StorageUtils.shareFile(File(localUri), this@MediaPlayerActivity)
            }
        }
    }

    override fun onDetailsClicked() {
        if (mediaItem != null) {
            // Formats time as hours:minutes followed by day/month/year in the device locale.
            val sdf = SimpleDateFormat("HH:mm, dd/MM/yyyy", Locale.getDefault())
            val msg =
                (getString(R.string.title) + ": " + mediaItem!!.title + "\n\n" + getString(R.string.path) + ": " + mediaItem!!.uri + "\n\n" + getString(
                    R.string.duration
                ) + ": " + VideoFileUtils.formatDuration(mediaItem!!.duration) + "\n\n" + getString(
                    R.string.size
                ) + ": " + Formatter.formatFileSize(
                    this,
                    mediaItem!!.size
                ) + "\n\n" + getString(R.string.date) + ": " + sdf.format(
                    Date(File(mediaItem!!.uri ?: "").lastModified())
                ))
            alertDialog = AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                .setTitle(R.string.details)
                .setMessage(msg)
                .setPositiveButton(R.string.dialog_ok, null)
                .create()
            alertDialog?.show()
        }
    }

    override fun onBackClicked() {
        if (!MyApplication.isPremiumUnlocked() && !MyApplication.firstLaunchDone) {
            UniversalAdFactory.showInterstitial(this)
        }
    }

    override fun onBackPressedAction() {
        super.onBackPressedAction()
        val fragment = supportFragmentManager.findFragmentById(R.id.layout_container)
        // Backing out of the lock screen calls finishAffinity, which finishes this activity and
        // those below it in the task, so no protected screen is revealed.
        if (fragment is PasswordFragment) {
            finishAffinity()
            return
        }
        finish()
        // The interstitial is requested after finish(), with this finishing activity passed as its
        // context.
        if (!MyApplication.isPremiumUnlocked() && !MyApplication.firstLaunchDone) {
            UniversalAdFactory.showInterstitial(this)
        }
    }

    override fun createBinding(inflater: LayoutInflater?): ActivityMediaPlayerBinding {
        // Ignores the inflater parameter and uses the activity's own layout inflater.
        return ActivityMediaPlayerBinding.inflate(getLayoutInflater())
    }

    private val musicIntentReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if (intent.getAction() == AudioManager.ACTION_HEADSET_PLUG) {
                // For ACTION_HEADSET_PLUG, a state of 0 means unplugged and 1 means plugged; both
                // re-sync the player's volume, and any other value is ignored.
                when (intent.getIntExtra("state", -1)) {
                    0 -> {
                        val fragment = supportFragmentManager.findFragmentById(R.id.layout_container)
                        if (fragment is PlayerFragment) {
                            fragment.syncVolume()
                        }
                    }

                    1 -> {
                        val fragment = supportFragmentManager.findFragmentById(R.id.layout_container)
                        if (fragment is PlayerFragment) {
                            fragment.syncVolume()
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.mediaItem = intent.getParcelableExtra(EXTRA_MEDIA_ITEM)
        showPlayerFragment(mediaItem)
        val filter = IntentFilter(AudioManager.ACTION_HEADSET_PLUG)
        registerReceiver(musicIntentReceiver, filter)
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, mirroring the registration in onCreate; every
        // onCreate registration needs this matching call.
        unregisterReceiver(musicIntentReceiver)
        super.onDestroy()
    }

    /**
     * Returning true for both volume keys marks them as handled, so the framework's default volume
     * handling does not run; refreshVolume is the only reaction.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val fragment = supportFragmentManager.findFragmentById(R.id.layout_container)
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                if (fragment is PlayerFragment) {
                    fragment.refreshVolume()
                }
                return true
            }

            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                if (fragment is PlayerFragment) {
                    fragment.refreshVolume()
                }
                return true
            }

            else -> return super.onKeyDown(keyCode, event)
        }
    }

    override fun onResume() {
        super.onResume()
        //DETECT INSTANCE OF FRAGMENT IN SUPPORTFRAGMENTMANAGER.GETFRAGMENTS
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is PlayerFragment) {
                val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
                val enableAppLock = sharedPref.getBoolean("enable_app_lock", false)
                // A dialog draws in its own window above the activity's fragments, so the details
                // and volume dialogs are closed whenever app lock is on and a lock screen may be
                // put on top.
                if (enableAppLock) {
                    if (alertDialog != null && alertDialog!!.isShowing) {
                        alertDialog?.dismiss()
                    }
                    fragment.dismissVolumeDialog()
                }

                // Only the premium flag is checked here, not firstLaunchDone.
                if (MyApplication.isPremiumUnlocked()) {
                    fragment.hideAdsPortrait()
                }
            }
        }
        updateFragmentOrientation()
    }
}
