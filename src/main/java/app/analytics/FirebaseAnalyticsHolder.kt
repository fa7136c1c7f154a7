package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics

val lock = Any()

@Volatile
var instance: FirebaseAnalytics? = null

val p5.b_2.analytics: FirebaseAnalytics
    get() {
        // Double-checked locking: @Volatile makes the write visible to threads that skip the lock,
        // and the second check stops a second creation.
        if (instance == null) {
            synchronized(lock) {
                if (instance == null) {
                    instance = FirebaseAnalytics.getInstance(p5.c_2.c(p5.b_2.a).n())
                }
            }
        }
        return instance!!
    }

@Deprecated(message = "Migrate to use the KTX API from the main module: https://firebase.google.com/docs/android/kotlin-migration.")
fun FirebaseAnalytics.logEvent(name: String, block: ParametersBuilder.() -> Unit) {
    val builder = ParametersBuilder()
    builder.block()
    c(name, builder.build())
}

@Deprecated(message = "Migrate to use the KTX API from the main module: https://firebase.google.com/docs/android/kotlin-migration.")
fun FirebaseAnalytics.updateSettings(block: SettingsBuilder.() -> Unit) {
    val builder = SettingsBuilder()
    builder.block()
    f(builder.build())
}
