/*
 * Shows the weekly subscription offer, starts the weekly purchase and switches to the member view
 * once premium is granted. When its view is created it registers with IapManager as a premium
 * listener and picks trial or plain price text depending on whether an offer exists. A grant,
 * whether it arrives as a callback or is seen as already unlocked on resume, is recorded app-wide,
 * sets a flag in the activity-scoped BooleanStateViewModel and hides the offer views. Closing
 * either stacks ExitAppFragment on top or finishes the activity, depending on the flag passed to
 * newInstance.
 */
package com.dallavan.videorecorder.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ui.BooleanStateViewModel
import app.ui.binding.PremiumV2Binding
import com.dallavan.videorecorder.MyApplication
import com.dallavan.videorecorder.iap.IapManager
import com.dallavan.videorecorder.utils.AdHelper
import com.dallavan.videorecorder.utils.AnalyticsHelper
import com.camera.recorder.hdvideorecord.R

class PurchaseFragment : Fragment(), IapManager.PremiumListener {
    /**
     * Set only through newInstance; when true, closing shows ExitAppFragment instead of finishing
     * the activity.
     */
    private var showMainOnClose = false
    private lateinit var binding: PremiumV2Binding
    private var viewModel: BooleanStateViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        // Scoped to the activity, so the flag set on a premium grant is shared with the activity
        // and its other fragments.
        this.viewModel = ViewModelProvider(activity).get(BooleanStateViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PremiumV2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        IapManager.instance.addListener(this)
        val isHasOffer = IapManager.instance.isHasOffer()
        // With an offer, the price line is price_week_free_trial formatted with the weekly price;
        // without one, it is the price, a slash and the week string.
        if (isHasOffer) {
            binding.freeTrialButton.text = trialLabel
            binding.tvPrice.text =
                getString(R.string.price_week_free_trial, IapManager.instance.weeklyPrice)
        } else {
            binding.freeTrialButton.setText(R.string.txt_continue)
            binding.tvPrice.text =
                IapManager.instance.weeklyPrice + "/" + getString(R.string.week)
        }
        binding.btnClose.setOnClickListener { view: View -> this.onCloseButtonClick(view) }
        binding.freeTrialButton.setOnClickListener { view: View -> this.onPurchaseClick(view) }
        // The zoom animation keeps running until onPremiumGranted clears it.
        binding.freeTrialButton.startAnimation(
            AnimationUtils.loadAnimation(
                context,
                R.anim.anim_zoom
            )
        )
    }

    private val trialLabel: String
        get() = AdHelper.getTrialLabel(requireContext())

    private fun onCloseButtonClick(view: View) {
        this.handleClose()
    }

    private fun onPurchaseClick(view: View) {
        val activity = activity
        // If the fragment is detached, the tap does nothing and no event is logged.
        if (activity != null) {
            IapManager.instance.purchaseWeekly(activity)
            AnalyticsHelper.logEvent("on_click_purchase")
        }
    }

    private fun replaceFragment(fragment: Fragment) {
        requireActivity().supportFragmentManager.beginTransaction()
            .add(R.id.main_layout, fragment)
            .addToBackStack(null)
            .commit()
    }

    fun handleClose() {
        if (this.showMainOnClose) {
            this.replaceFragment(ExitAppFragment())
        } else {
            val activity = activity
            if (activity != null) {
                activity.finish()
                AdHelper.showInterstitialAd(activity)
            }
        }
    }

    override fun onPremiumGranted() {
        MyApplication.setPremiumUnlocked(true)
        // The unlock is stored even when the fragment is detached; the binding and the shared flag
        // are touched only while it is added.
        if (isAdded) {
            viewModel?.setFlag(true)
            binding.groupBecomeVipMember.visibility = View.VISIBLE
            binding.groupIapOffer.visibility = View.GONE
            binding.freeTrialButton.clearAnimation()
            binding.freeTrialButton.visibility = View.GONE
        }
    }

    /**
     * Left empty: a revoke does not bring the offer views back.
     */
    override fun onPremiumRevoked() {
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the member view on every resume, so an unlock recorded elsewhere also hides
        // the offer here.
        if (MyApplication.isPremiumUnlocked()) {
            onPremiumGranted()
        }
    }

    companion object {
        fun newInstance(show: Boolean): PurchaseFragment {
            val fragment = PurchaseFragment()
            fragment.showMainOnClose = show
            return fragment
        }
    }
}
