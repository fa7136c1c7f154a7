/*
 * Shows one of three premium screens, chosen from the clock at creation, and sends back presses to
 * whichever one is in main_layout.
 */
package com.dallavan.videorecorder

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.dallavan.videorecorder.fragment.FirstPremiumFragment
import com.dallavan.videorecorder.fragment.SecondPremiumFragment
import com.dallavan.videorecorder.fragment.ThirdPremiumFragment
import com.camera.recorder.hdvideorecord.R

class PremiumActivity : AppCompatActivity() {

    /**
     * At most one type check can match; if none does, the back press is swallowed with no effect.
     */
    fun handleBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.main_layout)
        if (fragment is FirstPremiumFragment) {
            fragment.handleBackPressed()
        }
        if (fragment is SecondPremiumFragment) {
            fragment.handleBackPressed()
        }
        if (fragment is ThirdPremiumFragment) {
            fragment.handleBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_premium)
        // Pick one of the premium screens by the current time
        val variant = System.currentTimeMillis() % 3
        if (variant == 1L) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.main_layout, SecondPremiumFragment()).commit()
        } else if (variant == 0L) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.main_layout, FirstPremiumFragment()).commit()
        } else {
            supportFragmentManager.beginTransaction()
                .replace(R.id.main_layout, ThirdPremiumFragment()).commit()
        }
        // The callback is enabled from the start, so the dispatcher hands every back press to it
        // instead of finishing the activity. Leaving the screen therefore depends on the
        // fragments' own handlers.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBackPressed()
                }
            }
        )
    }
}
