/*
 * Shows a confirm dialog with a custom title and, under some conditions, a native ad. create sets
 * the title and a callback. onCreateView inflates the binding. onViewCreated sets up the
 * full-screen transparent window, fills in the title, wires the buttons and picks the ad path. An
 * ad is requested only when MyApplication reports no premium unlock and firstLaunchDone is false.
 * Otherwise the dialog image is shown and the ad area is hidden. The ad flow matches the one in
 * BaseBindingDialogFragment but lives here, because this class extends DialogFragment directly.
 * The shimmer runs until a loaded ad replaces it or a failure swaps in the image.
 */
package dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.ads.NativeAdBinder
import app.ui.binding.DialogConfirmBinding
import com.dallavan.videorecorder.MyApplication
import com.alroren.core.bads.NativeAdCache
import com.camera.recorder.hdvideorecord.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

class MessageDialogFragment : DialogFragment() {

    /**
     * Held only in this field, so it is null after the system recreates the fragment.
     */
    var callback: ((isConfirm: Boolean) -> Unit)? = null

    private lateinit var binding: DialogConfirmBinding

    /**
     * Defaults to an empty string, so an instance not made by create shows a blank title.
     */
    var title: String = ""

    companion object {
        /**
         * Sets both fields before the fragment is shown, and onViewCreated reads them.
         */
        fun create(title: String, callback: (isConfirm: Boolean) -> Unit): MessageDialogFragment {
            return MessageDialogFragment().apply {
                this.callback = callback
                this.title = title
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogConfirmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.apply {
            setCanceledOnTouchOutside(true)
            window?.apply {
                attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
                attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }

        binding.titleExit.text = title
        binding.cancle.setOnClickListener { onCancelClicked(it) }
        binding.btnYes.setOnClickListener { onConfirmClicked(it) }

        // Example: a premium user, or one whose first launch is done, goes to the else branch and
        // never starts a request.
        if (!MyApplication.isPremiumUnlocked() && !MyApplication.firstLaunchDone) {
            loadNativeAd(
                binding.shimmerFrameLayoutTest,
                binding.adView.adView,
                true,
                binding.imgDialog
            )
        } else {
            // Hiding layoutAds removes the whole ad area, shimmer included, from the layout.
            binding.imgDialog.isVisible = true
            binding.layoutAds.isGone = true
        }
    }

    fun loadNativeAd(
        shimmerFrameLayout: ShimmerFrameLayout,
        layoutNativeAds: NativeAdView,
        showAd: Boolean,
        imgDialog: ImageView
    ) {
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
                    nativeAd,
                )
            },
            {
                onNativeAdFailed(shimmerFrameLayout, imgDialog)
            }
        )
    }

    /**
     * fragment is always this dialog. Only its context is used here.
     */
    private fun onNativeAdLoaded(
        shimmerFrameLayout: ShimmerFrameLayout,
        fragment: MessageDialogFragment,
        layoutNativeAds: NativeAdView,
        showAd: Boolean,
        nativeAd: NativeAd
    ) {
        shimmerFrameLayout.stopShimmer()
        // The placeholder is hidden before the ad is bound, and the ad view is made visible
        // afterwards.
        shimmerFrameLayout.isVisible = false
        NativeAdBinder.bindOrLoadAd(
            fragment.context,
            nativeAd,
            layoutNativeAds,
            showAd
        )
        layoutNativeAds.isVisible = true
    }

    /**
     * Used when the request fails. The image takes the spot the ad would have filled.
     */
    private fun onNativeAdFailed(shimmerFrameLayout: ShimmerFrameLayout, imgDialog: ImageView) {
        shimmerFrameLayout.stopShimmer()
        shimmerFrameLayout.isVisible = false
        imgDialog.isVisible = true
    }

    private fun onConfirmClicked(view: View) {
        // Ignored while parentFragmentManager.isStateSaved returns true. callback only ever receives true, and cancel
        // dismisses without calling it.
        if (!parentFragmentManager.isStateSaved) {
            callback?.invoke(true)
            dismiss()
        }
    }

    /**
     * Cancel closes the dialog without calling callback.
     */
    private fun onCancelClicked(view: View) {
        if (!parentFragmentManager.isStateSaved) {
            dismiss()
        }
    }
}
