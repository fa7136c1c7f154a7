package crashlytics.ktx

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.KeyValueBuilder
import com.google.firebase.ktx.Firebase

/**
 * Returns the [FirebaseCrashlytics] instance.
 */
val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()

/**
 * Helper function to configure the Firebase Crashlytics instance using a lambda expression.
 *
 * @param init A function which configures a [KeyValueBuilder] for this instance.
 */
@Deprecated(
    "Migrate to use the KTX API from the main module: https://firebase.google.com/docs/android/kotlin-migration."
)
/**
 * Runs init against a KeyValueBuilder wrapping this instance. Being inline, the lambda is not
 * allocated.
 */
inline fun FirebaseCrashlytics.configure(init: KeyValueBuilder.() -> Unit) {
    KeyValueBuilder(this).init()
}
