/*
 * Looks up a string resource, returning the literal "no_string" when the context is null or the
 * lookup throws.
 */
package com.alroren.core.utils

import android.content.Context

object ResourceHelper {


    fun getStringSafely(context: Context?, id: Int): String {
        context?.let {  ct ->
            try {
                return ct.getString(id)
            } catch (e: Exception) {
                return "no_string"
            }
        }
        return "no_string"
    }
}
