/*
 * Stores the chosen icon name and a first-open flag in a private SharedPreferences file, and maps
 * the stored name to a drawable. Every method accepts a null context: getters then return their
 * defaults and setters do nothing. getIconResId matches names written by setCurrentIconName
 * exactly against its own list.
 */
package com.dallavan.videorecorder.utils

import android.content.Context
import android.content.SharedPreferences
import icon.model.FakeIconModel
import com.camera.recorder.hdvideorecord.R

object AppIconPrefs {
    private const val prefsName = "AutoReply"

    private const val firstOpenKey = "IS_FIRST_OPEN"
    private const val currentIconKey = "current_icon"

    private fun getPrefs(context: Context?): SharedPreferences? {
        return context?.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    }

    fun getCurrentIconName(context: Context?): String {
        // Falls back to .DefaultIcon both when the key is absent and when there is no context.
        return getPrefs(context)?.getString(currentIconKey, ".DefaultIcon") ?: ".DefaultIcon"
    }

     /**
      * Does a linear search for the label equal to the stored name, so the default name gives
      * R.drawable.ic_app; a stored name missing from the list gives R.mipmap.ic_launcher.
      */
     fun getIconResId(context: Context?): Int {
        val icons = listOf(
            FakeIconModel(".DefaultIcon", R.drawable.ic_app),
            FakeIconModel(".IconWeather1", R.drawable.weather1),
            FakeIconModel(".IconWeather2", R.drawable.weather2),
            FakeIconModel(".IconWeather3", R.drawable.weather3),
            FakeIconModel(".IconWeather4", R.drawable.weather4),
            FakeIconModel(".IconMusic1", R.drawable.music1),
            FakeIconModel(".IconMusic2", R.drawable.music2),
            FakeIconModel(".IconMusic3", R.drawable.music3),
            FakeIconModel(".IconMusic4", R.drawable.music4),
            FakeIconModel(".IconClock1", R.drawable.clock1),
            FakeIconModel(".IconClock2", R.drawable.clock2),
            FakeIconModel(".IconClock3", R.drawable.clock3),
            FakeIconModel(".IconClock4", R.drawable.clock4),
            FakeIconModel(".IconCompass1", R.drawable.compass1),
            FakeIconModel(".IconCompass2", R.drawable.compass2),
            FakeIconModel(".IconCompass3", R.drawable.compass3),
            FakeIconModel(".IconCompass4", R.drawable.compass4)
        )
         val currentIconName = getCurrentIconName(context)
         for (icon in icons) {
             if (icon.label == currentIconName) {
                 return icon.resId
             }
         }
        return R.mipmap.ic_launcher
    }

    fun isFirstOpen(context: Context?): Boolean {
        // True until setFirstOpen stores a value, and also when there is no context.
        return getPrefs(context)?.getBoolean(firstOpenKey, true) ?: true
    }

    fun setCurrentIconName(context: Context?, update: String) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        getPrefs(context)?.edit()?.putString(currentIconKey, update)?.apply()
    }

    fun setFirstOpen(isFirst: Boolean, context: Context?) {
        getPrefs(context)?.edit()?.putBoolean(firstOpenKey, isFirst)?.apply()
    }
}
