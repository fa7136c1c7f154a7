/*
 * Plays one MediaItem passed in the launching Intent by hosting a PlayerFragment in
 * layout_container, and acts as that fragment's MediaPlayerCallbacks for ads, opening the file and
 * showing details. start() stores the item under mediaItemExtraKey, and onCreate reads it into
 * currentMediaItem, which openFile and showDetails read later. Every fragment access looks the
 * fragment up by container id and safe-casts it, so the call is skipped if no PlayerFragment is
 * there. The headset receiver is registered in onCreate and unregistered in onDestroy. Each ad
 * entry point first checks the premium and adsDisabled flags.
 */
package com.dallavan.videorecorder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.text.format.Formatter
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.dallavan.videorecorder.utils.FileOpener
import com.dallavan.videorecorder.utils.TimeFormatter
import com.soltara.exoplayer.model.MediaItem
import com.soltara.exoplayer.ui.MediaPlayerCallbacks
import com.soltara.exoplayer.ui.PlayerFragment
import com.alroren.core.AdManager
import com.alroren.core.bads.NativeAdLoader
import com.camera.recorder.hdvideorecord.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import nativeads.NativeAdPopulator
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MediaPlayerActivity : AppCompatActivity(), MediaPlayerCallbacks {

    /**
     * Set only in onCreate; it is null when the Intent lacks the extra, and then openFile and
     * showDetails do nothing.
     */
    private var currentMediaItem: MediaItem? = null
    /**
     * Pauses playback both when a headset is plugged in (state 1) and when it is unplugged (state
     * 0); a missing state reads as -1 and is ignored.
     */
    private val headsetReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // ACTION_HEADSET_PLUG is sticky, so registering replays the last broadcast at once;
            // the isInitialStickyBroadcast check keeps that replay from pausing playback on
            // startup.
            if (intent.action == Intent.ACTION_HEADSET_PLUG && !isInitialStickyBroadcast) {
                when (intent.getIntExtra("state", -1)) {
                    1 -> {
                        (supportFragmentManager.findFragmentById(R.id.layout_container) as? PlayerFragment)?.pausePlayback()
                    }

                    0 -> {
                        (supportFragmentManager.findFragmentById(R.id.layout_container) as? PlayerFragment)?.pausePlayback()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_media_player)

        // This is null when the activity was launched without start(); the null is still handed to
        // the fragment.
        currentMediaItem = intent.getParcelableExtra(mediaItemExtraKey)

        // Add player fragment
        showPlayerFragment(currentMediaItem)

        // Registered in onCreate rather than onResume, so headset changes still pause playback
        // while the activity is in the background, until onDestroy.
        registerReceiver(headsetReceiver, IntentFilter(Intent.ACTION_HEADSET_PLUG))
    }

    override fun onDestroy() {
        unregisterReceiver(headsetReceiver)
        super.onDestroy()
    }

    /**
     * Both volume keys return true even when no PlayerFragment is present, so super.onKeyDown
     * never sees them; all other keys fall through to it.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val fragment = supportFragmentManager.findFragmentById(R.id.layout_container)
        return when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                (fragment as? PlayerFragment)?.showVolumeUi(); true
            }

            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                (fragment as? PlayerFragment)?.showVolumeUi(); true
            }

            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back in landscape reapplies fullscreen; portrait leaves
        // the fragment's mode as it is.
        syncFragmentOrientation()
    }

    private fun syncFragmentOrientation() {
        val fragment = supportFragmentManager.findFragmentById(R.id.layout_container)
        if (fragment is PlayerFragment) {
            val orientation = resources.configuration.orientation
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                fragment.setFullscreen()
            }
        }
    }

    private fun showPlayerFragment(mediaItem: MediaItem?) {
        val fragment = PlayerFragment.newInstance(mediaItem, false)
        // Each onCreate, including recreation after a configuration change, builds a fresh
        // fragment, so callbacks must be attached here before the replace discards any restored
        // instance.
        fragment.setCallbacks(this)
        supportFragmentManager.beginTransaction()
            .replace(R.id.layout_container, fragment)
            .commit()
    }

    /**
     * Premium or ads-disabled users get an untouched view.
     */
    override fun showNativeAd(nativeAdView: NativeAdView) {
        if (MyApplication.isPremium() || MyApplication.adsDisabled) {
            return
        }
        NativeAdPopulator.populateAd(this, nativeAdView, false)
    }

    override fun loadNativeAd(
        layoutAds: ConstraintLayout,
        layoutNativeAds: NativeAdView,
        shimmerFrameLayout: ShimmerFrameLayout,
        useLargerMedia: Boolean
    ) {
        if (MyApplication.isPremium() || MyApplication.adsDisabled) {
            // Hiding the whole container leaves no empty ad space when ads are off.
            layoutAds.visibility = View.GONE
            return
        }
        layoutAds.visibility = View.VISIBLE
        // The shimmer acts as a placeholder until loading ends; success and failure both stop and
        // hide it, but only success shows layoutNativeAds.
        shimmerFrameLayout.startShimmer()
        NativeAdLoader.loadNativeAd(
            this,
            getString(R.string.admob_native_id),
            { ad: NativeAd ->
                shimmerFrameLayout.stopShimmer()
                shimmerFrameLayout.visibility = View.GONE
                NativeAdPopulator.populate(
                    this,
                    ad,
                    layoutNativeAds,
                    useLargerMedia
                )
                layoutNativeAds.visibility = View.VISIBLE
            }, {
                shimmerFrameLayout.stopShimmer()
                shimmerFrameLayout.visibility = View.GONE
            }
        )
    }

    override fun openFile() {
        // Nothing opens if there is no item or its path is null.
        currentMediaItem?.path?.let {
            FileOpener.openFile(File(it), this)
        }
    }

    override fun showInterstitial() {
        if (MyApplication.isPremium() || MyApplication.adsDisabled) {
            return
        }
        AdManager.showInterstitial(this, isPremium = MyApplication.isPremium())
    }

    override fun showDetails() {
        val mediaItem = currentMediaItem ?: return
        // Prints the hour and minute, then the day, month and year; Date(mediaItem.date) reads the
        // value as epoch milliseconds.
        val sdf = SimpleDateFormat("HH:mm, dd/MM/yyyy", Locale.getDefault())
        val msg = StringBuilder()
            .append(getString(R.string.title)).append(": ").append(mediaItem.title)
            .append("\n\n")
            .append(getString(R.string.path)).append(": ").append(mediaItem.path)
            .append("\n\n")
            .append(getString(R.string.duration)).append(": ")
            .append(TimeFormatter.formatDuration(mediaItem.duration))
            .append("\n\n")
            .append(getString(R.string.size)).append(": ")
            .append(Formatter.formatFileSize(this, mediaItem.size))
            .append("\n\n")
            .append(getString(R.string.date)).append(": ")
            .append(sdf.format(Date(mediaItem.date))).toString()
        // The OK button has a null listener, so it only dismisses the dialog.
        AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
            .setTitle(R.string.details)
            .setMessage(msg)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    override fun onBackPressed() {
        // super runs first, so the activity is already finishing when the interstitial is
        // requested.
        super.onBackPressed()
        if (!MyApplication.isPremium() && !MyApplication.adsDisabled) {
            AdManager.showInterstitial(this, isPremium = MyApplication.isPremium())
        }
    }

    companion object {

        /**
         * start() writes this key and onCreate reads it, so both stay in step through this one
         * constant.
         */
        const val mediaItemExtraKey = "media_item"

        @JvmStatic
        fun start(context: Context, mediaItem: MediaItem) {
            val intent = Intent(context, MediaPlayerActivity::class.java)
            intent.putExtra(mediaItemExtraKey, mediaItem)
            context.startActivity(intent)
        }

    }

}
