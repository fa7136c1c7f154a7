/*
 * Shows an exit confirmation screen with an optional native ad. The ad loads only when premium is
 * locked and firstLaunchDone is false; otherwise its container is hidden. Stay pops the back stack
 * back to HomeFragment and then shows an interstitial, and exit finishes the activity.
 */
package com.dallavan.videorecorder.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ui.binding.FragmentExitAppBinding
import com.dallavan.videorecorder.MyApplication
import com.dallavan.videorecorder.utils.AdHelper
import com.dallavan.videorecorder.utils.AnalyticsHelper
import com.camera.recorder.hdvideorecord.R

class ExitAppFragment : Fragment() {

    private lateinit var binding: FragmentExitAppBinding

    private fun onStayButtonClick(view: View) {
        returnToHome()
    }

    private fun onExitButtonClick(view: View) {
        activity?.finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val isPremiumUnlocked = MyApplication.isPremiumUnlocked()
        // Either flag is enough to hide the ad container, and then no ad request is made.
        if (isPremiumUnlocked || MyApplication.firstLaunchDone) {
            binding.layoutAds.visibility = View.GONE
        } else {
            activity?.also {
                AdHelper.loadNativeAd(
                    context = it,
                    adContainer = binding.layoutAds,
                    adCode = getString(R.string.native_exit_id),
                    shimmerFrameLayout = binding.shimmerFrameLayout,
                    nativeAdView = binding.adView.adView,
                    useSecondNative = true
                )
            }
        }
        // Listeners are set here because the binding exists only after onCreateView has returned.
        binding.btnStay.setOnClickListener(::onStayButtonClick)
        binding.btnExit.setOnClickListener(::onExitButtonClick)
        AnalyticsHelper.logEvent("on_screen_exit")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentExitAppBinding.inflate(inflater, container, false)
        return binding.root
    }

    fun returnToHome() {
        // POP_BACK_STACK_INCLUSIVE also removes the entry tagged HomeFragment.homeTag, not just
        // the entries above it.
        activity?.supportFragmentManager?.popBackStack(HomeFragment.homeTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        activity?.also {
            AdHelper.showInterstitialAd(it)
        }
    }
}
