/*
 * Singleton wrapper over one private SharedPreferences file holding three consent and rating
 * flags. init must run first. Until then every getter returns its default and every setter does
 * nothing, because both go through nullable fields.
 */
package com.alroren.core.utils

import android.content.Context
import android.content.SharedPreferences

object AppPreferences {

    private const val PREFS_NAME: String = "share_preferences_bprefs"
    private const val KEY_UMP_OBTAINED: String = "key_ump_obtained"
    private const val KEY_UMP_DO_NOT_TRACK: String = "key_ump_do_not_track"
    private const val KEY_IN_APP_RATING: String = "key_in_app_rating"

    private var prefs: SharedPreferences? = null
    /**
     * One editor is created alongside prefs and reused by every setter, and apply writes the
     * change asynchronously.
     */
    private var editor: SharedPreferences.Editor? = null

    val isDoNotTrack: Boolean
        get() = prefs?.getBoolean(KEY_UMP_DO_NOT_TRACK, false) ?: false

    val isUmpObtained: Boolean
        get() = prefs?.getBoolean(KEY_UMP_OBTAINED, true) ?: true

    @JvmStatic
    val isInAppRating: Boolean
        get() = prefs?.getBoolean(KEY_IN_APP_RATING, false) ?: false

    fun setDoNotTrack(flag: Boolean) = editor?.putBoolean(KEY_UMP_DO_NOT_TRACK, flag)?.apply()

    fun setUmpObtained(flag: Boolean) = editor?.putBoolean(KEY_UMP_OBTAINED, flag)?.apply()

    fun setInAppRating(flag: Boolean = true) {
        editor?.putBoolean(KEY_IN_APP_RATING, flag)?.apply()
    }

    fun init(context: Context) {
        // Repeated calls are ignored, so the Context passed on the first call is the one used.
        if (prefs == null) {
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            editor = prefs?.edit()
        }
    }
}
