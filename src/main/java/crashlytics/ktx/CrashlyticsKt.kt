package crashlytics.ktx

import com.google.firebase.crashlytics.FirebaseCrashlytics
import p5.b_2

/**
 * Returns the [FirebaseCrashlytics] instance.
 */
val b_2.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()

/**
 * Helper function to configure the Firebase Crashlytics instance using a lambda expression.
 *
 * @param init A function which configures a [CrashlyticsBuilder] for this instance.
 */
@Deprecated(
    "Migrate to use the KTX API from the main module: https://firebase.google.com/docs/android/kotlin-migration."
)
/**
 * Runs init against a CrashlyticsBuilder wrapping this instance. Being inline, the lambda is not
 * allocated.
 */
inline fun FirebaseCrashlytics.configure(init: CrashlyticsBuilder.() -> Unit) {
    CrashlyticsBuilder(this).init()
}
