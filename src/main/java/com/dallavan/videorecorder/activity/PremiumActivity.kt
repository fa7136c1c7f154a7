/*
 * Shows one of three paywall fragments, chosen when the activity is created. Each back press is
 * then forwarded to whichever of the four known fragment types currently occupies
 * R.id.layout_container.
 */
package com.dallavan.videorecorder.activity

import android.os.Bundle
import android.view.LayoutInflater
import databinding.ActivityPremiumBinding
import com.dallavan.videorecorder.fragment.PasswordFragment
import com.dallavan.videorecorder.fragment.PlanSelectionFragment
import com.dallavan.videorecorder.fragment.PremiumFragment
import com.dallavan.videorecorder.fragment.PurchaseFragment
import com.camera.recorder.hdvideorecord.R

class PremiumActivity : BaseActivity<ActivityPremiumBinding>() {
    /**
     * Each fragment closes itself through its own method; a fragment of any other type gets no
     * back handling beyond the base class.
     */
    override fun onBackPressedAction() {
        super.onBackPressedAction()
        val fragment = supportFragmentManager.findFragmentById(R.id.layout_container)
        if (fragment is PasswordFragment) {
            fragment.exitPasswordScreen()
        }
        if (fragment is PlanSelectionFragment) {
            fragment.goBack()
        }

        if (fragment is PurchaseFragment) {
            fragment.handleClose()
        }
        if (fragment is PremiumFragment) {
            fragment.dismissPaywall()
        }
    }

    override fun createBinding(inflater: LayoutInflater?): ActivityPremiumBinding {
        return ActivityPremiumBinding.inflate(getLayoutInflater())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The value is the current millisecond count modulo 3; for example, 1000 ms gives 1, so
        // PurchaseFragment is shown, a remainder of 0 picks PlanSelectionFragment, and 2 picks
        // PremiumFragment.
        val random = System.currentTimeMillis() % 3
        if (random == 1L) {
            val fragment = PurchaseFragment()
            supportFragmentManager.beginTransaction()
                .replace(R.id.layout_container, fragment)
                .commit()
        } else if (random == 0L) {
            val fragment = PlanSelectionFragment()
            supportFragmentManager.beginTransaction()
                .replace(R.id.layout_container, fragment)
                .commit()
        } else {
            val fragment = PremiumFragment()
            supportFragmentManager.beginTransaction()
                .replace(R.id.layout_container, fragment)
                .commit()
        }
    }
}
