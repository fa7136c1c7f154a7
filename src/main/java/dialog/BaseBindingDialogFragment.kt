/*
 * Provides a base DialogFragment whose subclasses give the view binding and set up its views.
 * onCreateView asks for a window with no title and a transparent background, then inflates and
 * stores binding. onViewCreated makes the window full screen, lets a touch outside cancel it, and
 * only then calls setupViews, so binding always exists inside setupViews. loadNativeAd starts a
 * shimmer placeholder and requests a native ad. A loaded ad takes the placeholder's place, and a
 * failed request shows an image instead.
 */
package dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.ads.NativeAdBinder
import com.alroren.core.bads.NativeAdCache
import com.camera.recorder.hdvideorecord.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import androidx.viewbinding.ViewBinding

abstract class BaseBindingDialogFragment<VB : ViewBinding> : DialogFragment() {

    /**
     * Set in onCreateView. Reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: VB

    /**
     * The returned binding's root becomes the fragment's view. container is passed through so the
     * subclass can use the parent's layout params.
     */
    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    /**
     * Runs at the end of onViewCreated, after the binding and the window setup exist.
     */
    abstract fun setupViews()

    fun loadNativeAd(
        shimmerFrameLayout: ShimmerFrameLayout,
        layoutNativeAds: NativeAdView,
        showAd: Boolean,
        imgDialog: ImageView
    ) {
        // The shimmer runs until one of the two callbacks below stops it and hides it.
        shimmerFrameLayout.startShimmer()
        // Loads a native ad; the placeholder image is shown when it fails
        NativeAdCache.loadAdBasic(
            activity,
            getString(R.string.admob_native_id),
            { nativeAd ->
                onNativeAdLoaded(
                    shimmerFrameLayout,
                    this,
                    layoutNativeAds,
                    showAd,
                    nativeAd
                )
            },
            {
                onNativeAdFailed(shimmerFrameLayout, imgDialog)
            }
        )
    }

    /**
     * fragment is always this dialog, as passed from loadNativeAd. Its context goes to the binder.
     */
    private fun onNativeAdLoaded(
        shimmerFrameLayout: ShimmerFrameLayout,
        fragment: BaseBindingDialogFragment<*>,
        layoutNativeAds: NativeAdView,
        showAd: Boolean,
        nativeAd: NativeAd
    ) {
        shimmerFrameLayout.stopShimmer()
        shimmerFrameLayout.isVisible = false
        NativeAdBinder.bindOrLoadAd(
            fragment.context,
            nativeAd,
            layoutNativeAds,
            showAd
        )
        // The ad view is shown only after the binder has been handed the ad.
        layoutNativeAds.isVisible = true
    }

    private fun onNativeAdFailed(shimmerFrameLayout: ShimmerFrameLayout, imgDialog: ImageView) {
        shimmerFrameLayout.stopShimmer()
        shimmerFrameLayout.isVisible = false
        imgDialog.isVisible = true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.apply {
            setCanceledOnTouchOutside(true)
            window?.apply {
                // MATCH_PARENT on both sides, with the transparent background, lets the layout
                // place its own card anywhere on screen.
                attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
                attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
        setupViews()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A window feature has to be requested before content is added, so this runs here and not
        // in onViewCreated.
        requireDialog().requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The window is asserted non-null, so a dialog without a window throws here.
        requireDialog().window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = inflateBinding(inflater, container)
        return binding.root
    }
}
