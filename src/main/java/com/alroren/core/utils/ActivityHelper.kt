/*
 * Singleton exposing paired register and unregister calls that take an Activity.
 */
package com.alroren.core.utils

import android.app.Activity

object ActivityHelper {

    fun registerActivity(activity: Activity) {

    }

    fun unregisterActivity(activity: Activity) {

    }
}
