/*
 * Shows the premium plan list, starts a purchase for the chosen plan through IapManager and reacts
 * when premium is granted. onCreate fetches the activity-scoped view model; onViewCreated
 * registers this fragment as a premium listener, builds the plan list and wires the buttons.
 * Picking a plan only changes the labels, and the buy button reads the adapter's current
 * selection. onPremiumGranted records premium app-wide and swaps the offer views for the member
 * view; onResume repeats this if premium is already unlocked. launchedFromStart, set by
 * newInstance, decides whether closing opens ExitAppFragment or finishes the activity.
 */
package com.dallavan.videorecorder.fragment

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ads.AdConfig
import app.billing.PriceInfo
import app.billing.PriceInfo.PlanType
import app.ui.BooleanStateViewModel
import app.ui.binding.PremiumVipBinding
import com.dallavan.videorecorder.MyApplication
import com.dallavan.videorecorder.adapter.PlanAdapter
import com.dallavan.videorecorder.iap.IapManager
import com.dallavan.videorecorder.utils.AdHelper
import com.dallavan.videorecorder.utils.AnalyticsHelper
import com.camera.recorder.hdvideorecord.R

class PlanSelectionFragment : Fragment(),
    IapManager.PremiumListener {
    /**
     * Assigned in setupPlans; the buy button reads its selected plan, so it must not be clicked
     * before setupPlans has run.
     */
    private lateinit var planAdapter: PlanAdapter
    private lateinit var binding: PremiumVipBinding
    /**
     * Set only through newInstance; a fragment built any other way keeps false and finishes the
     * activity on close.
     */
    private var launchedFromStart = false
    /**
     * Scoped to the activity, so any fragment of the same activity that asks for this view model
     * sees the flag set on purchase.
     */
    private var viewModel: BooleanStateViewModel? = null

    /**
     * Swaps the fragment in main_layout and adds it to the back stack, so Back returns to this
     * screen.
     */
    private fun replaceFragment(fragment: Fragment) {
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.main_layout, fragment)
            .addToBackStack(null)
            .commit()
    }

    // The restore button asks billing for the purchases; premium follows only from what it finds.
    private fun onBackClick(view: View) {
        IapManager.instance.restorePurchases()
    }

    private fun onContinueClick(view: View) {
        if (launchedFromStart) {
            replaceFragment(ExitAppFragment())
        } else goBack()
    }

    /**
     * Each branch starts the purchase flow for the selected plan and then logs its own analytics
     * call.
     */
    private fun onPlanButtonClick(view: View) {
        when (planAdapter!!.selectedPlan) {
            PriceInfo.PlanType.MONTHLY -> {
                IapManager.instance.purchaseMonthly(requireActivity())
                AnalyticsHelper.getAnalyticsHelper()
            }

            PriceInfo.PlanType.YEARLY -> {
                IapManager.instance.purchaseYearly(requireActivity())
                AnalyticsHelper.logOffer1MonthShown()
            }

            PriceInfo.PlanType.LIFETIME -> {
                IapManager.instance.purchaseLifetime(requireActivity())
                AnalyticsHelper.logOffer1WeekShown()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PremiumVipBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering here means onPremiumGranted can arrive at any time after the view exists.
        IapManager.instance.addListener(this)
        // setupPlans sets this label again, so the value set here stays only if monthly
        // subscriptions are enabled.
        updateContinueLabel()
        setupPlans()
        binding.freeTrialButton.setOnClickListener { view1 -> onPlanButtonClick(view1) }
        binding.freeTrialButton.startAnimation(
            AnimationUtils.loadAnimation(
                context,
                R.anim.anim_zoom
            )
        )
        binding.btnClose.setOnClickListener { view1 -> onContinueClick(view1) }
        binding.btnRestore.setOnClickListener { view1 -> onBackClick(view1) }
        binding.autoRenewal.setPaintFlags(binding.autoRenewal.paintFlags or Paint.UNDERLINE_TEXT_FLAG)
        AnalyticsHelper.logOfferLifetimeShown()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(
            BooleanStateViewModel::class.java
        )
    }

    /**
     * If the fragment is detached, activity is null and nothing happens; otherwise the
     * interstitial is shown using the activity that is finishing.
     */
    fun goBack() {
        if (launchedFromStart) replaceFragment(ExitAppFragment()) else {
            val activity = activity
            if (activity != null) {
                activity.finish()
                AdHelper.showInterstitialAd(activity)
            }
        }
    }

    /**
     * The app-wide flag is set even when detached; view changes happen only while the fragment is
     * added.
     */
    override fun onPremiumGranted() {
        MyApplication.setPremiumUnlocked(true)
        if (isAdded) {
            viewModel?.setFlag(true)
            binding.btnRestore.visibility = View.GONE
            binding.groupIapOffer.visibility = View.GONE
            binding.groupBecomeVipMember.visibility = View.VISIBLE
            // The zoom animation is cleared before hiding so it does not keep running on the gone
            // button.
            binding.freeTrialButton.clearAnimation()
            binding.freeTrialButton.visibility = View.GONE
        }
    }

    override fun onPremiumRevoked() {}

    /**
     * With an offer the trial text comes from AdHelper; otherwise the plain continue text is used.
     */
    private fun updateContinueLabel() {
        if (IapManager.instance.isHasOffer()) {
            binding.freeTrial.setText(
                AdHelper.getTrialLabel(
                    requireContext()
                )
            )
        } else {
            binding.freeTrial.setText(R.string.txt_continue)
        }
    }

    /**
     * With monthly enabled the list is MONTHLY, YEARLY (third value 50), LIFETIME and YEARLY
     * starts selected; without it the list is YEARLY (third value 0), LIFETIME and LIFETIME starts
     * selected.
     */
    private fun setupPlans() {
        val hasMonthly = AdConfig.isHasMonthlySubscriptions
        val planInfoList = ArrayList<PriceInfo>()
        if (hasMonthly) {
            planInfoList.add(
                PriceInfo(
                    PlanType.MONTHLY,
                    IapManager.instance.monthlyPrice,
                    0
                )
            )
        }
        planInfoList.add(
            PriceInfo(
                PlanType.YEARLY,
                IapManager.instance.yearlyPrice,
                if (hasMonthly) 50 else 0
            )
        )
        planInfoList.add(
            PriceInfo(
                PlanType.LIFETIME,
                IapManager.instance.lifetimePrice,
                0
            )
        )
        val defaultPlanType = if (hasMonthly) PlanType.YEARLY else PlanType.LIFETIME
        planAdapter = PlanAdapter(
            requireContext(),
            planInfoList,
            defaultPlanType
        ) { plan -> onPlanSelected(plan) }
        binding.rvVipPlan.setAdapter(planAdapter)
        // Without monthly the default is LIFETIME, so the label matches what onPlanSelected shows
        // for LIFETIME.
        if (hasMonthly) updateContinueLabel() else binding.freeTrial.setText(R.string.txt_continue)
    }

    /**
     * LIFETIME shows the one-time purchase text and plain continue; subscription plans show the
     * auto-renewal text and the offer-dependent label.
     */
    private fun onPlanSelected(plan: PlanType) {
        if (plan == PriceInfo.PlanType.LIFETIME) {
            binding.freeTrial.setText(R.string.txt_continue)
            binding.autoRenewal.setText(getString(R.string.one_time_purchase))
        } else {
            binding.autoRenewal.setText(getString(R.string.auto_renewal))
            updateContinueLabel()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-applies the premium views when returning to the screen after premium was unlocked
        // elsewhere.
        if (MyApplication.isPremiumUnlocked()) onPremiumGranted()
    }

    override fun onPause() {
        super.onPause()
    }

    companion object {
        fun newInstance(launchedFromStart: Boolean): PlanSelectionFragment {
            val fragment = PlanSelectionFragment()
            fragment.launchedFromStart = launchedFromStart
            return fragment
        }
    }
}
