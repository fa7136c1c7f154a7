/*
 * Reads ad, subscription and feature settings from RemoteConfigHelper, with a fixed default for
 * each key. Every getter reads the value again on each access, so results follow whatever the
 * helper currently holds. Members declared as RemoteConfigHelper extensions need AdConfig in scope
 * and a helper receiver; the rest read RemoteConfigHelper.instance directly.
 */
package app.ads

import android.text.TextUtils
import com.alroren.core.utils.RemoteConfigHelper

object AdConfig {
    /**
     * Several getters below repeat these key strings as literals, so renaming a key means changing
     * both places.
     */
    const val KEY_AD_INTERVAL = "ad_interval"
    const val KEY_EXTRA_AD_INTERVAL = "extra_ad_interval"
    const val KEY_FORCE_AD_INTERVAL = "force_ad_interval"

    const val KEY_HAS_MONTHLY_SUBSCRIPTIONS = "has_monthly_subscriptions"
    const val KEY_HAS_UNITY_AD = "has_unity_ad"
    const val KEY_USE_IAP_V2 = "use_iap_v2"
    const val KEY_USE_COLLAPSIBLE_BANNER = "use_collapsible_banner"
    const val KEY_USE_IN_APP_RATING = "use_in_app_rating"

    const val KEY_SALE_INFO = "sale_info"

    const val KEY_IAP_CONFIG = "iap_config"

    const val KEY_OFFER_FREE_TRIAL = "offer_free_trial"

    const val KEY_TIME_LIMIT_RECORD = "time_limit_record"

    const val KEY_FREE_RECORD = "free_record"

    const val KEY_LOCK_VIP_FORGOT_PASS = "lock_vip_forgot_pass"

    @JvmField
    val CONFIG_MODE_FIRST = 1

    @JvmField
    val CONFIG_MODE_SECOND = 2

    val isUseCollapsibleBanner: Boolean
        get() = RemoteConfigHelper.instance.getBoolean("use_collapsible_banner", true)

    val RemoteConfigHelper.isUseInAppRating: Boolean
        get() = getBoolean("use_in_app_rating", true)

    /**
     * All three interval getters return 20000 when the key has no value.
     */
    val RemoteConfigHelper.extraAdInterval: Long
        get() = getLong(KEY_EXTRA_AD_INTERVAL, 20000)

    val RemoteConfigHelper.forceAdInterval: Long
        get() = getLong("force_ad_interval", 20000L)

    val RemoteConfigHelper.freeRecordCount: Int
        get() = getInt("free_record", -1)

    val RemoteConfigHelper.adInterval: Long
        get() = getLong("ad_interval", 20000L)

    val timeLimitRecord: Int
        get() = RemoteConfigHelper.instance.getInt(KEY_TIME_LIMIT_RECORD, 5)

    val RemoteConfigHelper.offerFreeTrialCount: Int
        get() = getInt("offer_free_trial", 2)

    val RemoteConfigHelper.saleInfo: String
        get() {
            val saleInfo = getString(
                KEY_SALE_INFO,
                "{\"has_sale\": false}"
            )
            // An empty value from the helper is replaced by the same JSON default, so callers
            // never get an empty string.
            return if (TextUtils.isEmpty(saleInfo)) "{\"has_sale\": false}" else saleInfo
        }

    val isHasMonthlySubscriptions: Boolean
        get() = RemoteConfigHelper.instance.getBoolean(
            "has_monthly_subscriptions",
            false
        )

    val isHasUnityAd: Boolean
        get() = RemoteConfigHelper.instance.getBoolean(
            "has_unity_ad",
            false
        )

    val isUseIapV2: Boolean
        get() = RemoteConfigHelper.instance.getBoolean(
            "use_iap_v2",
            false
        )

    val isLockVipForgotPass: Boolean
        get() = RemoteConfigHelper.instance.getBoolean(
            KEY_LOCK_VIP_FORGOT_PASS,
            false
        )
}
