/*
 * Keeps one lazily created FirebaseAnalytics in a public top-level field guarded by lock, so other
 * code holding the same lock can swap it. Also adds builder-style helpers for logging events and
 * applying settings.
 */
package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ParametersBuilder
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app

val lock = Any()

@Volatile
var instance: FirebaseAnalytics? = null

val Firebase.analytics: FirebaseAnalytics
    get() {
        // The unlocked read skips synchronization once the instance is set, and the second check
        // stops two threads from both creating it.
        if (instance == null) {
            synchronized(lock) {
                if (instance == null) {
                    instance = FirebaseAnalytics.getInstance(Firebase.app.applicationContext)
                }
            }
        }
        return instance!!
    }

@Deprecated(message = "Migrate to use the KTX API from the main module: https://firebase.google.com/docs/android/kotlin-migration.")
fun FirebaseAnalytics.logEvent(name: String, block: ParametersBuilder.() -> Unit) {
    val builder = ParametersBuilder()
    // The block fills the builder, and its bundle becomes the event's parameters.
    builder.block()
    logEvent(name, builder.bundle)
}

@Deprecated(message = "Migrate to use the KTX API from the main module: https://firebase.google.com/docs/android/kotlin-migration.")
fun FirebaseAnalytics.updateSettings(block: SettingsBuilder.() -> Unit) {
    val builder = SettingsBuilder()
    builder.block()
    f(builder.build())
}
