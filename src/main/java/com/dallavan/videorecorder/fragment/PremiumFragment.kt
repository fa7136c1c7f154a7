/*
 * Presents a two-plan subscription paywall, buys the chosen plan through the IapManager singleton,
 * and closes itself once premium is granted. A plan click stores selectedPlan and marks that plan
 * view as selected, then updateTrialLabel rewrites the button and description for that plan and
 * the offer state; the purchase button buys whichever plan selectedPlan holds. The fragment
 * registers as a premium listener in onViewCreated and unregisters in onDestroy. On a grant it
 * stores the premium flag, sets the activity-scoped view model flag and dismisses after a short
 * delay, either by moving to an exit screen or by closing and showing an interstitial.
 */
package com.dallavan.videorecorder.fragment

import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.core.text.HtmlCompat
import app.ui.BooleanStateViewModel
import app.ui.binding.PremiumPlansBinding
import com.dallavan.videorecorder.MyApplication
import com.dallavan.videorecorder.activity.PremiumActivity
import com.dallavan.videorecorder.iap.IapManager
import com.dallavan.videorecorder.utils.AdHelper
import com.dallavan.videorecorder.utils.AnalyticsHelper
import com.alroren.core.utils.AnalyticsTracker
import com.camera.recorder.hdvideorecord.R

class PremiumFragment : Fragment(), IapManager.PremiumListener {

  private lateinit var binding: PremiumPlansBinding
  /**
   * Obtained from the activity's ViewModelProvider, so the flag set on a grant is shared with
   * anything else in that activity using BooleanStateViewModel.
   */
  private var viewModel: BooleanStateViewModel? = null
  private var trialMode = false
  /**
   * Starts on the first plan, matching the selected state that updatePriceTexts gives the plan
   * views.
   */
  private var selectedPlan = Plan.SELECT_FIRST_PLAN

  companion object {
    fun newInstance(trial: Boolean): PremiumFragment {
      return PremiumFragment().apply { trialMode = trial }
    }
  }

  enum class Plan {
    SELECT_FIRST_PLAN,
    SELECT_SECOND_PLAN,
  }

  private fun replaceFragment(fragment: Fragment) {
    // Added to the back stack, so Back pops the new fragment and returns to this one.
    requireActivity().supportFragmentManager.beginTransaction().replace(R.id.main_layout, fragment).addToBackStack(null).commit()
  }



  /**
   * Update plan labels with prices from IapManager.
   */
  private fun updatePriceTexts() {

    binding.tvAppName.text = HtmlCompat.fromHtml(getString(R.string.hd_video_recorder) + " <font color='#FFCC01'>" + getString(R.string.pro) + "</font> ", 0)

   val yearly = IapManager.instance.yearlyPrice
    val monthly = IapManager.instance.monthlyPrice

    // The hint string holds the literal tokens "123" and "456", which are replaced with the yearly
    // and monthly prices.
    binding.tvIapHint.text = getString(R.string.iap_hint_3)
      .replace("123", yearly)
      .replace("456", monthly)

    binding.planFirst.isSelected = true
    binding.planSecond.isSelected = false

    // The first plan shows a per-month figure prefixed with "~"; the second shows the monthly
    // price unchanged.
    binding.priceFirst.text = "~" + IapManager.instance.monthlyEquivalentPrice + " /" + getString(R.string.month)
    binding.priceSecond.text = IapManager.instance.monthlyPrice

    binding.tvAutoRenewal.paintFlags = binding.tvAutoRenewal.paintFlags or Paint.UNDERLINE_TEXT_FLAG
  }

  private fun purchaseSelectedPlan() {
    // The first plan maps to the yearly product and the second to the monthly one.
    when (selectedPlan) {
      Plan.SELECT_FIRST_PLAN -> {
        IapManager.instance.purchaseYearly(requireActivity())
        AnalyticsHelper.logOffer1MonthShown()
      }
      Plan.SELECT_SECOND_PLAN -> {
        IapManager.instance.purchaseMonthly(requireActivity())
        AnalyticsHelper.getAnalyticsHelper()
      }
    }
  }

  private fun finishAfterDelay() {
    dismissPaywall()
  }

  private fun onPurchaseClick(view: View) = purchaseSelectedPlan()

  private fun onFirstPlanClick(view: View) {
    selectedPlan = Plan.SELECT_FIRST_PLAN
    binding.planFirst.isSelected = true
    binding.planSecond.isSelected = false
    updateTrialLabel()
  }

  private fun onSecondPlanClick(view: View) {
    selectedPlan = Plan.SELECT_SECOND_PLAN
    binding.planSecond.isSelected = true
    binding.planFirst.isSelected = false
    updateTrialLabel()
  }

  private fun onCloseClick(view: View) = dismissPaywall()

  /**
   * Updates the purchase button and plan description for the selected plan and offer state.
   */
  private fun updateTrialLabel() {
    val premiumIap = IapManager.instance
    val hasOffer = premiumIap.isHasOffer()
    // With an offer, the description shows the selected plan's price after the trial. Without one,
    // the yearly plan shows its price line, while the monthly plan hides the description.
    if (hasOffer) {
      binding.tvFreeTrial.setText(R.string._3_days_free_trial)
      binding.desTrial.visibility = View.VISIBLE
      binding.desTrial.isSelected = true
      if (selectedPlan == Plan.SELECT_FIRST_PLAN) {
        binding.desTrial.text = getString(R.string.then_after_trial_year).replace("123", premiumIap.yearlyPrice)
      } else if (selectedPlan == Plan.SELECT_SECOND_PLAN) {
        binding.desTrial.text = getString(R.string.then_after_trial_month).replace("123", premiumIap.monthlyPrice)
      }
    } else {
      binding.tvFreeTrial.setText(R.string.txt_continue)
      if (selectedPlan == Plan.SELECT_FIRST_PLAN) {
        binding.desTrial.visibility = View.VISIBLE
        binding.desTrial.text = getString(R.string.yearly_subscription_with).replace("123", premiumIap.yearlyPrice)
      } else if (selectedPlan == Plan.SELECT_SECOND_PLAN) {
        binding.desTrial.visibility = View.GONE
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    IapManager.instance.addListener(this)

    // Runs with the default first plan. updateTrialLabel runs again on every plan click, while
    // updatePriceTexts runs only here.
    updateTrialLabel()
    binding.btnFreeTrial.setOnClickListener(::onPurchaseClick)
    binding.planFirst.setOnClickListener(::onFirstPlanClick)
    binding.planSecond.setOnClickListener(::onSecondPlanClick)
    binding.btnClose.setOnClickListener(::onCloseClick)
    updatePriceTexts()

    binding.btnFreeTrial.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_zoom))
    AnalyticsTracker.logEvent("on_screen_premium_2")
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    viewModel = ViewModelProvider(requireActivity()).get(BooleanStateViewModel::class.java)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = PremiumPlansBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onPremiumGranted() {
    MyApplication.setPremiumUnlocked(true)
    // The premium flag is stored even when the fragment is detached; the view model flag and the
    // dismissal happen only while it is added.
    if (isAdded) {
      viewModel?.setFlag(true)
      // Posting to the main looper runs the dismissal on the UI thread 300 ms later, whatever
      // thread delivered the grant.
      Handler(Looper.getMainLooper()).postDelayed(::finishAfterDelay, 300)
    }
  }

  override fun onPremiumRevoked() {

  }

  override fun onDestroy() {
    super.onDestroy()
    // Removed in onDestroy rather than with the view, so the listener stays registered while the
    // fragment exists without a view.
    IapManager.instance.removeListener(this)
  }

  public fun dismissPaywall() {
    // In trial mode the paywall is replaced by ExitAppFragment and no interstitial is shown.
    // Otherwise a PremiumActivity host is finished, any other host pops its back stack, and in
    // both cases an interstitial is requested.
    if (trialMode) {
      replaceFragment(ExitAppFragment())
    } else {
      // A detached fragment returns here without dismissing anything.
      val activity = activity ?: return

      if (activity is PremiumActivity) {
        activity.finish()
      } else {
        activity.supportFragmentManager.popBackStack()
      }

      AdHelper.showInterstitialAd(activity)
    }
  }
}
