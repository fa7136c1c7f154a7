/*
 * Shows an upgrade dialog that covers the screen and offers VIP. Three taps open PremiumActivity,
 * while the record button closes the dialog and runs the caller's callback. Both paths save the
 * showAgain checkbox under "dont_show_offer_vip" before dismissing. The callback comes only from
 * newInstance.
 */
package com.dallavan.videorecorder.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import androidx.fragment.app.DialogFragment
import app.ads.AdConfig
import app.ui.binding.DialogOfferVipRecordBinding
import com.dallavan.videorecorder.activity.PremiumActivity
import com.dallavan.videorecorder.utils.AdHelper
import com.dallavan.videorecorder.utils.AnalyticsHelper
import com.dallavan.videorecorder.utils.Callback
import com.dallavan.videorecorder.utils.VideoFileUtils
import com.camera.recorder.hdvideorecord.R

class VipOfferDialogFragment : DialogFragment() {
    private lateinit var binding: DialogOfferVipRecordBinding
    /**
     * Null when the fragment is not built by newInstance; closing then only saves and dismisses.
     */
    private var callback: Callback? = null

    /**
     * apply() stores the checkbox state in the background; the key is written whether the box is
     * checked or not.
     */
    private fun savePreference() {
        VideoFileUtils.getAppPreferences(context)
            .edit().putBoolean("dont_show_offer_vip", binding.showAgain.isChecked).apply()
    }

    /**
     * The callback is not run on this path, so the caller's action follows only from the record
     * button.
     */
    private fun openPremiumAndDismiss() {
        startActivity(Intent(requireContext(), PremiumActivity::class.java))
        savePreference()
        dismiss()
    }

    private fun onUpgradeButtonClick(view: View) = openPremiumAndDismiss()

    private fun onBannerClick(view: View) = openPremiumAndDismiss()

    private fun onTrialClick(view: View) = openPremiumAndDismiss()

    private fun onCloseClick(view: View) {
        savePreference()
        callback?.onAction()
        dismiss()
    }

    /**
     * Only logs; the checked state itself is read later by savePreference.
     */
    private fun onOfferCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        AnalyticsHelper.logDoNotShowDialogAgain()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The title feature has to be requested before the dialog gets its content, which is why
        // this runs before inflating.
        if (dialog != null) {
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        binding = DialogOfferVipRecordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (dialog != null) {
            dialog!!.setCanceledOnTouchOutside(true)
            val window = dialog!!.window
            if (window != null) {
                // Full-size window with a transparent background, so the inflated layout draws the
                // whole visible dialog.
                window.attributes.width = WindowManager.LayoutParams.MATCH_PARENT
                window.attributes.height = WindowManager.LayoutParams.MATCH_PARENT
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
        // The message text holds the value 5, which is swapped for the configured record limit
        binding.msgUpgradeVip.text = getString(R.string.msg_upgrade_vip)
            .replace("5", AdConfig.timeLimitRecord.toString())
        // The join button text comes from AdHelper rather than a fixed string.
        binding.tvJoinVip.text = AdHelper.getPremiumButtonText(requireContext())
        binding.ivRecord.startAnimation(
            AnimationUtils.loadAnimation(
                context,
                R.anim.animation_shake
            )
        )
        binding.showAgain.setOnCheckedChangeListener { buttonView, isChecked -> onOfferCheckedChanged(buttonView, isChecked) }
        binding.removeAds.setOnClickListener { onUpgradeButtonClick(it) }
        binding.unlimitedTime.setOnClickListener { onBannerClick(it) }
        binding.btnJoinVip.setOnClickListener { onTrialClick(it) }
        binding.btnRecord.setOnClickListener { onCloseClick(it) }
    }

    companion object {
        @JvmStatic
        fun newInstance(callback: Callback): VipOfferDialogFragment {
            val fragment = VipOfferDialogFragment()
            fragment.callback = callback
            return fragment
        }
    }
}
