/*
 * Holds one purchasable plan's type, display price and index; each plan type names a string
 * resource for its label.
 */
package app.billing

import com.camera.recorder.hdvideorecord.R

class PriceInfo(val planType: PlanType, var price: String, val index: Int) {
    enum class PlanType(val labelRes: Int) {
        MONTHLY(R.string.monthly), YEARLY(R.string.yearly), LIFETIME(
            R.string.lifetime
        )
    }
}
