/*
 * Resolves the current locale, reading the configuration's first locale on API 24 and later and
 * the JVM default locale before that.
 */
package com.dallavan.videorecorder.utils

import android.content.Context
import android.os.Build
import java.util.Locale

class LocaleUtils {
  companion object {
    fun getLocale(context: Context): Locale = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) Locale.getDefault() else context.resources.configuration.locales[0]

    private fun getLanguageCode(context:Context):String{
      return getLocale(context).language
    }
  }
}
